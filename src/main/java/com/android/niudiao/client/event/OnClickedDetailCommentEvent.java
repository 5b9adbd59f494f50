package com.android.niudiao.client.event;

/**
 * Same as OnClickedCommentEvent, for the comments on a topic detail page.
 */
public class OnClickedDetailCommentEvent {
    public String tag;
    public String hint;

    public OnClickedDetailCommentEvent(String tag, String hint) {
        this.tag = tag;
        this.hint = hint;
    }
}
