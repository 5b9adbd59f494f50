// Stands for Alipay's PayTask (billing). It answers unpaid: pay returns
// "resultStatus={6001};memo={用户取消};result={}" (6001 = cancelled by the user).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static String answer = "resultStatus={6001};memo={用户取消};result={}";

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        return answer;
    }

    public boolean checkAccountIfExist() {
        return false;
    }
}
