package com.android.niudiao.client.event;

/**
 * Posted after a QQ or WeChat account was bound to the user.
 */
public class BindAccountEvent {
}
