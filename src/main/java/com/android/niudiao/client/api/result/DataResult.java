/*
 * Shared reply of most list endpoints (home, news, video, goods, topics, matches, collections);
 * each call fills only the keys its reply carries, and absent ones stay null. total arrives as a
 * string.
 */
package com.android.niudiao.client.api.result;

import com.android.niudiao.client.bean.BannerBean;
import com.android.niudiao.client.bean.BrandBean;
import com.android.niudiao.client.bean.ClassBean;
import com.android.niudiao.client.bean.FirstPageItem;
import com.android.niudiao.client.bean.User;
import com.android.niudiao.client.bean.WeatherBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DataResult extends Result implements Serializable {
    public List<FirstPageItem>   list;
    public List<FirstPageItem>   miaos;
    public List<BannerBean>      banner;
    /**
     * The JSON key class is a Java keyword, so it maps to classes; brand likewise maps to brands.
     */
    @SerializedName("class")
    public List<ClassBean>       classes;
    @SerializedName("brand")
    public List<BrandBean>       brands;
    public WeatherBean           weather;
    public User                  user;
    public String                total;
}
