/*
 * Support record holding an id and a showdate string.
 */
package com.android.niudiao.client.bean;

public class Support {

    public String id;
    public String showdate;

}
