/*
 * Groups a Comment with its User and its BeFromBean in one object.
 */
package com.android.niudiao.client.bean;

public class CommentBean {

    public User user;
    public Comment comment;
    public BeFromBean befrom;

}
