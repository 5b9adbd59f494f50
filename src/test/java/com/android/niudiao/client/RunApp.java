/*
 * Reads the app's launch intent, builds its launcher activity through Robolectric's setup, waits
 * until the feed list has rows and prints the screen's text.
 */
package com.android.niudiao.client;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The README's start command: opens the app's launcher activity against the stand-in server and prints the screen. */
public class RunApp extends AppTestBase {
    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The intent names the activity only as a string, so the class is loaded by reflection;
        // asSubclass throws ClassCastException if it is not an Activity.
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        RecyclerView feed = activity.findViewById(R.id.recyclerView);
        waitFor(() -> feed.getChildCount() > 0);
        System.out.println(screen(activity));
    }
}
