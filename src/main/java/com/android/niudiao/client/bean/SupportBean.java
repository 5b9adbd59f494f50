/*
 * Pairs a Support record with the User it belongs to.
 */
package com.android.niudiao.client.bean;

public class SupportBean {

    public User user;
    public Support support;

}
