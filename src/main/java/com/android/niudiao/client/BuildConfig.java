package com.android.niudiao.client;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.android.niudiao.client";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 10016;
  public static final String VERSION_NAME = "2.3.1";
  // Fields from default config.
  public static final boolean DEBUG_MODE = false;
}
