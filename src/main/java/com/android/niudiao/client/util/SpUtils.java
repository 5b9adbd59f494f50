package com.android.niudiao.client.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.niudiao.client.MainApplication;

/**
 * The app's SharedPreferences. The context is taken from MainApplication on each call, so the
 * static fields of GlobalConstants can read it once the application exists.
 */
public class SpUtils {
    private static final String NAME = "niudiao_prefs";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences sp() {
        return sp(MainApplication.getContext());
    }

    public static boolean contains(Context context, String key) {
        return sp(context).contains(key);
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return sp().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    /**
     * A null value removes the key, so contains() then tells "unknown" from false.
     */
    public static void putBoolean(String key, Boolean value) {
        if (value == null) {
            remove(key);
        } else {
            sp().edit().putBoolean(key, value).apply();
        }
    }

    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }
}
