/*
 * Shows a program description that is passed in as the "content" intent extra, under a title bar
 * whose back area is made visible.
 */
package com.android.niudiao.client.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.android.niudiao.client.R;
import com.android.niudiao.client.ui.base.BaseActivity;

public class VideoDescriptionActivity extends BaseActivity {
    @Bind(R.id.content)
    TextView content;

    /**
     * Stores the text under "content", the key that onCreate reads; unlike the other start
     * helpers, it applies no transition animation.
     */
    public static void start(Context context,String str){
        Intent intent =new Intent(context,VideoDescriptionActivity.class);
        intent.putExtra("content",str);
        context.startActivity(intent);
    }
    @Override
    protected int provideLayout() {
        return R.layout.activity_video_desc_layout;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No click listener is passed to the tab bar here, unlike the screens that pass themselves
        // or an inline listener.
        setTabBar("", null, "节目描述", "", null);
        backLl.setVisibility(View.VISIBLE);
        content.setText(getIntent().getStringExtra("content"));
    }
}
