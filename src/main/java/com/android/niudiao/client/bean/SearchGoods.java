/*
 * Base goods record with string fields, each with a getter and a setter; SearchListBean's
 * GoodsBean extends it with a list of images.
 */
package com.android.niudiao.client.bean;

/**
 * A goods row in search results.
 */
public class SearchGoods {
    private String id;
    private String title;
    /**
     * price and oldprice are strings, so a discount needs both parsed first; for example "80" and
     * "100" give 20 off.
     */
    private String price;
    private String oldprice;
    private String url;
    private String taourl;
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public String getOldprice() { return oldprice; }
    public void setOldprice(String oldprice) { this.oldprice = oldprice; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getTaourl() { return taourl; }
    public void setTaourl(String taourl) { this.taourl = taourl; }
}
