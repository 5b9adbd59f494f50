// Stands for com.shuyu.gsyvideoplayer.utils.ListVideoUtil (not served): own code. One stand-in player
// shared by a list: it sits on top of the container of the row whose position and tag were set with
// setPlayPositionAndTag (that row's play button is hidden); its full-screen button moves it into the
// full-view container and back.
package com.shuyu.gsyvideoplayer.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.GSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.io.File;

public class ListVideoUtil {
    private final Context context;
    private final StandardGSYVideoPlayer player;
    private ViewGroup fullContainer, listParent;
    private boolean hideStatusBar, hideActionBar, full;
    private File cachePath;
    private int playPosition = -1;
    private String playTAG = "";

    public ListVideoUtil(Context context) {
        this.context = context;
        player = new StandardGSYVideoPlayer(context);
        player.getBackButton().setVisibility(View.GONE);
        player.getBackButton().setOnClickListener(v -> backFromFull());
        player.getFullscreenButton().setOnClickListener(v -> {
            if (!backFromFull()) toFull();
        });
    }

    public void setFullViewContainer(ViewGroup container) {
        fullContainer = container;
    }

    public void setHideStatusBar(boolean hide) {
        hideStatusBar = hide;
    }

    public void setHideActionBar(boolean hide) {
        hideActionBar = hide;
    }

    public void setCachePath(File path) {
        cachePath = path;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public String getPlayTAG() {
        return playTAG;
    }

    public void setPlayPositionAndTag(int position, String tag) {
        playPosition = position;
        playTAG = tag;
    }

    public void startPlay(String url, boolean cache) {
        player.setUp(url, cache, cachePath, "");
        player.startPlayLogic();
    }

    /** Called when a row binds: puts the player on its container if it is the playing row, else takes it off. */
    public void addVideoPlayer(int position, View cover, String tag, ViewGroup container, View playBtn) {
        if (position == playPosition && tag.equals(playTAG)) {
            listParent = container;
            if (!full && player.getParent() != container) {
                detach();
                container.addView(player, new ViewGroup.LayoutParams(-1, -1));
            }
            playBtn.setVisibility(View.INVISIBLE);
        } else {
            if (player.getParent() == container) container.removeView(player);
            playBtn.setVisibility(View.VISIBLE);
        }
    }

    public void releaseVideoPlayer() {
        backFromFull();
        detach();
        player.release();
        listParent = null;
        playPosition = -1;
        playTAG = "";
    }

    private void detach() {
        if (player.getParent() != null) ((ViewGroup) player.getParent()).removeView(player);
    }

    private void toFull() {
        if (fullContainer == null) return;
        detach();
        fullContainer.addView(player, new ViewGroup.LayoutParams(-1, -1));
        fullContainer.setVisibility(View.VISIBLE);
        player.getBackButton().setVisibility(View.VISIBLE);
        full = true;
        GSYVideoPlayer.showBars(context, hideActionBar, hideStatusBar, false);
    }

    /** Leaves full screen; false when it was not full screen. */
    public boolean backFromFull() {
        if (!full) return false;
        detach();
        fullContainer.setVisibility(View.GONE);
        player.getBackButton().setVisibility(View.GONE);
        full = false;
        if (listParent != null) listParent.addView(player, new ViewGroup.LayoutParams(-1, -1));
        GSYVideoPlayer.showBars(context, hideActionBar, hideStatusBar, true);
        return true;
    }
}
