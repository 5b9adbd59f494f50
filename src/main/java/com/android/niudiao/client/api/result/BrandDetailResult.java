/*
 * Reply of goods_new/branddata: JSON key banner lands in banners and key list in list, the same
 * keys BrandResult reads under other field names.
 */
package com.android.niudiao.client.api.result;

import com.android.niudiao.client.bean.BannerBean;
import com.android.niudiao.client.bean.BrandBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BrandDetailResult extends Result implements Serializable {

    @SerializedName("banner")
    public List<BannerBean> banners;
    @SerializedName("list")
    public List<BrandBean> list;
}
