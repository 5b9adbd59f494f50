/*
 * Lists the videos for one class id inside a FragmentItem and lets a ListVideoUtil play them
 * full-screen in this screen's container. onCreate reads the title and class id from the intent,
 * sets up the player helper, and then places the fragment in the content area. Playback state is
 * carried from onPause to onResume through isPlaying. All players are released in onDestroy, and
 * the back key leaves full screen before it closes the screen.
 */
package com.android.niudiao.client.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.android.niudiao.client.R;
import com.android.niudiao.client.ui.base.BaseActivity;
import com.android.niudiao.client.ui.fragment.FragmentItem;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.GSYVideoPlayer;
import com.shuyu.gsyvideoplayer.utils.FileUtils;
import com.shuyu.gsyvideoplayer.utils.ListVideoUtil;

import java.io.File;

public class VideoListActivity extends BaseActivity {
    @Bind(R.id.video_full_container)
    FrameLayout videoFullContainer;

    private String title;
    private String classid;



    /**
     * The class id is what reaches FragmentItem; the title only labels the tab bar.
     */
    public static void start(Activity activity, String title,String classid){
        Intent intent=new Intent(activity,VideoListActivity.class);
        intent.putExtra("classid",classid);
        intent.putExtra("title",title);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.activity_in_slide_left, R.anim.activity_out_slide_left);
    }
    @Override
    protected int provideLayout() {
        return R.layout.activity_video_list;
    }

    FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getIntent().getStringExtra("title");
        classid = getIntent().getStringExtra("classid");
        setTabBar("", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();
            }
        }, title, "", null);
        backLl.setVisibility(View.VISIBLE);

        // Full-screen playback is drawn into videoFullContainer with the status and action bars
        // hidden, and the cache directory comes from FileUtils.getPath().
        listVideoUtil = new ListVideoUtil(this);
        listVideoUtil.setFullViewContainer(videoFullContainer);
        listVideoUtil.setHideStatusBar(true);
        listVideoUtil.setHideActionBar(true);

        listVideoUtil.setCachePath(new File(FileUtils.getPath()));
        fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content, FragmentItem.newInstance("节目",classid));
        // commitAllowingStateLoss lets the commit go ahead even after state has been saved,
        // accepting that this transaction may be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Records whether the shared player was running, so onResume only restarts playback that
        // was active before the pause.
        isPlaying = GSYVideoManager.instance().getMediaPlayer().isPlaying();
        if (isPlaying) {
            GSYVideoManager.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isPlaying) {
            GSYVideoManager.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GSYVideoPlayer.releaseAllVideos();
    }

    // State is deliberately not saved.
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onBackPressed() {
        // backFromFull returns true when it handled the press by leaving full screen; the screen
        // closes only otherwise, or when the helper was never created.
        if (listVideoUtil == null || !listVideoUtil.backFromFull()) {
            finishActivity();
        }
    }
}
