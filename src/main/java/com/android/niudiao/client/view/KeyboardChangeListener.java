package com.android.niudiao.client.view;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens or closes on an activity, from the shrinking of the
 * window's visible area.
 */
public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface KeyBoardListener {
        void onKeyboardChange(boolean isShow, int keyboardHeight);
    }

    private View mContentView;
    private KeyBoardListener mListener;
    private boolean mShowing;
    private int mMaxHeight;

    public KeyboardChangeListener(Activity activity) {
        mContentView = activity.findViewById(android.R.id.content);
        mContentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setKeyBoardListener(KeyBoardListener listener) {
        mListener = listener;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        mContentView.getWindowVisibleDisplayFrame(r);
        int visible = r.height();
        mMaxHeight = Math.max(mMaxHeight, visible);
        int keyboardHeight = mMaxHeight - visible;
        // Less than a sixth of the window is taken as bars, not a keyboard.
        boolean show = keyboardHeight > mMaxHeight / 6;
        if (show != mShowing) {
            mShowing = show;
            if (mListener != null) {
                mListener.onKeyboardChange(show, show ? keyboardHeight : 0);
            }
        }
    }
}
