/*
 * Builds the three tabs in code: each tab is a FrameLayout holding a text view and a hidden badge,
 * added with equal weight. Taps on home and me go through setTabBarDisplay, which colours the
 * chosen tab and notifies the listener; a tap on publish only notifies. The two setIndicateDisplay
 * overloads show a badge either as a bare dot on the me tab or as a count capped at 99+ on any
 * tab.
 */
package com.android.niudiao.client.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.niudiao.client.R;

/**
 * The bottom bar of the main screen: home (0), publish (1) and me (2). Home and me are pages and
 * stay selected; publish is an action and only reports the tap. Each tab has a red badge.
 */
public class TabWidget extends LinearLayout {

    public interface OnTabSelectedListener {
        void onTabSelected(int index);
    }

    private static final String[] TITLES = {"首页", "发布", "我的"};
    /** The red dot of setIndicateDisplay(Context, boolean) sits on the me tab, where messages are. */
    private static final int MESSAGE_TAB = 2;

    /**
     * Both arrays are indexed by tab position 0 to 2; mTabs holds each tab's text view, not its
     * frame.
     */
    private TextView[] mTabs = new TextView[TITLES.length];
    private TextView[] mBadges = new TextView[TITLES.length];
    private OnTabSelectedListener mListener;
    private float mDensity;

    public TabWidget(Context context) {
        this(context, null);
    }

    public TabWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        mDensity = getResources().getDisplayMetrics().density;
        for (int i = 0; i < TITLES.length; i++) {
            final int index = i;
            FrameLayout tab = new FrameLayout(context);
            TextView text = new TextView(context);
            text.setGravity(Gravity.CENTER);
            // Publish is drawn as a 40dp red circle with a plus sign, centred in its tab instead
            // of filling it.
            if (i == 1) {
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setColor(getResources().getColor(R.color.red));
                text.setBackground(circle);
                text.setText("+");
                text.setTextSize(26);
                text.setTextColor(Color.WHITE);
                int size = dp(40);
                tab.addView(text, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
            } else {
                text.setText(TITLES[i]);
                text.setTextSize(15);
                tab.addView(text, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            TextView badge = new TextView(context);
            GradientDrawable dot = new GradientDrawable();
            dot.setCornerRadius(dp(8));
            dot.setColor(Color.RED);
            badge.setBackground(dot);
            badge.setGravity(Gravity.CENTER);
            badge.setTextColor(Color.WHITE);
            badge.setTextSize(10);
            badge.setMinWidth(dp(8));
            badge.setMinHeight(dp(8));
            badge.setVisibility(GONE);
            // With horizontal centring, leftMargin moves the badge 22dp right of the tab's centre,
            // and topMargin moves it 4dp down from the top.
            FrameLayout.LayoutParams blp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            blp.leftMargin = dp(22);
            blp.topMargin = dp(4);
            tab.addView(badge, blp);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index == 1) {
                        if (mListener != null) {
                            mListener.onTabSelected(index);
                        }
                    } else {
                        setTabBarDisplay(getContext(), index);
                    }
                }
            });
            mTabs[i] = text;
            mBadges[i] = badge;
            // A width of 0 with weight 1 splits the bar into three equal tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    private int dp(float value) {
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, 22dp at density
        // 2.625 is 57.75, which gives 58 rather than 57.
        return (int) (value * mDensity + 0.5f);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        mListener = listener;
    }

    /**
     * Marks the page tab at index as selected and reports it to the listener.
     */
    public void setTabBarDisplay(Context context, int index) {
        for (int i = 0; i < mTabs.length; i++) {
            // Publish at index 1 is skipped, so it never shows as selected. Passing 1 leaves both
            // page tabs unselected but still notifies the listener.
            if (i != 1) {
                mTabs[i].setSelected(i == index);
                mTabs[i].setTextColor(context.getResources().getColor(i == index ? R.color.red : R.color.textColor));
            }
        }
        if (mListener != null) {
            // The listener is called for selection from code too, so it sees the same index
            // whether the tab was tapped or set programmatically.
            mListener.onTabSelected(index);
        }
    }

    /**
     * Shows or hides the red dot of the me tab.
     */
    public void setIndicateDisplay(Context context, boolean visible) {
        // Clearing the text and padding leaves the 8dp minimum size, which shows as a plain red
        // dot.
        mBadges[MESSAGE_TAB].setText("");
        mBadges[MESSAGE_TAB].setPadding(0, 0, 0, 0);
        mBadges[MESSAGE_TAB].setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Shows or hides the badge of the tab at position, with count as its text.
     */
    public void setIndicateDisplay(Context context, int position, boolean visible, int count) {
        // Counts above 99 are capped; for example, 120 shows 99+ and 5 shows 5. position must be 0
        // to 2.
        mBadges[position].setText(count > 99 ? "99+" : String.valueOf(count));
        // Side padding of 4dp keeps multi-digit counts clear of the rounded ends.
        mBadges[position].setPadding(dp(4), 0, dp(4), 0);
        mBadges[position].setVisibility(visible ? VISIBLE : GONE);
    }
}
