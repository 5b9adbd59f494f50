// Stands for com.shuyu.gsyvideoplayer.GSYVideoManager (not served): own stand-in. Reports and
// pauses/resumes the play state of the one current GSYVideoPlayer; nothing is decoded.
package com.shuyu.gsyvideoplayer;

public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();
    private final Player player = new Player();

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public Player getMediaPlayer() {
        return player;
    }

    public static void onPause() {
        if (GSYVideoPlayer.current != null) GSYVideoPlayer.current.setPlaying(false);
    }

    public static void onResume() {
        if (GSYVideoPlayer.current != null) GSYVideoPlayer.current.setPlaying(true);
    }

    public static class Player {
        public boolean isPlaying() {
            return GSYVideoPlayer.current != null && GSYVideoPlayer.current.isPlaying();
        }
    }
}
