/*
 * Adds an AppBarLayout toolbar on top of BaseActivity. After the base onCreate inflates the
 * layout, it finds the app bar, the toolbar title, the back area and the first image frame, and
 * makes the back area call a plain finish with no slide animation. The other methods retitle,
 * recolour, fade or slide the app bar, and mIsHidden records which way the next toggle moves.
 */
package com.android.niudiao.client.ui.base;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.niudiao.client.R;

/**
 * ToolBar Activity 基类
 */
public abstract class ToolbarActivity extends BaseActivity {
    protected AppBarLayout mAppBar;
    protected TextView toolbar_title;
    protected View img1Frame;
    protected LinearLayout back_ll;
    /**
     * Starts false, matching an app bar shown in its normal position.
     */
    protected boolean mIsHidden = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAppBar = (AppBarLayout) findViewById(R.id.app_bar_layout);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        back_ll = findView(R.id.back_ll);
        img1Frame = findView(R.id.img1Frame);
        // Replaces any back listener set by BaseActivity; a subclass that needs another action
        // calls setOnBack after this.
        back_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Elevation is applied only on API 21 or higher.
        if (Build.VERSION.SDK_INT >= 21) mAppBar.setElevation(10.6f);
    }


    protected void setOnBack(View.OnClickListener onClickListener) {
        back_ll.setOnClickListener(onClickListener);
    }

    protected void setTitle(String title) {
        if (toolbar_title != null)
            toolbar_title.setText(title);
    }

    protected void setTitle(String title, int color) {
        if (toolbar_title != null) {
            toolbar_title.setTextColor(color);
            toolbar_title.setText(title);
        }
    }

    protected void setAppBarAlpha(float alpha) {
        mAppBar.setAlpha(alpha);
    }

    /**
     * Slides the bar up by its current height when shown, and back to 0 when hidden. The flag
     * flips immediately rather than when the animation ends, so a quick second call reverses
     * direction.
     */
    protected void hideOrShowToolbar() {
        mAppBar.animate()
                .translationY(mIsHidden ? 0 : -mAppBar.getHeight())
                .setInterpolator(new DecelerateInterpolator(2))
                .start();

        mIsHidden = !mIsHidden;
    }
}
