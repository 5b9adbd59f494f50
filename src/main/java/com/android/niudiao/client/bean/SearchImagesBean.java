/*
 * Holds one image url string, imgsurl, reached through a getter and setter.
 */
package com.android.niudiao.client.bean;

/**
 * 搜索热图
 */
public class SearchImagesBean {

    String imgsurl;

    public String getImgsurl() {
        return imgsurl;
    }

    public void setImgsurl(String imgsurl) {
        this.imgsurl = imgsurl;
    }
}
