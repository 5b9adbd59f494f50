/*
 * Follow record with an id, showdate string and followId.
 */
package com.android.niudiao.client.bean;

public class Follow {

    public String id;
    public String showdate;
    public String followId;

}
