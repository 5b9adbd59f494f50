package com.android.niudiao.client.bean;

/**
 * First content block of a topic in a list; type 88 marks a placeholder with no content.
 */
public class ContentsBean {
    private String matchesUrl;
    private String text;
    private int type;
    public String getMatchesUrl() { return matchesUrl; }
    public void setMatchesUrl(String matchesUrl) { this.matchesUrl = matchesUrl; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
}
