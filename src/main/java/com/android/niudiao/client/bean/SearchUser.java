package com.android.niudiao.client.bean;

/**
 * A user row in search results; also the shape of the users nested in search and topic lists.
 */
public class SearchUser {
    private String id;
    private String icon;
    private String username;
    private String honour;
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getHonour() { return honour; }
    public void setHonour(String honour) { this.honour = honour; }
}
