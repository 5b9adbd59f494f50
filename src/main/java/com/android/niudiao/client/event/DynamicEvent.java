package com.android.niudiao.client.event;

/**
 * Posted after a dynamic was published, so the dynamic list refreshes.
 */
public class DynamicEvent {
}
