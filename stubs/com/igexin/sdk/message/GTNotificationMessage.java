// Stands for Getui's GTNotificationMessage: a shown notification; the stand-in shows none.
package com.igexin.sdk.message;

public class GTNotificationMessage {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
