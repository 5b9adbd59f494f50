// Stands for UMeng's PlatformConfig: the platform app keys; the stand-in has no platform to hand them to.
package com.umeng.socialize;

public class PlatformConfig {
    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
