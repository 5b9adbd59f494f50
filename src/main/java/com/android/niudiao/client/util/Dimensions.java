/*
 * Converts dp to pixels and reports the screen size in pixels, all from display metrics.
 */
package com.android.niudiao.client.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen size and dp to pixel conversion.
 */
public class Dimensions {

    /**
     * Uses the system metrics, so no context is needed. Adding 0.5 rounds to nearest: 10 dp at
     * density 2.625 is 26.25, plus 0.5 is 26.75, cast to 26.
     */
    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * For example "1080*1920".
     */
    public static String getResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width first, then height, joined by "*".
        return dm.widthPixels + "*" + dm.heightPixels;
    }
}
