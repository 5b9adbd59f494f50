/*
 * Serializable user profile with identity, location, verification, social counts and binding
 * flags. isMale and isFemale read the int sex code.
 */
package com.android.niudiao.client.bean;

import java.io.Serializable;

/**
 * User bean
 */
public class User implements Serializable {

    public String id;
    public String username;
    public String icon;
    public int sex;// 1 男 2 女
    public String honour;
    public String seniority;
    public int times;
    public String userno;
    public String mobile;
    public String province;
    public String city;
    public String idcard;
    public String intro;
    public String realname;
    public String idcardimg;

    public int followcount;
    public int fanscount;
    public int topiccount;
    public int vipexpireday;

    public int isbindqq;
    public int isbindweixin;

    public boolean has_follow;
    /**
     * Boxed Boolean, so unlike has_follow it can be null when unset.
     */
    public Boolean isrepeat;


    /**
     * Any sex value other than 1 or 2, including 0 when unset, makes both isMale and isFemale
     * return false.
     */
    public boolean isMale() {
        return sex == 1;
    }

    public boolean isFemale() {
        return sex == 2;
    }

}
