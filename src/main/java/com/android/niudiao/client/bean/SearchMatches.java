/*
 * Base match record with string fields and one boolean flag, each with a getter and a setter;
 * SearchListBean's MatchesBean extends it with images.
 */
package com.android.niudiao.client.bean;

/**
 * A match row in search results.
 */
public class SearchMatches {
    private String id;
    private String title;
    private String place;
    /**
     * The enrolment count is text, so parse it before arithmetic or numeric sorting: as strings
     * "100" sorts before "99".
     */
    private String enrollcount;
    private String starttime;
    private String url;
    private boolean isgov;
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getPlace() { return place; }
    public void setPlace(String place) { this.place = place; }
    public String getEnrollcount() { return enrollcount; }
    public void setEnrollcount(String enrollcount) { this.enrollcount = enrollcount; }
    public String getStarttime() { return starttime; }
    public void setStarttime(String starttime) { this.starttime = starttime; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    /**
     * The boolean getter is named isIsgov because the is-prefix is applied to the field name
     * isgov.
     */
    public boolean isIsgov() { return isgov; }
    public void setIsgov(boolean isgov) { this.isgov = isgov; }
}
