package com.android.niudiao.client.bean;

/**
 * An image with getters and setters; width and height are strings as in ImgsBean.
 */
public class ImgsBean2 {
    private String imgurl;
    private String imgwidth;
    private String imgheight;
    public String getImgurl() { return imgurl; }
    public void setImgurl(String imgurl) { this.imgurl = imgurl; }
    public String getImgwidth() { return imgwidth; }
    public void setImgwidth(String imgwidth) { this.imgwidth = imgwidth; }
    public String getImgheight() { return imgheight; }
    public void setImgheight(String imgheight) { this.imgheight = imgheight; }
}
