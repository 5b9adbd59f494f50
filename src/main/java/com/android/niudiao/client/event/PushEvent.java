package com.android.niudiao.client.event;

/**
 * Posted when a push message arrived and its red point was saved.
 */
public class PushEvent {
}
