/*
 * Serializable goods listing with string prices, classid, images, showdate, phone, and two link
 * fields, url and taourl.
 */
package com.android.niudiao.client.bean;

import java.io.Serializable;
import java.util.List;

public class GoodsBean implements Serializable {

    public String id;
    public String title;
    public String price;
    public String oldprice;
    public String url;
    public String classid;
    public List<ImgsBean> imgs;
    public String showdate;
    public String phone;
    public String taourl;

}
