package com.android.niudiao.client.event;

/**
 * Posted after a post was published; _id is the published draft's id when there was one.
 */
public class PostSuccessEvent {
    public String _id;

    public PostSuccessEvent() {
    }

    public PostSuccessEvent(String _id) {
        this._id = _id;
    }
}
