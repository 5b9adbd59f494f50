// Stands for com.aspsine.swipetoloadlayout.SwipeToLoadLayout (not served): own FrameLayout version.
// Its target is the first child. Pulling the target down at its top refreshes, pulling it up at its
// bottom loads more; a small ProgressBar shows at the top or bottom while either runs.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Unlike the aspsine library, which finds its children by the ids swipe_refresh_header,
 * swipe_target and swipe_load_more_footer, this stub needs no such ids and adds its own
 * ProgressBar.
 */
public class SwipeToLoadLayout extends FrameLayout {
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean loadMoreEnabled = true, refreshing, loadingMore;
    private final ProgressBar progress;
    private final int touchSlop, threshold;
    private float downY;
    private int dragDir; // 1 pulls down (refresh), -1 pulls up (load more)

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (48 * getResources().getDisplayMetrics().density);
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    /** true starts a refresh (calls onRefresh once), false ends it. */
    public void setRefreshing(boolean refresh) {
        if (refresh == refreshing) return;
        refreshing = refresh;
        showProgress();
        if (refresh && refreshListener != null) refreshListener.onRefresh();
    }

    /** true starts loading more (calls onLoadMore once), false ends it. */
    public void setLoadingMore(boolean load) {
        if (load == loadingMore) return;
        loadingMore = load;
        showProgress();
        if (load && loadMoreListener != null) loadMoreListener.onLoadMore();
    }

    private void showProgress() {
        if (progress.getParent() == null) addView(progress, new LayoutParams(-2, -2));
        ((LayoutParams) progress.getLayoutParams()).gravity =
                Gravity.CENTER_HORIZONTAL | (loadingMore && !refreshing ? Gravity.BOTTOM : Gravity.TOP);
        progress.setVisibility(refreshing || loadingMore ? VISIBLE : GONE);
        progress.requestLayout();
    }

    private View target() {
        View first = getChildAt(0);
        return first == progress ? getChildAt(1) : first;
    }

    private int direction(float dy, View target) {
        if (refreshing || loadingMore || target == null) return 0;
        if (dy > touchSlop && !target.canScrollVertically(-1)) return 1;
        if (dy < -touchSlop && loadMoreEnabled && !target.canScrollVertically(1)) return -1;
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
            dragDir = 0;
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && dragDir == 0) {
            dragDir = direction(e.getY() - downY, target());
        }
        return dragDir != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        View target = target();
        float dy = e.getY() - downY;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = e.getY();
                dragDir = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragDir == 0) dragDir = direction(dy, target);
                if (dragDir != 0) target.setTranslationY((dragDir > 0 ? Math.max(0, dy) : Math.min(0, dy)) / 2);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragDir != 0) {
                    float offset = target.getTranslationY();
                    target.animate().translationY(0).setDuration(200).start();
                    if (e.getActionMasked() == MotionEvent.ACTION_UP) {
                        if (offset >= threshold) setRefreshing(true);
                        else if (offset <= -threshold) setLoadingMore(true);
                    }
                }
                dragDir = 0;
                break;
        }
        return true;
    }
}
