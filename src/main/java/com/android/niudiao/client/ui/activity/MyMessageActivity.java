package com.android.niudiao.client.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.android.niudiao.client.R;
import com.android.niudiao.client.ui.adapter.MyMessagePagerAdapter;
import com.android.niudiao.client.ui.base.BaseActivity;
import com.android.niudiao.client.util.GlobalConstants;

/**
 * My messages: the five SysMessFragment lists of MyMessagePagerAdapter under a tab strip. Showing
 * a tab clears the red point of its message type; push types 1 to 5 are the tabs in order (see SysMessAdapter).
 */
public class MyMessageActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyMessageActivity.class));
    }

    @Override
    protected int provideLayout() {
        return R.layout.activity_my_message;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTabBar("", null, "我的消息", "", null);
        ViewPager pager = (ViewPager) findViewById(R.id.message_pager);
        TabLayout tabs = (TabLayout) findViewById(R.id.message_tabs);
        pager.setAdapter(new MyMessagePagerAdapter(getSupportFragmentManager()));
        tabs.setupWithViewPager(pager);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                GlobalConstants.removeRedPoint(position + 1);
            }
        });
        GlobalConstants.removeRedPoint(1);
    }

    @Override
    public void onBackPressed() {
        finishActivity();
    }
}
