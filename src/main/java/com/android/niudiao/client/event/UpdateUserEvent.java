package com.android.niudiao.client.event;

/**
 * Posted after the user's profile was reloaded from the server.
 */
public class UpdateUserEvent {
}
