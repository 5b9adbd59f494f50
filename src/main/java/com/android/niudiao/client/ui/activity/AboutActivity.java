/*
 * Shows the about screen. Two static helpers launch it with a left-slide transition, and one of
 * them clears the existing task first. onCreate fills the bound version and phone text views after
 * the base class has inflated the layout returned by provideLayout.
 */
package com.android.niudiao.client.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.android.niudiao.client.R;
import com.android.niudiao.client.ui.base.BaseActivity;
import com.android.niudiao.client.util.GlobalConstants;

public class AboutActivity extends BaseActivity {
    @Bind(R.id.version)
    TextView version;
    @Bind(R.id.phone)
    TextView phone;


    public static void start(Activity context) {
        Intent starter = new Intent(context, AboutActivity.class);
        context.startActivity(starter);
        context.overridePendingTransition(R.anim.activity_in_slide_left, R.anim.activity_out_slide_left);
    }

    public static void startClearTop(Activity context) {
        Intent starter = new Intent(context, AboutActivity.class);
        // NEW_TASK combined with CLEAR_TASK finishes every activity already in the task, so this
        // screen becomes the task's only activity.
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(starter);
        context.overridePendingTransition(R.anim.activity_in_slide_left, R.anim.activity_out_slide_left);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTabBar("", null, "关于我们", "", null);
        backLl.setVisibility(View.VISIBLE);
        // Example: a version name of 1.2.0 with version code 12 renders as V1.2.0 (12).
        version.setText(String.format("V%s (%s)", GlobalConstants.ClientVersionName,GlobalConstants.ClientVersionCode));
        phone.setText("10000000000");
    }

    @Override
    protected int provideLayout() {
        return R.layout.activity_about;
    }
}
