/*
 * Keeps the display metrics of the context passed to init in a static field and answers the width
 * and the dp/px conversions from them. Before init, the system metrics are used instead.
 */
package com.android.niudiao.client.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Display metrics kept after init; before init the system metrics are used.
 */
public class LocalDisplay {
    private static DisplayMetrics metrics;

    public static void init(Context context) {
        metrics = context.getResources().getDisplayMetrics();
    }

    private static DisplayMetrics metrics() {
        return metrics != null ? metrics : Resources.getSystem().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int dp2px(float dp) {
        // Rounds to nearest: 1.5 dp at density 3 is 4.5, plus 0.5 is 5.
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int px2dp(float px) {
        // The inverse of dp2px: 100 px at density 3 is 33.3, plus 0.5, cast to 33.
        return (int) (px / metrics().density + 0.5f);
    }
}
