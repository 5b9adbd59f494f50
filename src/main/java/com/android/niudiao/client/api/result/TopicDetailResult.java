/*
 * Reply of topic_new/item and the deprecated topic/item: the topic items together with their
 * comments and supports.
 */
package com.android.niudiao.client.api.result;

import com.android.niudiao.client.bean.CommentBean;
import com.android.niudiao.client.bean.FirstPageItem;
import com.android.niudiao.client.bean.SupportBean;

import java.util.List;

public class TopicDetailResult extends Result {
    public List<FirstPageItem> list;
    public List<CommentBean> comments;
    public List<SupportBean> supports;
}
