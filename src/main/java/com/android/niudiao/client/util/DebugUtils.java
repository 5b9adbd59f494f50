/*
 * Wraps android.util.Log so that nothing is logged unless controller is true and LOG_LEVEL is
 * strictly above the level's constant. Each of the five levels has three forms: one with the fixed
 * tag, one with a caller-given tag and one using a class's simple name as the tag.
 */
package com.android.niudiao.client.util;

import android.util.Log;

public class DebugUtils {
    static private final String TAG = "msb_pro";
    public static boolean controller = false;//调试开关
    /**
     * With the default 6 every level passes, verbose included since 6 > 5; setting 3 keeps only
     * error and warn, because 3 > 1 and 3 > 2 but not 3 > 3.
     */
    public static int LOG_LEVEL = 6;

    /**
     * Smaller numbers are the more severe levels, so lowering LOG_LEVEL drops the least severe
     * ones first.
     */
    public static int ERROR = 1;
    public static int WARN = 2;
    public static int INFO = 3;
    public static int DEBUG = 4;
    public static int VERBOS = 5;


    public static void e(String text) {
        if (controller && LOG_LEVEL > ERROR) {
            Log.e(TAG, text);
        }
    }

    public static void e(String tag, String text) {
        if (controller && LOG_LEVEL > ERROR) {
            Log.e(tag, text);
        }
    }

    public static void e(Class<?> cls, String text) {
        if (controller && LOG_LEVEL > ERROR) {
            // The class's simple name becomes the tag, e.g. "DialogHelper" for DialogHelper.class.
            Log.e(cls.getSimpleName(), text);
        }
    }

    public static void w(String text) {
        if (controller && LOG_LEVEL > WARN) {
            Log.w(TAG, text);
        }
    }

    public static void w(String tag, String text) {
        if (controller && LOG_LEVEL > WARN) {
            Log.w(tag, text);
        }
    }

    public static void w(Class<?> cls, String text) {
        if (controller && LOG_LEVEL > WARN) {
            Log.w(cls.getSimpleName(), text);
        }
    }

    public static void i(String text) {
        if (controller && LOG_LEVEL > INFO) {
            Log.i(TAG, text);
        }
    }

    public static void i(String tag, String text) {
        if (controller && LOG_LEVEL > INFO) {
            Log.i(tag, text);
        }
    }

    public static void i(Class<?> cls, String text) {
        if (controller && LOG_LEVEL > INFO) {
            Log.i(cls.getSimpleName(), text);
        }
    }

    public static void d(String text) {
        if (controller && LOG_LEVEL > DEBUG) {
            Log.d(TAG, text);
        }
    }

    public static void d(String tag, String text) {
        if (controller && LOG_LEVEL > DEBUG) {
            Log.d(tag, text);
        }
    }

    public static void d(Class<?> cls, String text) {
        if (controller && LOG_LEVEL > DEBUG) {
            Log.d(cls.getSimpleName(), text);
        }
    }

    public static void v(String text) {
        // Verbose output needs LOG_LEVEL of at least 6.
        if (controller && LOG_LEVEL > VERBOS) {
            Log.v(TAG, text);
        }
    }

    public static void v(String tag, String text) {
        if (controller && LOG_LEVEL > VERBOS) {
            Log.v(tag, text);
        }
    }

    public static void v(Class<?> cls, String text) {
        if (controller && LOG_LEVEL > VERBOS) {
            Log.v(cls.getSimpleName(), text);
        }
    }
}
