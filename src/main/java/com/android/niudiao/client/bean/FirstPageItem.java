/*
 * Home-page feed item holding several optional content beans plus a user. getDataType maps
 * whichever content field is non-null to one of the int constants below.
 */
package com.android.niudiao.client.bean;

import java.io.Serializable;

/**
 * 首页数据
 */
public class FirstPageItem implements Serializable{


    public static final int NEWS = 1;
    public static final int VIDEO = 2;
    public static final int FISH_AREA = 3;
    public static final int TOPIC = 4;
    public static final int GOODS = 5;
    public static final int MATCHES = 6;
    public static final int TOPIC_ARTICLE = 7;

    public NewsBean news;
    public VideoBean video;
    public FishAreaBean fisharea;
    public TopicBean topic;
    public GoodsBean goods;
    public MatchesBean matches;
    public User user;

    /**
     * Holds the last result of getDataType and is overwritten on each call.
     */
    public int dataType;

    /**
     * Checks fields in a fixed order: news, video, fisharea, topic, goods, matches. If two are
     * set, the earlier one wins. If none is set, dataType keeps its previous value, which is 0 on
     * a new object. Example: topic with type "3" and no news or video gives 7.
     */
    public int getDataType() {
        if (news != null) {
            dataType = NEWS;
        } else if (video != null) {
            dataType = VIDEO;
        } else if (fisharea != null) {
            dataType = FISH_AREA;
        } else if (topic != null) {
            // topic.type must be non-null here, because equals is called on it.
            if(topic.type.equals("3")){//资讯
                dataType = TOPIC_ARTICLE;
            }else{
                dataType = TOPIC;
            }
        } else if (goods != null) {
            dataType = GOODS;
        } else if (matches != null) {
            dataType = MATCHES;
        }
        return dataType;
    }

}
