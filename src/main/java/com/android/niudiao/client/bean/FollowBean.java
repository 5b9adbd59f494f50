/*
 * Pairs a Follow record with the User shown alongside it.
 */
package com.android.niudiao.client.bean;

public class FollowBean {

    public User user;
    public Follow follow;

}
