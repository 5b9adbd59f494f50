/*
 * Serializable topic or article with content blocks, images, optional video, string counters, an
 * author and boolean has_ flags for support, oppositive, collect and follow.
 */
package com.android.niudiao.client.bean;

import java.io.Serializable;
import java.util.List;

public class TopicBean implements Serializable {

    public String id;
    public String title;
    public String coverimg;
    public List<ContentBean> contents;
    public List<ImgsBean> imgs;

    public String videourl;
    public String thumb;
    public String showduration;
    public String content;

    /**
     * FirstPageItem.getDataType maps "3" to TOPIC_ARTICLE and calls equals on this field.
     */
    public String type;//话题和资讯区分

    public String supportcount;
    public String oppositivecount;
    public String sharecount;
    public String cmtcount;
    public String viewcount;
    public String collectcount;

    public String showdate;

    public String userid;
    public User user;
    public String pubtoall;

    public boolean has_support;
    public boolean has_oppositive;
    public boolean has_collect;
    public boolean has_follow;

}
