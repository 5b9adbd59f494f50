/*
 * Reply of goods_new/brand; JSON key list lands in brands, while banner matches by its own field
 * name.
 */
package com.android.niudiao.client.api.result;

import com.android.niudiao.client.bean.BannerBean;
import com.android.niudiao.client.bean.BrandBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BrandResult extends Result implements Serializable {
    public List<BannerBean> banner;
    @SerializedName("list")
    public List<BrandBean> brands;
}
