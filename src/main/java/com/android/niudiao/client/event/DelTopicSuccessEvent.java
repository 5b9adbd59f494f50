package com.android.niudiao.client.event;

/**
 * Posted after a topic was deleted or hidden; id is the topic's id.
 */
public class DelTopicSuccessEvent {
    public String id;

    public DelTopicSuccessEvent(String id) {
        this.id = id;
    }
}
