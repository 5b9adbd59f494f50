/*
 * Result subtype holding one comment's id, showdate string and content text.
 */
package com.android.niudiao.client.bean;

import com.android.niudiao.client.api.result.Result;

public class Comment extends Result {

    public String id;
    public String showdate;
    public String content;

}
