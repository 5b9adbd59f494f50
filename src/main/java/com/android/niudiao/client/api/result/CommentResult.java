/*
 * Reply of user/mycomment, holding that page's comments in list.
 */
package com.android.niudiao.client.api.result;

import com.android.niudiao.client.bean.CommentBean;

import java.util.List;

public class CommentResult extends Result {
    public List<CommentBean> list;
}
