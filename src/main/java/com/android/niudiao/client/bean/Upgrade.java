/*
 * Serializable upgrade notice with a url, title, description and an isforce flag.
 */
package com.android.niudiao.client.bean;

import java.io.Serializable;

public class Upgrade implements Serializable {

    public String url;
    public String title;
    public String desc;
    public boolean isforce;

}
