/*
 * Reply of public/commentlist: one page of comments plus the total count.
 */
package com.android.niudiao.client.api.result;

import com.android.niudiao.client.bean.CommentBean;

import java.util.List;

public class CommonCommentResult extends Result {
    public List<CommentBean> comments;
    public int total;
}
