/*
 * Hosts the app's main screen: a bottom TabWidget switches between MainFragment and MeFragment,
 * and the middle tab opens a publish action instead of a page. onCreate first asks the server for
 * init data, showing an update dialog when a URL comes back, and loads keywords. Only then does it
 * check the kill flag, so those requests start even when the process is about to die. On a normal
 * start it sets up push, EventBus, the fullscreen video helper and the first fragment, then checks
 * whether the logged-in user still has to bind a phone number or a username. EventBus handlers
 * refresh the red-dot indicator and switch tabs after login or posting.
 */
package com.android.niudiao.client.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.android.niudiao.client.R;
import com.android.niudiao.client.api.result.InitResult;
import com.android.niudiao.client.api.result.LoginResult;
import com.android.niudiao.client.db.UploadDB;
import com.android.niudiao.client.event.LoginEvent;
import com.android.niudiao.client.event.PostSuccessEvent;
import com.android.niudiao.client.event.PushEvent;
import com.android.niudiao.client.event.UpLoadCompleteEvent;
import com.android.niudiao.client.event.UpdateProgressEvent;
import com.android.niudiao.client.oss.upload.UploadService;
import com.android.niudiao.client.push.PushIntentService;
import com.android.niudiao.client.push.PushService;
import com.android.niudiao.client.service.DownloadService;
import com.android.niudiao.client.ui.base.BaseActivity;
import com.android.niudiao.client.ui.fragment.MainFragment;
import com.android.niudiao.client.ui.fragment.MeFragment;
import com.android.niudiao.client.util.Commons;
import com.android.niudiao.client.util.GlobalConstants;
import com.android.niudiao.client.util.HttpHelper;
import com.android.niudiao.client.util.UpdateChecker;
import com.android.niudiao.client.widget.ChooseResourceDialog;
import com.android.niudiao.client.widget.TabWidget;
import com.igexin.sdk.PushManager;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.GSYVideoPlayer;
import com.shuyu.gsyvideoplayer.utils.FileUtils;
import com.shuyu.gsyvideoplayer.utils.ListVideoUtil;

import de.greenrobot.event.EventBus;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

import retrofit2.adapter.Subscriber;

public class MainActivity extends BaseActivity implements TabWidget.OnTabSelectedListener {

    /**
     * An intent extra that, when true, makes this activity finish and kill the whole process in
     * both onCreate and onNewIntent.
     */
    public static final String KILL_SELF = "kill_self";
    /**
     * The tab indexes passed to setTabBarDisplay. Index 1 is the publish action, which never
     * becomes a page.
     */
    public static final int TO_TAB_INDEX = 0;
    public static final int TO_TAB_ME = 2;
    @Bind(R.id.tab)
    TabWidget tabWidget;
    @Bind(R.id.content)
    FrameLayout content;

    @Bind(R.id.video_full_container)
    FrameLayout videoFullContainer;


    Fragment currentFragment;
    MainFragment mainFragment;
    MeFragment meFragment;

    FragmentManager fragmentManager;
    /**
     * Starts at 0 to match mainFragment, which onCreate adds as the first visible page.
     * onTabSelected compares against it to skip reselecting the same tab.
     */
    int currentPage = 0;

    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }


    /**
     * With CLEAR_TOP, an existing MainActivity is brought forward and gets the intent through
     * onNewIntent, which is where the kill flag is checked for a running instance.
     */
    public static void startClearTop(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }


    @Override
    protected boolean checkSDCardInBaseOnCreate() {
        return false;
    }

    @Override
    protected int provideLayout() {
        return R.layout.activity_main;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HttpHelper.getInstance().initMobile(new Observer<InitResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(InitResult value) {
                // The update dialog appears only when the result, its upgrade object and a
                // non-empty URL are all present. Errors are ignored.
                if(value!=null&&value.upgrade!=null&&!TextUtils.isEmpty(value.upgrade.url)){
                    UpdateChecker.getInstance().showUpdateDialog(value.upgrade,MainActivity.this);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
        HttpHelper.getInstance().initKeywords();
        if (getIntent().hasExtra(KILL_SELF) && getIntent().getBooleanExtra(KILL_SELF, false)) {
            finish();
            // finish alone would leave the process alive, so the pid is also killed. System.exit
            // is a second attempt at ending it.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } else {

            PushManager.getInstance().initialize(this.getApplicationContext(), PushService.class);
            PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), PushIntentService.class);
            if(GlobalConstants.isLogin()) {
                // The push alias is bound to the user id only when someone is logged in, so guest
                // devices stay unbound.
                boolean isBind = PushManager.getInstance().bindAlias(MainActivity.this, GlobalConstants.getUser().id);
                Log.e("HttpHelper", "isBind :" + isBind);
            }
            EventBus.getDefault().register(this);
            listVideoUtil = new ListVideoUtil(this);
            listVideoUtil.setFullViewContainer(videoFullContainer);
            listVideoUtil.setHideStatusBar(true);
            listVideoUtil.setHideActionBar(true);
            listVideoUtil.setCachePath(new File(FileUtils.getPath()));
            fragmentManager = getSupportFragmentManager();
            mainFragment = new MainFragment();
            currentFragment = mainFragment;
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.content,mainFragment);
            // commitAllowingStateLoss does not throw if the state has already been saved, whereas
            // commit would throw IllegalStateException.
            fragmentTransaction.commitAllowingStateLoss();
            tabWidget.setOnTabSelectedListener(this);
            // If this calls back into onTabSelected with 0, currentPage is already 0, so no second
            // transaction runs.
            tabWidget.setTabBarDisplay(this, TO_TAB_INDEX);
            UploadDB db = new UploadDB();
            db.updateStateAll();
            HttpHelper.getInstance().getSplashImageFileUrl();
            checkPhone();
        }

    }

    /**
     * Checked in order: a logged-in user with no mobile is sent to bind a phone, and nothing else
     * is checked. Otherwise, if isrepeat is already known, the username screen opens only when it
     * is true. If it is still null, the profile is fetched, the user is re-initialised, and then
     * isrepeat is checked. Profile errors are swallowed.
     */
    private void checkPhone() {
        if(GlobalConstants.isLogin() && TextUtils.isEmpty(GlobalConstants.userMobile)){
            BindPhoneActivity.start(this);
        }else if(GlobalConstants.isLogin() && GlobalConstants.isrepeat!=null){
            if(GlobalConstants.isrepeat){
                BindUsernameActivity.start(this);
            }
        }else if(GlobalConstants.isLogin() && GlobalConstants.isrepeat==null){
            addDisposable(HttpHelper.getInstance().profile(new Subscriber<LoginResult>(new Consumer<LoginResult>() {
                @Override
                public void accept(LoginResult result) throws Exception {
                    if(result!=null&&result.status==0&&result.user!=null){
                        GlobalConstants.initUser(result.user);
                        if(GlobalConstants.isrepeat!=null&&GlobalConstants.isrepeat){
                            BindUsernameActivity.start(MainActivity.this);
                        }
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {

                }
            })));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Records whether a video was playing so onResume resumes only in that case and does not
        // start a video the user had not been watching.
        isPlaying = GSYVideoManager.instance().getMediaPlayer().isPlaying();
        if (isPlaying)
            GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        List<Integer> integers = GlobalConstants.getRedPointList();
        // A red-point list holding only the value 5 hides the indicator. Any other non-empty list
        // shows it. For example, [5] hides it, [5, 3] shows it and [] hides it.
        if(integers.size()!=0 && integers.size() == 1 && integers.get(0) == 5){
            tabWidget.setIndicateDisplay(this,false);
            if (isPlaying)
                GSYVideoManager.onResume();
        }else{
            tabWidget.setIndicateDisplay(this,integers.size()>0);
            if (isPlaying)
                GSYVideoManager.onResume();
        }
    }

    /**
     * The same rule as onResume, applied whenever a push event arrives on the main thread.
     */
    public void onEventMainThread(PushEvent event) {
        List<Integer> integers = GlobalConstants.getRedPointList();
        if(integers.size()!=0 && integers.size() == 1 && integers.get(0) == 5){
            tabWidget.setIndicateDisplay(this, false);
        }else{
            tabWidget.setIndicateDisplay(this, integers.size() > 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the upload and download services together with this activity and releases every
        // video player.
        UploadService.onStopService();
        DownloadService.onStopService();
        EventBus.getDefault().unregister(this);

        GSYVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (intent != null && intent.hasExtra(KILL_SELF) && intent.getBooleanExtra(KILL_SELF, false)) {
            finish();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } else {
            super.onNewIntent(intent);
        }
    }


    /**
     * Does not call super, so no view or fragment state is saved. A recreated activity builds its
     * fragments from scratch in onCreate.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    //登录成功后跳转到对应的标签页
    public void onEventMainThread(LoginEvent event) {
        // Only tabs 0 and 2 are handled, and any other value in the event is ignored.
        if (event.tab == 0)
            tabWidget.setTabBarDisplay(this, TO_TAB_INDEX);
        else if (event.tab == 2)
            tabWidget.setTabBarDisplay(this, TO_TAB_ME);

    }
    //发帖成功后跳转到首页
    public void onEventMainThread(PostSuccessEvent event) {
       tabWidget.setTabBarDisplay(this, TO_TAB_INDEX);
    }

    //更新进度
    public void onEventMainThread(UpdateProgressEvent event) {

    }

    public void onEventMainThread(UpLoadCompleteEvent event) {
    }

    @Override
    public void onTabSelected(int index) {

        // Index 1 never changes currentPage. It logs an event, then opens phone login when there
        // is no user id, or the resource chooser when there is one.
        if (index == 1) {
            Commons.onEvent("app_publish");
            if( TextUtils.isEmpty(GlobalConstants.userid)){
                PhoneLoginActivity.start(this);
            }else{
                ChooseResourceDialog popBottomBlurDialog = new ChooseResourceDialog(this);
                popBottomBlurDialog.show();
            }
        }
        else if (currentPage != index) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.hide(currentFragment);
            currentPage = index;
            switch (index) {
                case 0:
                    if (mainFragment == null) {
                        mainFragment = new MainFragment();
                        fragmentTransaction.add(R.id.content, mainFragment);
                        fragmentTransaction.commitAllowingStateLoss();

                    } else {
                        fragmentTransaction.show(mainFragment).commitAllowingStateLoss();;
                    }
                    currentFragment = mainFragment;
                    break;
                case 2:
                    Commons.onEvent("app_mine");
                    if (meFragment == null) {
                        meFragment = new MeFragment();
                        fragmentTransaction.add(R.id.content, meFragment);
                        fragmentTransaction.commitAllowingStateLoss();
                    } else {
                        fragmentTransaction.show(meFragment).commitAllowingStateLoss();;
                        // On a return to the Me tab, its profile is reloaded, because a hidden
                        // fragment is not recreated.
                        meFragment.loadProfileData();
                    }
                    currentFragment = meFragment;
                    break;
                default:break;
            }
        }
    }

    public void setMsgUnread(int num) {

        // Shows the indicator on tab position 0 with the count when num is positive, and hides it
        // for 0 or less.
        tabWidget.setIndicateDisplay(this, 0, num > 0, num);
    }

    @Override
    public void onBackPressed() {
        // backFromFull returns true when it left fullscreen video, and that consumes the back
        // press. Otherwise the normal back behaviour runs.
        if (!listVideoUtil.backFromFull())
            super.onBackPressed();
    }
}
