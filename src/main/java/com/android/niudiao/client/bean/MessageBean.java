package com.android.niudiao.client.bean;

/**
 * One message row: system notices use content and showdate; the other lists carry the user, the
 * comment and where it came from.
 */
public class MessageBean {
    public String content;
    public String showdate;
    private SearchUser user;
    private CommentBean comment;
    private BefromBean befrom;
    public SearchUser getUser() { return user; }
    public CommentBean getComment() { return comment; }
    public BefromBean getBefrom() { return befrom; }

    public static class CommentBean {
        private String content;
        private String showdate;
        public String getContent() { return content; }
        public String getShowdate() { return showdate; }
    }

    /**
     * type: 1 news, 2 video, 3 topic, 4 to 6 web pages, 7 article.
     */
    public static class BefromBean {
        private String id;
        private String title;
        private String url;
        private int type;
        public String getId() { return id; }
        public String getTitle() { return title; }
        public String getUrl() { return url; }
        public int getType() { return type; }
    }
}
