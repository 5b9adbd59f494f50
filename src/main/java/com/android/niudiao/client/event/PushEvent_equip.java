package com.android.niudiao.client.event;

/**
 * Asks the main tabs to switch to the equipment tab.
 */
public class PushEvent_equip {
}
