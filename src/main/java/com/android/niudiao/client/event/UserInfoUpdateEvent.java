package com.android.niudiao.client.event;

/**
 * Posted after the user's info changed; isPay is set after a payment, so the profile is reloaded.
 */
public class UserInfoUpdateEvent {
    public boolean isPay;

    public UserInfoUpdateEvent() {
    }

    public UserInfoUpdateEvent(boolean isPay) {
        this.isPay = isPay;
    }
}
