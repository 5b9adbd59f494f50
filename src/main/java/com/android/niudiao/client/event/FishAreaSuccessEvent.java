package com.android.niudiao.client.event;

/**
 * Posted after a fishing spot was published or reported, so the spot lists refresh.
 */
public class FishAreaSuccessEvent {
}
