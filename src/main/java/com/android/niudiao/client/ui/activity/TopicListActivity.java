/*
 * Shows one user's profile page: a header with the user's details above a paged, pull-to-refresh
 * list of their topics, with a follow button. onCreate wires the swipe layout, the HomeAdapter and
 * a shared ListVideoUtil, then turns on refreshing; the resulting onRefresh sets page to 0 and
 * calls getData, which fetches a page and hands it to dealResult. dealResult fills the adapter,
 * draws the header from the returned user and advances page, so later load-more calls fetch the
 * next page. The follow button reads userId, which is set only once drawHeaderView has run.
 */
package com.android.niudiao.client.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.android.niudiao.client.R;
import com.android.niudiao.client.api.Api;
import com.android.niudiao.client.api.result.DataResult;
import com.android.niudiao.client.api.result.Result;
import com.android.niudiao.client.bean.User;
import com.android.niudiao.client.event.DelTopicSuccessEvent;
import com.android.niudiao.client.ui.adapter.HomeAdapter;
import com.android.niudiao.client.ui.base.BaseActivity;
import com.android.niudiao.client.util.Commons;
import com.android.niudiao.client.util.DialogHelper;
import com.android.niudiao.client.util.GlobalConstants;
import com.android.niudiao.client.util.HttpHelper;
import com.android.niudiao.client.util.ImgLoader;
import com.android.niudiao.client.util.ShowUtils;
import com.android.niudiao.client.util.SystemInfoUtil;
import com.android.niudiao.client.view.BadgeCircleImageView;
import com.android.niudiao.client.view.ptr.ArtLiveSwipeToLoadView;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.shuyu.gsyvideoplayer.utils.FileUtils;
import com.shuyu.gsyvideoplayer.utils.ListVideoUtil;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import retrofit2.adapter.Subscriber;

/**
 * 个人页视频列表
 */
public class TopicListActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.swipeToLoadView)
    ArtLiveSwipeToLoadView swipeToLoadView;
    @Bind(R.id.video_full_container)
    FrameLayout videoFullContainer;
    @Bind(R.id.attention)
    TextView mAttention;

    private View headerView;
    private BadgeCircleImageView mAvatar;
    private TextView mUsername, mCityTv, mFollowTv, mFansTv, mUserIntro;
    private ImageView mSexTv;
    private LinearLayout mHeadLayout;
    private ImageView icon_pendant;

    HomeAdapter adapter;

    private String userId;
    private LayoutInflater inflater;

    /**
     * Opens the profile for uid with a slide-in animation; uid reaches onCreate through the "uid"
     * extra.
     */
    public static void start(Activity context, String uid) {
        Intent intent = new Intent(context, TopicListActivity.class);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.activity_in_slide_left, R.anim.activity_out_slide_left);
    }

    /**
     * NEW_TASK together with CLEAR_TASK drops the caller's whole task, so this page becomes the
     * root of a fresh task.
     */
    public static void startClearTop(Activity context, String uid) {
        Intent intent = new Intent(context, TopicListActivity.class);
        intent.putExtra("uid", uid);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.activity_in_slide_left, R.anim.activity_out_slide_left);
    }

    String uid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setTabBar("", null, "个人主页", "", null);
        // Shows the back button in the title bar that setTabBar built.
        backLl.setVisibility(View.VISIBLE);
        uid = getIntent().getStringExtra("uid");
        // One ListVideoUtil is shared with the adapter, so list videos play through it and go full
        // screen inside videoFullContainer.
        listVideoUtil = new ListVideoUtil(this);
        listVideoUtil.setFullViewContainer(videoFullContainer);
        listVideoUtil.setHideStatusBar(true);
        listVideoUtil.setHideActionBar(true);
        listVideoUtil.setCachePath(new File(FileUtils.getPath()));
        inflater = LayoutInflater.from(this);
        initHeaderView();
        swipeToLoadView.setOnRefreshListener(this);
        swipeToLoadView.setOnLoadMoreListener(this);
        adapter = new HomeAdapter(this);
        adapter.setListVideoUtil(listVideoUtil);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Nothing else loads the first page: the refresh started here reaches onRefresh, which
        // resets page and calls getData.
        swipeToLoadView.setRefreshing(true);
    }

    /**
     * 头部信息
     */
    private void initHeaderView() {
        // The header is inflated with no parent; dealResult attaches it to the adapter only once a
        // first page arrives carrying a user.
        headerView = inflater.inflate(R.layout.activity_my_topic_list_header, null);
        headerView.setClickable(false);
        mAvatar = (BadgeCircleImageView) headerView.findViewById(R.id.avatar);
        mUsername = (TextView) headerView.findViewById(R.id.username);
        mCityTv = (TextView) headerView.findViewById(R.id.city_tv);
        mSexTv = (ImageView) headerView.findViewById(R.id.sex_tv);
        mFollowTv = (TextView) headerView.findViewById(R.id.follow_tv);
        mFansTv = (TextView) headerView.findViewById(R.id.fans_tv);
        mUserIntro = (TextView) headerView.findViewById(R.id.user_intro);
        mHeadLayout = (LinearLayout) headerView.findViewById(R.id.head_layout);
        icon_pendant = (ImageView) headerView.findViewById(R.id.icon_pendant);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        // Forces the header's top layout to the full screen width, with -2 (WRAP_CONTENT) height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, -2);
        mHeadLayout.setLayoutParams(params);
        // mAttention belongs to the activity layout, not the header. Each click asks for the
        // opposite of its current selected state, so it toggles between follow and unfollow.
        mAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                follow(!mAttention.isSelected());
            }
        });
    }

    /**
     * A null user leaves the header untouched. This is the only place userId is set, so follow()
     * refuses to run until it has been called.
     */
    private void drawHeaderView(User user) {
        if (user != null) {
            ImgLoader.getInstance().showIcon(user.icon, mAvatar);
            Commons.showBadgeIcon(user, mAvatar);
            mUsername.setText(user.username);
            // A null honour leaves the pendant image as it was. Any unlisted code falls back to
            // the first badge.
            if (user.honour != null) {
                // 1钓手2钓宫3钓浆4钓师5钓总6钓圣
                if (user.honour.equals("1")) {
                    icon_pendant.setImageResource(R.drawable.icon_diao_shou);
                } else if (user.honour.equals("2")) {
                    icon_pendant.setImageResource(R.drawable.icon_diao_gong);
                } else if (user.honour.equals("3")) {
                    icon_pendant.setImageResource(R.drawable.icon_diao_jiang);
                } else if (user.honour.equals("4")) {
                    icon_pendant.setImageResource(R.drawable.icon_diao_shi);
                } else if (user.honour.equals("5")) {
                    icon_pendant.setImageResource(R.drawable.icon_diao_zong);
                } else if (user.honour.equals("6")) {
                    icon_pendant.setImageResource(R.drawable.icon_diao_sheng);
                } else {
                    icon_pendant.setImageResource(R.drawable.icon_diao_shou);
                }
            }

            if (!TextUtils.isEmpty(user.province)) {
                // Shows the city only when a province is present; province "X" and city "Y"
                // display as "X Y".
                mCityTv.setText(user.province + " " + user.city);
                mCityTv.setVisibility(View.VISIBLE);
            } else {
                mCityTv.setVisibility(View.GONE);
            }
            userId = user.id;
            // The follow button is hidden when the profile is the signed-in user's own.
            if (Commons.isSelf(userId, false)) {
                mAttention.setVisibility(View.GONE);
            } else {
                mAttention.setVisibility(View.VISIBLE);
            }
            mAttention.setSelected(user.has_follow);
            mAttention.setText(user.has_follow ? "已关注" : "关注");

            // Only sex 2 gets the girl icon; every other value, 0 included, gets the boy icon.
            mSexTv.setImageResource(user.sex == 2 ? R.drawable.icon_sex_girl : R.drawable.icon_sex_boy);
            if (!TextUtils.isEmpty(user.intro)) {
                mUserIntro.setVisibility(View.VISIBLE);
                mUserIntro.setText(user.intro);
            } else {
                mUserIntro.setVisibility(View.GONE);
            }
            // The follow and fan counts are filled in but kept hidden.
            mFollowTv.setVisibility(View.GONE);
            mFollowTv.setText("关注 " + user.followcount);
            mFansTv.setVisibility(View.GONE);
            mFansTv.setText("粉丝 " + user.fanscount);
        }
    }

    @Override
    protected int provideLayout() {
        return R.layout.activity_my_topic_list_layout;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Back goes through finishActivity instead of the default Activity handling.
        finishActivity();
    }

    private void getData() {
        // page and pageSize are sent as strings. page counts from 0 and is advanced only by
        // dealResult.
        Observable<DataResult> observable = Api.getInstance().myTopicList(uid, "" + page, "" + pageSize);
        // The request runs on an io thread and its callbacks run on the main thread, since they
        // touch views. The subscription is passed to addDisposable.
        addDisposable(observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DataResult>() {
                    @Override
                    public void accept(DataResult result) throws Exception {
                        // Success and failure both stop the refresh and load-more spinners, so
                        // neither can stay spinning.
                        swipeToLoadView.setLoadingMore(false);
                        swipeToLoadView.setRefreshing(false);
                        dealResult(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        swipeToLoadView.setLoadingMore(false);
                        swipeToLoadView.setRefreshing(false);
                        ShowUtils.toast("获取失败请重试");
                    }
                }));
    }

    /**
     * Handles three failure cases with the same toast and without advancing page: a null result, a
     * non-zero status, and a null list. A retry therefore asks for the same page again.
     */
    private void dealResult(DataResult result) {
        if (result == null) {
            ShowUtils.toast("获取失败请重试");
        } else if (result.status == 0) {
            // Page 0 is a refresh. It clears the adapter before adding, so a pull-to-refresh
            // replaces the list instead of appending to it.
            if (page == 0) {
                if (result.list == null) {
                    ShowUtils.toast("获取失败请重试");
                    return;
                }
                adapter.setTotal(result.total);
                adapter.getData().clear();
                adapter.addData(result.list);
                // The header is attached and drawn only when the first page carries a user.
                if (result.user != null) {
                    adapter.addHeaderView(headerView);
                    drawHeaderView(result.user);
                }
                // A short page means the end of the list. With pageSize 10, a page of 7 items
                // turns load-more off; a full 10 leaves it on.
                if (result.list.size() < pageSize) {
                    swipeToLoadView.setLoadingMore(false);
                    swipeToLoadView.setLoadMoreEnabled(false);
                } else {
                    swipeToLoadView.setLoadMoreEnabled(true);
                }
            } else {
                if (result.list == null) {
                    ShowUtils.toast("获取失败请重试");
                    return;
                }
                adapter.setTotal(result.total);
                // Later pages are appended to what the adapter already holds.
                adapter.addData(result.list);
                if (result.list.size() < pageSize) {
                    swipeToLoadView.setLoadingMore(false);
                    swipeToLoadView.setLoadMoreEnabled(false);
                } else {
                    swipeToLoadView.setLoadMoreEnabled(true);
                }
            }
            // Reached only when the list was accepted. After the page-0 result, page is 1, so the
            // next onLoadMore fetches the second page.
            page++;
        } else {
            ShowUtils.toast("获取失败请重试");
        }
    }

    /**
     * When a topic is deleted, the list reloads from page 0 by starting a refresh. This is skipped
     * if a refresh is already running, so no second request is sent.
     */
    public void onEventMainThread(DelTopicSuccessEvent event) {
        if (swipeToLoadView != null && !swipeToLoadView.isRefreshing()) {
            swipeToLoadView.setRefreshing(true);
        }
    }

    @Override
    public void onRefresh() {
        // page is reset before getData, so dealResult treats the reply as a fresh first page.
        page = 0;
        getData();
    }

    @Override
    public void onLoadMore() {
        // Load-more keeps the current page, which dealResult has already advanced past the last
        // page received.
        getData();
    }

    /**
     * The checks run in order: login, then network, then a known userId. A signed-out user is sent
     * to phone login, and no request is made.
     */
    public void follow(final boolean isfollow) {
        if (!GlobalConstants.isLogin()) {
            PhoneLoginActivity.start(this);
        } else if (!SystemInfoUtil.isNetworkAvailable()) {
            ShowUtils.toast("无网络连接");
        } else if (TextUtils.isEmpty(userId)) {
            ShowUtils.toast("用户ID为空");
        } else {
            // The loading dialog is dismissed in both callbacks. A null result only dismisses it
            // and leaves the button as it was.
            DialogHelper.showLoadingDialog(this);
            // "1" asks to follow and "2" to unfollow.
            HttpHelper.getInstance().follow(userId, isfollow ? "1" : "2", new Subscriber(
                    new Consumer<Result>() {
                        @Override
                        public void accept(Result result) throws Exception {
                            DialogHelper.dismissLoadingDialog();
                            if (result != null) {
                                if (result.status == 0) {
                                    // The button state changes only after the server returns
                                    // status 0. Until then it keeps its old selection, so a failed
                                    // request needs no rollback.
                                    boolean has_follow = isfollow;
                                    mAttention.setSelected(has_follow);
                                    mAttention.setText(has_follow ? "已关注" : "关注");
                                } else {
                                    ShowUtils.toast(result.msg);
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    DialogHelper.dismissLoadingDialog();
                    // The exception's own message is shown as the toast.
                    ShowUtils.toast(throwable.getMessage());
                }
            }));
        }
    }
}
