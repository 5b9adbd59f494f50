/*
 * Serializable video entry with category, thumbnail, video url, description, counts and dates kept
 * as strings.
 */
package com.android.niudiao.client.bean;

import java.io.Serializable;

public class VideoBean implements Serializable {

    public String id;
    public String title;
    public String classid;
    public String classname;
    /**
     * original is an int, not a boolean.
     */
    public int original;// 原创

    public String thumb;
    public String videourl;
    public String description;
    public String viewcount;
    public String showdate;
    public String showduration;

    public String cmtcount;

}
