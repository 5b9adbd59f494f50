/*
 * Payment order reply whose data object carries the WeChat pay request values: prepay id, app and
 * partner ids, package, nonce, timestamp and signature.
 */
package com.android.niudiao.client.api.result;

public class WeChatPayResult extends Result {
    public RayReq data;

    public class RayReq {
        public String prepayid;
        public String appid;
        public String partnerid;
        public String pkg;
        public String noncestr;
        public String timestamp;
        public String sign;
    }
}
