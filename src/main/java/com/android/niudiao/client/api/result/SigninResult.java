package com.android.niudiao.client.api.result;

/**
 * Reply to user/sign: sign 1 signed in just now, 2 already signed in today, otherwise not yet.
 */
public class SigninResult extends Result {
    private int sign;
    public int getSign() { return sign; }
}
