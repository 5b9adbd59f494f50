package com.android.niudiao.client.event;

/**
 * Upload state of the record _id: 0 queued, 1 running, 2 failed, 3 done, 4 paused.
 */
public class UpLoadCompleteEvent {
    public String _id;
    public int state;

    public UpLoadCompleteEvent(String _id, int state) {
        this._id = _id;
        this.state = state;
    }
}
