package com.android.niudiao.client.event;

/**
 * A comment row was tapped: tag is "comment::userId::commentId::quote", hint the input hint.
 */
public class OnClickedCommentEvent {
    public String tag;
    public String hint;

    public OnClickedCommentEvent(String tag, String hint) {
        this.tag = tag;
        this.hint = hint;
    }
}
