// Stands for the video player library's StandardVideoAllCallBack (not served): own code. Player
// events passed to StandardGSYVideoPlayer.setStandardVideoAllCallBack (the app's SampleListener
// implements it); url is the video's URL. The stand-in player decodes nothing, so onAutoComplete
// never comes.
package com.shuyu.gsyvideoplayer.listener;

public interface StandardVideoAllCallBack {
    void onPrepared(String url, Object... objects);

    void onAutoComplete(String url, Object... objects);

    void onClickStartError(String url, Object... objects);

    void onQuitFullscreen(String url, Object... objects);
}
