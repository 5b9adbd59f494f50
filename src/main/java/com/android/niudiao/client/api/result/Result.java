/*
 * Reply envelope of status code, message and server time that the other result types extend.
 */
package com.android.niudiao.client.api.result;

public class Result {
    public int status;
    public String msg;
    public long __SERVERTIME__;

    public int getStatus() { return status; }

    public String getMsg() { return msg; }


}
