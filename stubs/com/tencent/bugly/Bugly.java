// Stands for Bugly's entry point (crash reporting and upgrades, a service whose report server can't be had here;
// the served crashreport AAR lacks this class). init keeps what it is given and reports nothing.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    public static String appId;

    public static void init(Context context, String appId, boolean debug, BuglyStrategy strategy) {
        Bugly.appId = appId;
    }
}
