/*
 * Maps a mixed search reply onto a list of ListBean items, each with one field per result kind
 * plus an int type. Each kind is a nested subclass of a row class from this package. Most kinds
 * add images, and topics also add an author and content blocks. The nested image classes are empty
 * subclasses of ImgsBean2, so their fields match across kinds.
 */
package com.android.niudiao.client.bean;

import com.android.niudiao.client.api.result.Result;

import java.util.List;

/**
 * search/list reply: each item carries one of user, news, topic, goods, video, fisharea or matches;
 * type is the view type the list sets on it.
 */
public class SearchListBean extends Result {
    private List<ListBean> list;
    public List<ListBean> getList() { return list; }

    public static class ListBean {
        private int type;
        private UserBean user;
        private NewsBean news;
        private TopicBean topic;
        private GoodsBean goods;
        private VideoBean video;
        private FishareaBean fisharea;
        private MatchesBean matches;
        public int getType() { return type; }
        public void setType(int type) { this.type = type; }
        public UserBean getUser() { return user; }
        public NewsBean getNews() { return news; }
        public TopicBean getTopic() { return topic; }
        public GoodsBean getGoods() { return goods; }
        public VideoBean getVideo() { return video; }
        public FishareaBean getFisharea() { return fisharea; }
        public MatchesBean getMatches() { return matches; }

        /**
         * An empty subclass, so a user item has exactly SearchUser's fields.
         */
        public static class UserBean extends SearchUser {
        }

        public static class NewsBean extends SearchNews {
            private List<ImgsBeanXX> imgs;
            public List<ImgsBeanXX> getImgs() { return imgs; }
            public static class ImgsBeanXX extends ImgsBean2 {
            }
        }

        public static class TopicBean extends SearchTopicBean {
            /**
             * The type here is TopicBean.UserBean below, which shadows ListBean.UserBean; both add
             * nothing to SearchUser.
             */
            private UserBean user;
            private List<ContentsBean> contents;
            private List<ImgsBeanXXX> imgs;
            public UserBean getUser() { return user; }
            public List<ContentsBean> getContents() { return contents; }
            public List<ImgsBeanXXX> getImgs() { return imgs; }
            public static class UserBean extends SearchUser {
            }
            /**
             * The full package name is required because inside TopicBean the simple name
             * ContentsBean means this nested class, so "extends ContentsBean" would name itself.
             */
            public static class ContentsBean extends com.android.niudiao.client.bean.ContentsBean {
            }
            public static class ImgsBeanXXX extends ImgsBean2 {
            }
        }

        public static class GoodsBean extends SearchGoods {
            /**
             * The simple name ImgsBean here cannot reach FishareaBean.ImgsBean, which is a member
             * of a sibling class, so it resolves outside ListBean.
             */
            private List<ImgsBean> imgs;
            public List<ImgsBean> getImgs() { return imgs; }
        }

        public static class VideoBean extends SearchViedeo {
        }

        public static class FishareaBean extends SearchFish {
            private String address;
            /**
             * Resolves to the nested FishareaBean.ImgsBean below, which shadows any package-level
             * ImgsBean.
             */
            private List<ImgsBean> imgs;
            public String getAddress() { return address; }
            public List<ImgsBean> getImgs() { return imgs; }
            public static class ImgsBean extends ImgsBean2 {
            }
        }

        public static class MatchesBean extends SearchMatches {
            private List<ImgsBeanX> imgs;
            public List<ImgsBeanX> getImgs() { return imgs; }
            public static class ImgsBeanX extends ImgsBean2 {
            }
        }
    }
}
