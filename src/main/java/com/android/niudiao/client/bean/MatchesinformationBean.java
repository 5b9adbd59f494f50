package com.android.niudiao.client.bean;

/**
 * The match form message a web page sends (action getForm): data holds the match id, the number of
 * players and the user's member number.
 */
public class MatchesinformationBean {
    private DataBean data;
    public DataBean getData() { return data; }

    public static class DataBean {
        private int id;
        private int num;
        private String userno;
        public int getId() { return id; }
        public int getNum() { return num; }
        public String getUserno() { return userno; }
    }
}
