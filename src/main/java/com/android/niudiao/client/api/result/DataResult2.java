/*
 * Same shape as DataResult but with items typed as FirstPageItem2; topicNewList3 parses the
 * search/list reply into it.
 */
package com.android.niudiao.client.api.result;

import com.android.niudiao.client.bean.BannerBean;
import com.android.niudiao.client.bean.BrandBean;
import com.android.niudiao.client.bean.ClassBean;
import com.android.niudiao.client.bean.FirstPageItem2;
import com.android.niudiao.client.bean.User;
import com.android.niudiao.client.bean.WeatherBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DataResult2 extends Result implements Serializable {
    public List<FirstPageItem2>   list;
    public List<FirstPageItem2>   miaos;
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
