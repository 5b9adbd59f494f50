/*
 * Base topic record shared by SearchListBean.TopicBean and TopicMatchesBean.TopicBean, which add
 * content blocks and images; SearchListBean's version also adds an author field. Every value is a
 * string except has_support, and every field has a getter and a setter.
 */
package com.android.niudiao.client.bean;

/**
 * A topic row in search and match-topic lists.
 */
public class SearchTopicBean {
    private String id;
    private String title;
    private String content;
    private String cmtcount;
    /**
     * Held as text, so changing it by one means parsing it: for example "12" becomes 12, then 13,
     * which is stored back as "13" through setSupportcount.
     */
    private String supportcount;
    private String showdate;
    private String pubtoall;
    private String coverimg;
    /**
     * This type is a string, while ContentsBean.type is an int, so compare each in its own way.
     */
    private String type;
    private boolean has_support;
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getCmtcount() { return cmtcount; }
    public void setCmtcount(String cmtcount) { this.cmtcount = cmtcount; }
    public String getSupportcount() { return supportcount; }
    public void setSupportcount(String supportcount) { this.supportcount = supportcount; }
    public String getShowdate() { return showdate; }
    public void setShowdate(String showdate) { this.showdate = showdate; }
    public String getPubtoall() { return pubtoall; }
    public void setPubtoall(String pubtoall) { this.pubtoall = pubtoall; }
    public String getCoverimg() { return coverimg; }
    public void setCoverimg(String coverimg) { this.coverimg = coverimg; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public boolean isHas_support() { return has_support; }
    public void setHas_support(boolean has_support) { this.has_support = has_support; }
}
