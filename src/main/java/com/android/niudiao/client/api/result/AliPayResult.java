/*
 * Payment order reply whose data is a single string, unlike the WeChat reply.
 */
package com.android.niudiao.client.api.result;

public class AliPayResult extends Result {
    public String data;
}
