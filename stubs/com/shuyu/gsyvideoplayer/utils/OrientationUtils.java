// Stands for com.shuyu.gsyvideoplayer.utils.OrientationUtils (not served): own code. While enabled it
// turns the activity to follow the device (portrait or landscape); resolveByClick toggles by hand and
// waits until the device is turned the same way before following it again.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import com.shuyu.gsyvideoplayer.GSYVideoPlayer;

public class OrientationUtils {
    private final Activity activity;
    private final OrientationEventListener listener;
    private boolean enabled = true, byClick;

    /**
     * This stub ignores the player argument; the library's OrientationUtils also switches the
     * player's full-screen button icon when it turns the screen.
     */
    public OrientationUtils(Activity activity, GSYVideoPlayer player) {
        this.activity = activity;
        listener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int deg) {
                if (!enabled || deg == ORIENTATION_UNKNOWN) return;
                int want = deg > 60 && deg < 120 ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                        : deg > 240 && deg < 300 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        : deg < 30 || deg > 330 ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : -1;
                if (want == -1) return;
                if (byClick) {
                    if ((want == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) != isLandscape()) byClick = false;
                } else if (want != activity.getRequestedOrientation()) {
                    activity.setRequestedOrientation(want);
                }
            }
        };
        listener.enable();
    }

    private boolean isLandscape() {
        int o = activity.getRequestedOrientation();
        return o == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || o == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
    }

    public void setEnable(boolean enable) {
        enabled = enable;
    }

    public void resolveByClick() {
        byClick = true;
        activity.setRequestedOrientation(isLandscape() ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public void backToProtVideo() {
        if (isLandscape()) {
            byClick = true;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public void releaseListener() {
        listener.disable();
    }
}
