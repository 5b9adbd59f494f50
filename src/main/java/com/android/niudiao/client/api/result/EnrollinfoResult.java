/*
 * Holds the order reply to an enrolment as one nested DataBean that is read only through getters;
 * money is a double, unlike the string prices of the search rows.
 */
package com.android.niudiao.client.api.result;

/**
 * Reply to pay/enrollinfo: the order made for the enrolment; isfree "1" needs no payment.
 */
public class EnrollinfoResult extends Result {
    private DataBean data;
    public DataBean getData() { return data; }

    public static class DataBean {
        private int goodsid;
        private int goodstype;
        private double money;
        private String orderid;
        /**
         * A string, not a boolean, so test its text against "1" rather than treating it as a flag.
         */
        private String isfree;
        public int getGoodsid() { return goodsid; }
        public int getGoodstype() { return goodstype; }
        public double getMoney() { return money; }
        public String getOrderid() { return orderid; }
        public String getIsfree() { return isfree; }
    }
}
