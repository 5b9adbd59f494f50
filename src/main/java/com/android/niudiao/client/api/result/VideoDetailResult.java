/*
 * Reply of video/item: the item list, the previous and recommended items, and comments.
 */
package com.android.niudiao.client.api.result;

import com.android.niudiao.client.bean.CommentBean;
import com.android.niudiao.client.bean.FirstPageItem;

import java.util.List;

public class VideoDetailResult extends Result {
    public List<FirstPageItem> list;
    public List<FirstPageItem> previous;
    public List<FirstPageItem> recommends;
    public List<CommentBean>   comments;
}
