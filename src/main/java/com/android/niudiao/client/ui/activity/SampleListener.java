/*
 * Default video player callback that writes each of its four events to the debug log with the
 * video url under tag SampleListener; screens subclass it and override only the events they act
 * on.
 */
package com.android.niudiao.client.ui.activity;

import android.util.Log;

import com.shuyu.gsyvideoplayer.listener.StandardVideoAllCallBack;

/**
 * A player callback that only logs each event; screens override the events they react to.
 */
public class SampleListener implements StandardVideoAllCallBack {

    private static final String TAG = "SampleListener";

    @Override
    public void onPrepared(String url, Object... objects) {
        Log.d(TAG, "onPrepared " + url);
    }

    @Override
    public void onAutoComplete(String url, Object... objects) {
        Log.d(TAG, "onAutoComplete " + url);
    }

    @Override
    public void onClickStartError(String url, Object... objects) {
        Log.d(TAG, "onClickStartError " + url);
    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {
        Log.d(TAG, "onQuitFullscreen " + url);
    }
}
