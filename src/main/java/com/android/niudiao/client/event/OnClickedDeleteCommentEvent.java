package com.android.niudiao.client.event;

/**
 * Delete was chosen on the comment at data position position.
 */
public class OnClickedDeleteCommentEvent {
    public int position;

    public OnClickedDeleteCommentEvent(int position) {
        this.position = position;
    }
}
