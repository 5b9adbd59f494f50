package com.android.niudiao.client.event;

/**
 * Posted after the user logged out.
 */
public class LogoutEvent {
}
