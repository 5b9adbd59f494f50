/*
 * Base news record with string fields, each with a getter and a setter; SearchListBean's NewsBean
 * extends it with a list of images.
 */
package com.android.niudiao.client.bean;

/**
 * A news row in search results.
 */
public class SearchNews {
    private String id;
    private String title;
    /**
     * classid is a string, so compare it with equals, not ==.
     */
    private String classid;
    private String cmtcount;
    private String url;
    private String classname;
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getClassid() { return classid; }
    public void setClassid(String classid) { this.classid = classid; }
    /**
     * The comment count is text too, so parse it before adding or numeric sorting.
     */
    public String getCmtcount() { return cmtcount; }
    public void setCmtcount(String cmtcount) { this.cmtcount = cmtcount; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getClassname() { return classname; }
    public void setClassname(String classname) { this.classname = classname; }
}
