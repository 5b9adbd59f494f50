/*
 * Reduced serializable user record; unlike User, it stores times and vipexpireday as strings.
 */
package com.android.niudiao.client.bean;

import java.io.Serializable;

public class UserBean implements Serializable {

    public String id;
    public String username;
    public String icon;
    public String times;
    public String vipexpireday;
    public String honour;
}
