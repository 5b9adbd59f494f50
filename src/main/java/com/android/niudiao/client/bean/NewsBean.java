/*
 * Serializable news entry with its category id and name, images, comment count, showdate and link
 * url.
 */
package com.android.niudiao.client.bean;

import java.io.Serializable;
import java.util.List;

public class NewsBean implements Serializable {

    public String id;
    public String title;

    public String classid;
    public String classname;
    public List<ImgsBean> imgs;

    public String cmtcount;
    public String showdate;
    public String url;

}
