/*
 * Holds the banner entries for one banner row. The field starts as an empty list, but the
 * constructor always replaces it with the list it is given.
 */
package com.android.niudiao.client.ui.adapter.binder;

import com.android.niudiao.client.bean.BannerBean;

import java.util.ArrayList;
import java.util.List;

public class BannerBinderBean {
    public BannerBinderBean(List<BannerBean> banners) {
        this.banners = banners;
    }

    public List<BannerBean> banners = new ArrayList<>();

}
