package com.android.niudiao.client;

import com.android.niudiao.client.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestBase {
    @Test
    public void homeFeedFillsFromServer() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> screen(main).contains("资讯"));
        System.out.println(screen(main));
    }
}
