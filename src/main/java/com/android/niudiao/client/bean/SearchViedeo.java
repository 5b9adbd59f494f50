/*
 * Base video record with string fields, each with a getter and a setter; SearchListBean's
 * VideoBean extends it without adding anything.
 */
package com.android.niudiao.client.bean;

/**
 * A video row in search results.
 */
public class SearchViedeo {
    private String id;
    private String title;
    private String classname;
    private String cmtcount;
    /**
     * viewcount and cmtcount are text, so parse them before any numeric comparison.
     */
    private String viewcount;
    /**
     * The thumb is stored as given, and nothing here checks that it is a URL.
     */
    private String thumb;
    /**
     * showduration is stored and returned as given, and this class does no time formatting.
     */
    private String showduration;
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getClassname() { return classname; }
    public void setClassname(String classname) { this.classname = classname; }
    public String getCmtcount() { return cmtcount; }
    public void setCmtcount(String cmtcount) { this.cmtcount = cmtcount; }
    public String getViewcount() { return viewcount; }
    public void setViewcount(String viewcount) { this.viewcount = viewcount; }
    public String getThumb() { return thumb; }
    public void setThumb(String thumb) { this.thumb = thumb; }
    public String getShowduration() { return showduration; }
    public void setShowduration(String showduration) { this.showduration = showduration; }
}
