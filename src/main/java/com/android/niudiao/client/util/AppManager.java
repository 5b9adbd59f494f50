/*
 * Watches the lifecycle of every activity once it is registered on the Application, and hands each
 * newly created activity to MainApplication.pushTask as a weak reference. Only onActivityCreated
 * acts; the other callbacks are empty. No tracking happens until registerActivityLifecycleCallback
 * has been called.
 */
package com.android.niudiao.client.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.android.niudiao.client.MainApplication;

import java.lang.ref.WeakReference;

/**
 * Tracks the app's activities: each created activity is pushed onto MainApplication's task stack,
 * which MainApplication.removeAll finishes.
 */
public class AppManager implements Application.ActivityLifecycleCallbacks {
    /**
     * A single shared instance, so register and unregister act on the same callback object.
     */
    private static final AppManager INSTANCE = new AppManager();

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    public void registerActivityLifecycleCallback(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    public void unRegisterActivityLifecycleCallback(Application application) {
        application.unregisterActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The WeakReference lets a finished activity be garbage collected even while it is still
        // on the task stack.
        MainApplication.getInstance().pushTask(new WeakReference<>(activity));
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
