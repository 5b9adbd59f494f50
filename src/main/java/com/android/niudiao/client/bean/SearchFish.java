/*
 * Base fishing spot record with string fields, each with a getter and a setter; SearchListBean's
 * FishareaBean extends it with an address and images.
 */
package com.android.niudiao.client.bean;

/**
 * A fishing spot row in search results.
 */
public class SearchFish {
    private String id;
    private String title;
    private String province;
    private String city;
    /**
     * The comment count is text, so parse it before comparing or adding: as strings "10" sorts
     * before "9".
     */
    private String cmtcount;
    /**
     * The fee is stored as given, and this class implies no unit or currency.
     */
    private String fee;
    private String url;
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getCmtcount() { return cmtcount; }
    public void setCmtcount(String cmtcount) { this.cmtcount = cmtcount; }
    public String getFee() { return fee; }
    public void setFee(String fee) { this.fee = fee; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}
