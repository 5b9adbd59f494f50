/*
 * Parses one match's topic list into items that each pair a topic with its author; unlike
 * SearchListBean, the author sits beside the topic on the item rather than inside it.
 */
package com.android.niudiao.client.bean;

import com.android.niudiao.client.api.result.Result;

import java.util.List;

/**
 * matches/topic_matches reply: the topics posted for one match, each with its author.
 */
public class TopicMatchesBean extends Result {
    private List<ListBean> list;
    public List<ListBean> getList() { return list; }

    public static class ListBean {
        private TopicBean topic;
        private UserBean user;
        public TopicBean getTopic() { return topic; }
        public UserBean getUser() { return user; }

        public static class UserBean extends SearchUser {
        }

        public static class TopicBean extends SearchTopicBean {
            /**
             * Resolves to the nested ContentsBean below, which is why that class names the package
             * ContentsBean by its full name when extending it.
             */
            private List<ContentsBean> contents;
            private List<ImgsBean> imgs;
            public List<ContentsBean> getContents() { return contents; }
            public List<ImgsBean> getImgs() { return imgs; }
            public static class ContentsBean extends com.android.niudiao.client.bean.ContentsBean {
            }
            public static class ImgsBean extends ImgsBean2 {
            }
        }
    }
}
