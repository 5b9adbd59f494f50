/*
 * Result subtype holding an id, title, url and an int type; CommentBean stores it as befrom.
 */
package com.android.niudiao.client.bean;

import com.android.niudiao.client.api.result.Result;

public class BeFromBean extends Result {

    public String id;
    public String title;
    public String url;
    public int type;

}
