/*
 * Holds the WeChat payment request as one nested DataBean with getters only; every field is a
 * string, the timestamp included, so callers pass the values on as text.
 */
package com.android.niudiao.client.api.result;

/**
 * Reply to pay/topay for WeChat: the fields of the payment request.
 */
public class MathesWXPayResult extends Result {
    /**
     * Only a getter exists, so this stays null unless it is set when the reply is read; check it
     * before reading the request fields.
     */
    private DataBean data;
    public DataBean getData() { return data; }

    public static class DataBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        private String pkg;
        private String sign;
        public String getAppid() { return appid; }
        public String getPartnerid() { return partnerid; }
        public String getPrepayid() { return prepayid; }
        public String getNoncestr() { return noncestr; }
        public String getTimestamp() { return timestamp; }
        public String getPkg() { return pkg; }
        public String getSign() { return sign; }
    }
}
