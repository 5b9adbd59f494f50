package com.android.niudiao.client.event;

/**
 * Same as OnClickedDeleteCommentEvent, for the comments on a topic detail page.
 */
public class OnClickedDetailDeleteCommentEvent {
    public int position;

    public OnClickedDetailDeleteCommentEvent(int position) {
        this.position = position;
    }
}
