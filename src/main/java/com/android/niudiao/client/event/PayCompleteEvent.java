package com.android.niudiao.client.event;

import com.android.niudiao.client.api.result.Result;

/**
 * Posted for every payment result; payResult.status 0 means paid.
 */
public class PayCompleteEvent {
    public Result payResult;

    public PayCompleteEvent(Result payResult) {
        this.payResult = payResult;
    }
}
