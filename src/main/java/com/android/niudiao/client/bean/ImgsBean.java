/*
 * Serializable image reference whose width and height are strings, unlike ContentBean's ints.
 */
package com.android.niudiao.client.bean;

import java.io.Serializable;

public class ImgsBean implements Serializable {

    public String id;
    public String imgurl;
    public String imgwidth;
    public String imgheight;

}
