// Stands for com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer (not served): own stand-in player
// with back, full-screen and (in full screen) lock buttons. startWindowFullscreen moves the view over
// the activity's content; backFromWindowFull puts it back. Nothing is decoded.
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.GSYVideoPlayer;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.StandardVideoAllCallBack;

public class StandardGSYVideoPlayer extends GSYVideoPlayer {
    private static StandardGSYVideoPlayer fullPlayer;
    private final ImageView backButton, fullscreenButton, lockButton;
    private StandardVideoAllCallBack callBack;
    private LockClickListener lockClickListener;
    private boolean needLockFull, locked, fullscreen, hidActionBar, hidStatusBar;
    private ViewGroup normalParent;
    private int normalIndex, backVisibility;
    private ViewGroup.LayoutParams normalParams;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        backButton = button(android.R.drawable.ic_menu_revert, Gravity.TOP | Gravity.LEFT);
        fullscreenButton = button(android.R.drawable.ic_menu_zoom, Gravity.BOTTOM | Gravity.RIGHT);
        lockButton = button(android.R.drawable.ic_lock_lock, Gravity.CENTER_VERTICAL | Gravity.LEFT);
        lockButton.setVisibility(GONE);
        backButton.setOnClickListener(v -> {
            if (fullscreen) exitFullscreen();
        });
        lockButton.setOnClickListener(v -> {
            locked = !locked;
            int visibility = locked ? GONE : VISIBLE;
            startButton.setVisibility(visibility);
            fullscreenButton.setVisibility(visibility);
            backButton.setVisibility(visibility);
            if (lockClickListener != null) lockClickListener.onClick(v, locked);
        });
    }

    private ImageView button(int icon, int gravity) {
        ImageView b = new ImageView(getContext());
        b.setImageResource(icon);
        addView(b, new FrameLayout.LayoutParams(dp(40), dp(40), gravity));
        return b;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    // Gesture, auto-rotation and animation options of a decoding player; the stand-in has none.
    public void setIsTouchWiget(boolean isTouchWiget) {
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
    }

    public void setLockLand(boolean lockLand) {
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
    }

    /** Shows the lock button while in full screen. */
    public void setNeedLockFull(boolean need) {
        needLockFull = need;
    }

    public void setStandardVideoAllCallBack(StandardVideoAllCallBack standardVideoAllCallBack) {
        callBack = standardVideoAllCallBack;
    }

    public void setLockClickListener(LockClickListener listener) {
        lockClickListener = listener;
    }

    @Override
    protected void onPrepared() {
        if (callBack != null) callBack.onPrepared(url);
    }

    @Override
    protected void onStartError() {
        if (callBack != null) callBack.onClickStartError(url);
    }

    public boolean isIfCurrentIsFullscreen() {
        return fullscreen;
    }

    /**
     * Returns nothing and moves this same view into the activity's content. GSYVideoPlayer instead
     * builds a second player for full screen and returns it, so code written against this stub
     * drives the full-screen player through this instance.
     */
    public void startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        if (fullscreen || !(context instanceof Activity) || getParent() == null) return;
        normalParent = (ViewGroup) getParent();
        normalIndex = normalParent.indexOfChild(this);
        normalParams = getLayoutParams();
        normalParent.removeView(this);
        ((ViewGroup) ((Activity) context).findViewById(android.R.id.content)).addView(this, new FrameLayout.LayoutParams(-1, -1));
        // No enter-full-screen callback is sent here, though leaving full screen reports
        // onQuitFullscreen; GSYVideoPlayer reports both.
        fullscreen = true;
        fullPlayer = this;
        hidActionBar = actionBar;
        hidStatusBar = statusBar;
        showBars(context, actionBar, statusBar, false);
        backVisibility = backButton.getVisibility();
        backButton.setVisibility(VISIBLE);
        lockButton.setVisibility(needLockFull ? VISIBLE : GONE);
    }

    private void exitFullscreen() {
        ((ViewGroup) getParent()).removeView(this);
        normalParent.addView(this, normalIndex, normalParams);
        fullscreen = false;
        fullPlayer = null;
        locked = false;
        startButton.setVisibility(VISIBLE);
        fullscreenButton.setVisibility(VISIBLE);
        backButton.setVisibility(backVisibility);
        lockButton.setVisibility(GONE);
        showBars(getContext(), hidActionBar, hidStatusBar, true);
        if (callBack != null) callBack.onQuitFullscreen(url);
    }

    /** Leaves the full screen opened in this activity; false when none is open. */
    public static boolean backFromWindowFull(Context context) {
        if (fullPlayer == null || fullPlayer.getContext() != context) return false;
        fullPlayer.exitFullscreen();
        return true;
    }
}
