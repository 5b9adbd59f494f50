/*
 * Shows a static disclaimer page under a bar titled with the disclaimer text and a visible back
 * button. The content comes entirely from the matches_disclaimer layout. There are two ways in:
 * start pushes the page onto the current task, and startClearTop starts a new task and clears the
 * old one, leaving this page as the only activity. Both slide in from the left.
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

public class Matches_disclaimer extends BaseActivity {


    @Bind(R.id.title_tab)
    TextView titleTab;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTabBar("",null,"免责声明","",null);
        backLl.setVisibility(View.VISIBLE);


    }
    public static void start(Activity context){
        Intent intent = new Intent(context,Matches_disclaimer.class);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.activity_in_slide_left,R.anim.activity_out_slide_left);
    }

    public static void startClearTop(Activity context){
        Intent intent = new Intent(context,Matches_disclaimer.class);
        // NEW_TASK together with CLEAR_TASK removes every activity in the task before this one
        // starts, so back leaves the app and does not return to the caller.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.activity_in_slide_left,R.anim.activity_out_slide_left);
    }


    @Override
    protected int provideLayout() {
        return R.layout.matches_disclaimer;
    }
}
