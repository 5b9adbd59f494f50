/*
 * One serializable content block whose fields cover an image with int width and height, a video
 * url, a matches link and text.
 */
package com.android.niudiao.client.bean;

import java.io.Serializable;

public class ContentBean implements Serializable {

    public int type;// 当前类型
    public long duration;// 视频时长
    public String imgurl;
    public String videourl;
    public String matchesUrl;
    public String text;
    public int imgwidth;
    public int imgheight;

}
