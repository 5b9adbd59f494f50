/*
 * Serializable banner entry with a title, icon, link url and id.
 */
package com.android.niudiao.client.bean;

import java.io.Serializable;

public class BannerBean implements Serializable {

    public String title;
    public String icon;
    public String url;
    public String id;

}
