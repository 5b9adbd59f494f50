package com.android.niudiao.client.event;

/**
 * Posted after a match entry was deleted or hidden; id is its id.
 */
public class NotifyEvent {
    public String id;

    public NotifyEvent(String id) {
        this.id = id;
    }
}
