/*
 * Serializable match entry with start time, place, string counts, link url and images.
 */
package com.android.niudiao.client.bean;

import java.io.Serializable;
import java.util.List;

public class MatchesBean implements Serializable {

    public String id;
    public String title;

    public String starttime;
    public String place;

    public String enrollcount;
    public String cmtcount;

    public String url;
    /**
     * isend and isgov are plain booleans, so they are false when unset.
     */
    public boolean isend;
    public boolean isgov;
    public List<ImgsBean> imgs;

}
