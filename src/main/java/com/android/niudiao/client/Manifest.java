package com.android.niudiao.client;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    public static final class permission {
        /**
         * Custom permission string built from the application id; it must match the permission
         * declared in the manifest.
         */
        public static final String client = "getui.permission.GetuiService.com.android.niudiao.client";
    }
}
