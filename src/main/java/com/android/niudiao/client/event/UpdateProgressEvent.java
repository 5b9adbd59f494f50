package com.android.niudiao.client.event;

/**
 * Progress (0 to 100) of the upload or download named by _id.
 */
public class UpdateProgressEvent {
    public String _id;
    public int progress;

    public UpdateProgressEvent(String _id, int progress) {
        this._id = _id;
        this.progress = progress;
    }
}
