/*
 * Serializable fishing-spot entry with location parts, a rating, counts, a link, images and a fee.
 */
package com.android.niudiao.client.bean;

import java.io.Serializable;
import java.util.List;

public class FishAreaBean implements Serializable {

    public String id;
    public String title;

    public int verified;//v认证

    public String province;
    public String city;
    public String dist;
    public String address;

    public int rate; //评级
    /**
     * star and cmtcount are strings, while rate and verified are ints.
     */
    public String star;
    public String cmtcount;

    public String url;
    public List<ImgsBean> imgs;
    public String fee;

}
