// Stands for com.daimajia.swipe.SwipeLayout (not served): own swipe-to-reveal row on ViewDragHelper.
// The first child is the bottom (action) view, shown at the right edge; the last child is the surface,
// which the user drags left to reveal the bottom view.
package com.daimajia.swipe;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeLayout extends FrameLayout {
    public enum ShowMode { LayDown, PullOut }

    public interface SwipeListener {
        void onOpen(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);
    }

    private final List<SwipeListener> listeners = new ArrayList<>();
    private final ViewDragHelper drag;
    private ShowMode showMode = ShowMode.PullOut;
    private boolean swipeEnabled = true, open;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        drag = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return swipeEnabled && getChildCount() > 1 && child == surface();
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return bottom().getWidth();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                return Math.max(-bottom().getWidth(), Math.min(0, left));
            }

            @Override
            public void onViewCaptured(View child, int pointerId) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }

            @Override
            public void onViewPositionChanged(View child, int left, int top, int dx, int dy) {
                if (showMode == ShowMode.PullOut) bottom().offsetLeftAndRight(dx);
                bottom().setVisibility(left == 0 ? INVISIBLE : VISIBLE);
                for (SwipeListener l : new ArrayList<>(listeners)) l.onUpdate(SwipeLayout.this, left, top);
                invalidate();
            }

            @Override
            public void onViewReleased(View child, float xvel, float yvel) {
                float minVel = drag.getMinVelocity();
                settle(xvel < -minVel || (xvel <= minVel && -child.getLeft() > bottom().getWidth() / 2));
            }
        });
    }

    private View surface() {
        return getChildAt(getChildCount() - 1);
    }

    private View bottom() {
        return getChildAt(0);
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    public void setShowMode(ShowMode mode) {
        showMode = mode;
        requestLayout();
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    /** Opens or closes, sliding when smooth, else at once. */
    public void open(boolean smooth) {
        if (smooth) settle(true); else setOpen(true, true);
    }

    public void close(boolean smooth) {
        if (smooth) settle(false); else setOpen(false, true);
    }

    private void settle(boolean toOpen) {
        if (getChildCount() < 2) return;
        if (drag.smoothSlideViewTo(surface(), toOpen ? -bottom().getWidth() : 0, surface().getTop())) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
        setOpen(toOpen, false);
    }

    private void setOpen(boolean o, boolean relayout) {
        boolean changed = o != open;
        open = o;
        if (relayout) requestLayout();
        if (changed) {
            for (SwipeListener l : new ArrayList<>(listeners)) {
                if (o) l.onOpen(this); else l.onClose(this);
            }
        }
    }

    @Override
    public void computeScroll() {
        if (drag.continueSettling(true)) ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (getChildCount() < 2) return;
        View s = surface(), bt = bottom();
        int bw = bt.getMeasuredWidth();
        int sl = open ? -bw : 0;
        s.layout(sl, s.getTop(), sl + s.getMeasuredWidth(), s.getBottom());
        int bl = showMode == ShowMode.LayDown ? r - l - bw : sl + s.getMeasuredWidth();
        bt.layout(bl, bt.getTop(), bl + bw, bt.getBottom());
        bt.setVisibility(open ? VISIBLE : INVISIBLE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return swipeEnabled && drag.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnabled) return super.onTouchEvent(ev);
        drag.processTouchEvent(ev);
        return true;
    }
}
