/*
 * Hosts one category of news, given by classid, in a FragmentItem, and supports inline video that
 * can expand to full screen. start passes the title and classid as intent extras. onCreate reads
 * them, builds the title bar and a ListVideoUtil tied to the full-screen container, then places
 * the fragment in R.id.content. The lifecycle methods drive the GSYVideoManager player: they
 * remember in the inherited isPlaying flag whether it was playing on pause, resume only in that
 * case, and release all videos on destroy.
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

/**
 * 资讯列表
 */
public class NewsListActivity extends BaseActivity {

    @Bind(R.id.video_full_container)
    FrameLayout videoFullContainer;

    FragmentManager fragmentManager;

    private String title, classid;


    public static void start(Activity context, String title, String classid) {
        Intent intent = new Intent(context, NewsListActivity.class);
        intent.putExtra("classid", classid);
        intent.putExtra("title", title);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.activity_in_slide_left, R.anim.activity_out_slide_left);
    }

    @Override
    protected int provideLayout() {
        return R.layout.activity_new_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getIntent().getStringExtra("title");
        classid = getIntent().getStringExtra("classid");
        setTabBar("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        }, title, "", null);
        backLl.setVisibility(View.VISIBLE);
        // The inherited listVideoUtil is assigned here, and onBackPressed later asks it to leave
        // full screen. Cached video goes under FileUtils.getPath().
        listVideoUtil = new ListVideoUtil(this);
        listVideoUtil.setFullViewContainer(videoFullContainer);
        listVideoUtil.setHideStatusBar(true);
        listVideoUtil.setHideActionBar(true);
        listVideoUtil.setCachePath(new File(FileUtils.getPath()));

        fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.content, FragmentItem.newInstance("资讯", classid, true));
        // commitAllowingStateLoss does not throw if the activity state has already been saved.
        ft.commitAllowingStateLoss();
    }


    /**
     * The super call is omitted, so nothing is written to outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // The playing state is captured before pausing, so onResume restarts only a video that was
        // actually playing.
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

    @Override
    public void onBackPressed() {
        // Back first leaves full-screen video; the activity finishes only when there is no util or
        // it was not in full screen.
        if (listVideoUtil == null || !listVideoUtil.backFromFull()) {
            finishActivity();
        }
    }

}
