// Stands for com.shuyu.gsyvideoplayer.GSYVideoPlayer (not served): own stand-in player view. It shows
// the thumb view and a play/pause button and keeps a play state for its URL; nothing is decoded.
// Only one player is current (playing or paused) at a time.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;

public class GSYVideoPlayer extends FrameLayout {
    static GSYVideoPlayer current;
    protected String url;
    protected final ImageView startButton;
    private final FrameLayout thumbContainer;
    private boolean started, playing;

    public GSYVideoPlayer(Context context) {
        this(context, null);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        thumbContainer = new FrameLayout(context);
        addView(thumbContainer, new LayoutParams(-1, -1));
        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        addView(startButton, new LayoutParams(dp(48), dp(48), Gravity.CENTER));
        startButton.setOnClickListener(v -> clickStart());
    }

    protected int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /** Sets the video; the cache options are kept by a decoding player only. */
    public void setUp(String url, boolean cacheWithPlay, File cachePath, String title) {
        release();
        this.url = url;
    }

    public void setThumbImageView(View view) {
        thumbContainer.removeAllViews();
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        thumbContainer.addView(view, new LayoutParams(-1, -1));
    }

    private void clickStart() {
        if (TextUtils.isEmpty(url)) onStartError();
        else if (started) setPlaying(!playing);
        else startPlayLogic();
    }

    public void startPlayLogic() {
        if (current != null && current != this) current.release();
        current = this;
        started = true;
        setPlaying(true);
        // onPrepared runs at once, inside startPlayLogic, in this stub; in the real library it
        // comes later, once the media player has prepared the stream asynchronously.
        onPrepared();
    }

    void setPlaying(boolean play) {
        playing = play;
        startButton.setImageResource(play ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    public boolean isPlaying() {
        return playing;
    }

    public void release() {
        if (current == this) current = null;
        started = false;
        setPlaying(false);
    }

    public static void releaseAllVideos() {
        if (current != null) current.release();
    }

    protected void onPrepared() {
    }

    protected void onStartError() {
    }

    /** Hides (show false) or shows again the activity's action bar and/or status bar. */
    public static void showBars(Context context, boolean actionBar, boolean statusBar, boolean show) {
        if (statusBar && context instanceof Activity) {
            if (show) ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            else ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        ActionBar bar = actionBar && context instanceof AppCompatActivity ? ((AppCompatActivity) context).getSupportActionBar() : null;
        if (bar != null) {
            if (show) bar.show(); else bar.hide();
        }
    }
}
