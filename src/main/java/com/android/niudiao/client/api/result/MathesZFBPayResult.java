package com.android.niudiao.client.api.result;

/**
 * Reply to pay/topay for Alipay: data is the order string for the payment step.
 */
public class MathesZFBPayResult extends Result {
    private String data;
    public String getData() { return data; }
}
