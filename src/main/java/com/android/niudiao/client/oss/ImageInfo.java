package com.android.niudiao.client.oss;

/**
 * One uploaded picture as the server takes it in "imgs": its URL and pixel size.
 */
public class ImageInfo {
    public String imgurl;
    public int imgwidth;
    public int imgheight;
}
