/*
 * Shows one topic with three parts: its media and text content in one list, the comments returned
 * with it in a second list, and a bar for liking, disliking, favouriting, following, sharing and
 * commenting. Loading goes through the refresh callback, which fetches a TopicDetailResult and
 * keeps it in topicDetailResult. It then builds both adapters and fills the two header views
 * through drawHeaderView. The like, favourite and follow actions check login and network, call the
 * server, then edit the cached result and redraw the headers from it instead of reloading. Comment
 * creation and deletion change the comment adapter's list and total directly. EventBus events
 * drive replying, deleting comments and closing after the topic is deleted.
 */
package com.android.niudiao.client.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.android.niudiao.client.R;
import com.android.niudiao.client.api.Api;
import com.android.niudiao.client.api.result.Result;
import com.android.niudiao.client.api.result.TopicDetailResult;
import com.android.niudiao.client.bean.Comment;
import com.android.niudiao.client.bean.CommentBean;
import com.android.niudiao.client.bean.FirstPageItem;
import com.android.niudiao.client.bean.Support;
import com.android.niudiao.client.bean.SupportBean;
import com.android.niudiao.client.bean.TopicBean;
import com.android.niudiao.client.bean.User;
import com.android.niudiao.client.event.DelTopicSuccessEvent;
import com.android.niudiao.client.event.OnClickedCommentEvent;
import com.android.niudiao.client.event.OnClickedDetailCommentEvent;
import com.android.niudiao.client.event.OnClickedDetailDeleteCommentEvent;
import com.android.niudiao.client.ui.adapter.ImageListAdapter;
import com.android.niudiao.client.ui.adapter.TenCommentAdapter;
import com.android.niudiao.client.ui.base.BaseActivity;
import com.android.niudiao.client.util.Commons;
import com.android.niudiao.client.util.DialogHelper;
import com.android.niudiao.client.util.GlobalConstants;
import com.android.niudiao.client.util.HttpHelper;
import com.android.niudiao.client.util.ImgLoader;
import com.android.niudiao.client.util.LocalDisplay;
import com.android.niudiao.client.util.ShowUtils;
import com.android.niudiao.client.util.SpUtils;
import com.android.niudiao.client.util.SystemInfoUtil;
import com.android.niudiao.client.view.BadgeCircleImageView;
import com.android.niudiao.client.view.TopicActionsView;
import com.android.niudiao.client.view.ptr.ArtLiveSwipeToLoadView;
import com.android.niudiao.client.widget.CustomShareBoard;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.GSYVideoPlayer;
import com.shuyu.gsyvideoplayer.utils.FileUtils;
import com.shuyu.gsyvideoplayer.utils.ListVideoUtil;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;

import retrofit2.adapter.Subscriber;

/**
 * 江湖详情
 *
 */

public class TopicDetailNewActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener,
        View.OnClickListener {

    /**
     * The scroll listener releases a playing video only when its play tag equals this value.
     */
    private static final String TAG = "TopicDetailActivity";
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.commentRecyclerView)
    RecyclerView mCommentRecyclerView;
    @Bind(R.id.scrollView)
    NestedScrollView mScrollView;
    @Bind(R.id.swipeToLoadView)
    ArtLiveSwipeToLoadView swipeToLoadView;
    @Bind(R.id.comment_bar)
    TopicActionsView mCommentBar;
    @Bind(R.id.video_full_container)
    FrameLayout videoFullContainer;

    /**
     * These header widgets live in headerView or headerView2, not in the activity layout. They are
     * looked up in initHeaderView and initHeaderView2 rather than bound, and are only usable after
     * those have run.
     */
    ImageView mHeadCover;
    BadgeCircleImageView mAvatar;
    TextView mTitle;
    private LayoutInflater inflater;
    TextView mTvUsername;
    TextView mTvCreateTime;
    TextView mAttention;
    private ImageView mArrow;
    TextView mTvContent;
    TextView mBrowseCount;

    /**
     * Each header is inflated once. getData adds headerView to every new content adapter and
     * headerView2 to every new comment adapter, so a refresh reuses the same header views.
     */
    private View headerView;
    private View headerView2;
    private ImageView icon_pendant;
    private LinearLayout mZanAllLayout;
    private ImageView mIvZan;
    private TextView mIvZanNum;
    /**
     * Shown when the comment list is empty. getData, commentCreateApi and delComment each keep it
     * in step with the adapter's data size.
     */
    private View emptyView;

    public static final String SHOWINPUT = "showinput";
    private LinearLayoutManager linearLayoutManager;
    /**
     * Set by drawHeaderView from the first list item. Both stay null until a load succeeds, which
     * is why the share case in onClick checks them.
     */
    public TopicBean topic;
    public User author;
    private ImageListAdapter mAdapter;
    private TenCommentAdapter mCommentAdapter;
    /**
     * The last successful response. The action callbacks change its first topic's flags and counts
     * in place and redraw from it, so those callbacks rely on a load having already succeeded.
     */
    private TopicDetailResult topicDetailResult;
    /**
     * Title and author id of the loaded topic, copied in drawHeaderView. The arrow menu and follow
     * both refuse to act while userId is empty.
     */
    private String topictitle;
    private String userId;

    /**
     * Opens the screen for topicId with a left-slide transition. The id travels as the "id" extra,
     * which onCreate reads back.
     */
    public static void start(Activity context, String topicId, boolean show) {
        Intent intent = new Intent(context, TopicDetailNewActivity.class);
        intent.putExtra("id", topicId);
        intent.putExtra(SHOWINPUT, show);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.activity_in_slide_left, R.anim.activity_out_slide_left);
    }

    /**
     * Id taken from the starting intent. Every request made here and both adapters are keyed by
     * it.
     */
    private String topicId;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        topicId = getIntent().getStringExtra("id");
        initDisplay();
    }

    public void onEventMainThread(OnClickedCommentEvent e) {

    }

    /**
     * Records whether the shared player was playing, so that onResume restarts only playback that
     * this pause actually stopped.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isPlaying = GSYVideoManager.instance().getMediaPlayer().isPlaying();
        if (isPlaying) {
            GSYVideoManager.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isPlaying) {
            GSYVideoManager.onResume();
        }
    }

    /**
     * Unregisters from events and releases every video player, so no playback outlives the screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        GSYVideoPlayer.releaseAllVideos();
    }

    @Override
    protected int provideLayout() {
        return R.layout.activity_topic_detail_new_layout;
    }

    private void initDisplay() {
        // The video helper gets the bound full-screen container to expand video into. getData
        // later hands the same helper to the content adapter so playback and the list are linked.
        listVideoUtil = new ListVideoUtil(this);
        listVideoUtil.setFullViewContainer(videoFullContainer);
        listVideoUtil.setHideStatusBar(true);
        listVideoUtil.setHideActionBar(true);
        listVideoUtil.setCachePath(new File(FileUtils.getPath()));
        inflater = LayoutInflater.from(this);
        initHeaderView();
        initHeaderView2();
        mCommentBar.mZan.setOnClickListener(this);
        mCommentBar.mCai.setOnClickListener(this);
        mCommentBar.mFavor.setOnClickListener(this);
        mCommentBar.mSend.setOnClickListener(this);
        // A preference flag picks the alternate title. It is reset to an empty string at once, so
        // the next open shows the default title unless the flag is set again.
        if (SpUtils.getString("Dynamic_type", "").equals("dynamic")) {
            setTabBar("", null, "动态详情", R.drawable.share_white, this);
            SpUtils.putString("Dynamic_type", "");
        } else {
            setTabBar("", null, "江湖详情", R.drawable.share_white, this);
        }
        backLl.setVisibility(View.VISIBLE);

        swipeToLoadView.setLoadingMore(false);
        // Both lists have vertical scrolling turned off in their own layout managers, so neither
        // scrolls by itself.
        linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(linearLayoutManager);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mCommentRecyclerView.setLayoutManager(layoutManager);

        // Releases the current video once its item leaves the visible range of the content list.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int firstVisibleItem=0;
            int lastVisibleItem=0;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                 // The visible range is recomputed on every scroll callback before the playing
                 // position is compared against it. Example: items 2 to 5 are visible and a video
                 // under this screen's tag plays at position 7; since 7 > 5, all players are
                 // released. At position 4 the video keeps playing.
                 firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                 lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                //大于0说明有播放,//对应的播放列表TAG
                if (listVideoUtil.getPlayPosition() >= 0 && listVideoUtil.getPlayTAG().equals(TAG)) {
                    //当前播放的位置
                    int position = listVideoUtil.getPlayPosition();
                    //不可视的是否播放
                    if (position < firstVisibleItem || position > lastVisibleItem) {
                        //释放掉视频
                        GSYVideoPlayer.releaseAllVideos();
                        listVideoUtil.releaseVideoPlayer();
                    }

                }
            }
        });

        // Load-more is switched off here, so the list is only ever reloaded as a whole through
        // refresh.
        swipeToLoadView.setLoadingMore(false);
        swipeToLoadView.setLoadMoreEnabled(false);//加载更多
        swipeToLoadView.setOnRefreshListener(this);
        swipeToLoadView.setOnLoadMoreListener(this);
        // getData's only caller is onRefresh, so the first fetch depends on this refresh start
        // reaching the listener set just above.
        swipeToLoadView.setRefreshing(true);
    }

    private void initHeaderView() {
        // Inflated without a parent; it is attached later as an adapter header.
        headerView = inflater.inflate(R.layout.activity_topic_detail_new_header, null);
        headerView.setVisibility(View.VISIBLE);
        headerView.setClickable(false);
        mAvatar = (BadgeCircleImageView) headerView.findViewById(R.id.avatar);
        mTitle = (TextView) headerView.findViewById(R.id.title);
        mArrow = (ImageView) headerView.findViewById(R.id.arrow);
        mArrow.setOnClickListener(this);
        mHeadCover = (ImageView) headerView.findViewById(R.id.cover);
        // The cover height is derived from the screen width. Example: a 1080 px screen with
        // dp2px(24) = 72 gives (1080 − 72) * 35 / 71 = 35280 / 71 = 496 px after integer division.
        int mCoverHeight = (LocalDisplay.getScreenWidth() - LocalDisplay.dp2px(20 + 4)) * 35 / 71;
        // Only the existing LayoutParams height is changed, and the cast requires the cover's
        // parent in this header to be a LinearLayout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeadCover.getLayoutParams();
        lp.height = mCoverHeight;

        mTvUsername = (TextView) headerView.findViewById(R.id.tv_username);
        mTvCreateTime = (TextView) headerView.findViewById(R.id.tv_createTime);
        mAttention = (TextView) headerView.findViewById(R.id.attention);
        mAttention.setOnClickListener(this);
        mTvContent = (TextView) headerView.findViewById(R.id.content);
        mBrowseCount = (TextView) headerView.findViewById(R.id.browse_count);
        icon_pendant = (ImageView) headerView.findViewById(R.id.icon_pendant);
    }

    private void initHeaderView2() {
        headerView2 = inflater.inflate(R.layout.activity_topic_detail_new_2_header, null);
        headerView2.setVisibility(View.VISIBLE);
        headerView2.setClickable(false);
        mZanAllLayout = (LinearLayout) headerView2.findViewById(R.id.zan_all_layout);
        LinearLayout.LayoutParams zanAllLayout = (LinearLayout.LayoutParams) mZanAllLayout.getLayoutParams();
        // The like-avatar row is stretched to the full screen width.
        zanAllLayout.width = LocalDisplay.getScreenWidth();
        mIvZan = (ImageView) headerView2.findViewById(R.id.iv_zan);
        mIvZanNum = (TextView) headerView2.findViewById(R.id.iv_zan_num);
        emptyView = headerView2.findViewById(R.id.empty_view);
    }

    /**
     * Fills both headers and the comment bar from the first item of result. It runs after each
     * load and after each successful action. Every flag and count is therefore set from the data,
     * never toggled from the view's previous state.
     */
    private void drawHeaderView(TopicDetailResult result) {
        // A null result or an empty list leaves every view unchanged.
        if (result == null || result.list == null || result.list.size() == 0) {
            return;
        }
        FirstPageItem item = result.list.get(0);
        topic = item.topic;
        author = item.user;
        if (item.user != null) {
            ImgLoader.getInstance().showIcon(item.user.icon, mAvatar);
            Commons.showBadgeIcon(item.user, mAvatar);
            mTvUsername.setText(item.user.username);
            // Codes "1" to "6" each pick their own pendant image. Any other non-null value falls
            // back to the image used for "1", and a null honour leaves the pendant as it was.
            if (item.user.honour != null) {
                if (item.user.honour.equals("1")) {
                    icon_pendant.setImageResource(R.drawable.icon_diao_shou);
                } else if (item.user.honour.equals("2")) {
                    icon_pendant.setImageResource(R.drawable.icon_diao_gong);
                } else if (item.user.honour.equals("3")) {
                    icon_pendant.setImageResource(R.drawable.icon_diao_jiang);
                } else if (item.user.honour.equals("4")) {
                    icon_pendant.setImageResource(R.drawable.icon_diao_shi);
                } else if (item.user.honour.equals("5")) {
                    icon_pendant.setImageResource(R.drawable.icon_diao_zong);
                } else if (item.user.honour.equals("6")) {
                    icon_pendant.setImageResource(R.drawable.icon_diao_sheng);
                } else {
                    icon_pendant.setImageResource(R.drawable.icon_diao_shou);
                }
            }
        }

        // Both the avatar and the username open the author's topic list. They read the topic field
        // at click time, not when the listener is set.
        mAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TopicListActivity.start(TopicDetailNewActivity.this, topic.userid);
            }
        });
        mTvUsername.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TopicListActivity.start(TopicDetailNewActivity.this, topic.userid);
            }
        });
        // Everything below needs the topic. With a null topic, only the user part above is drawn.
        if (item.topic != null) {
            userId = topic.userid;
            topictitle = topic.title;
            // The follow button is hidden when the topic belongs to the signed-in user.
            if (Commons.isSelf(userId, false)) {
                mAttention.setVisibility(View.GONE);
            } else {
                mAttention.setVisibility(View.VISIBLE);
            }
            mTvCreateTime.setText(item.topic.showdate);
            mTitle.setText(item.topic.title);

            ImgLoader.getInstance().showImg(item.topic.coverimg, mHeadCover, R.drawable.ic_default);
            mTvContent.setText(item.topic.content);
            // A liked topic dims and disables the dislike button.
            if (item.topic.has_support) {
                mCommentBar.mCaiImg.setAlpha(0.35f);
                mCommentBar.mCai.setEnabled(false);
            } else {
                mCommentBar.mCaiImg.setAlpha(1f);
                mCommentBar.mCai.setEnabled(true);
            }
            if (item.topic.has_oppositive) {
                mCommentBar.mZanImg.setAlpha(1f);
                mCommentBar.mZan.setEnabled(false);
            } else {
                mCommentBar.mZanImg.setAlpha(1f);
                mCommentBar.mZan.setEnabled(true);
            }
            // These selected states are what onClick and the big like icon read to decide between
            // adding and removing.
            mCommentBar.mZanImg.setSelected(item.topic.has_support);
            mCommentBar.mCaiImg.setSelected(item.topic.has_oppositive);
            mCommentBar.mFavorImg.setSelected(item.topic.has_collect);

            if (item.topic.has_support) {
                mCommentBar.mZanImg.setImageResource(R.drawable.zan_bottom_on);
                mIvZan.setImageResource(R.drawable.zan);

            } else {
                mCommentBar.mZanImg.setImageResource(R.drawable.zan_bottom);
                mIvZan.setImageResource(R.drawable.zan);
            }
            if (item.topic.has_oppositive) {
                mCommentBar.mCaiImg.setImageResource(R.drawable.cai_bottom_on);
            } else {
                mCommentBar.mCaiImg.setImageResource(R.drawable.cai_bottom);
            }
            if (item.topic.has_collect) {
                mCommentBar.mFavorImg.setImageResource(R.drawable.favar_on);
            } else {
                mCommentBar.mFavorImg.setImageResource(R.drawable.favor);
            }
            mAttention.setSelected(item.topic.has_follow);
            mAttention.setText(item.topic.has_follow ? "已关注" : "关注");
            // Like, favourite and dislike counts show as blank text when empty or "0". The browse
            // count shows "0" when empty.
            mCommentBar.mZanTxt.setText(TextUtils.isEmpty(item.topic.supportcount) ? "" : "0".equals(item.topic.supportcount) ? "" : item.topic.supportcount);
            mBrowseCount.setText(TextUtils.isEmpty(item.topic.viewcount) ? "0" : item.topic.viewcount);
            mCommentBar.mFavorTxt.setText(TextUtils.isEmpty(item.topic.collectcount) ? "" : "0".equals(item.topic.collectcount) ? "" : item.topic.collectcount);
            mCommentBar.mCaiTxt.setText(TextUtils.isEmpty(item.topic.oppositivecount) ? "" : "0".equals(item.topic.oppositivecount) ? "" : item.topic.oppositivecount);
            mCommentBar.isHideText();
            // Each child of the like row is one avatar slot. Slot i shows supports[i] when the
            // list has more than i entries, and later slots are hidden, so at most as many likers
            // appear as the layout has children. Example: 8 slots and 3 supports show slots 0 to 2
            // and hide 3 to 7.
            for (int i = 0; i < mZanAllLayout.getChildCount(); i++) {
                BadgeCircleImageView imgView = (BadgeCircleImageView) mZanAllLayout.getChildAt(i);
                if (i < (result.supports == null ? 0 : result.supports.size())) {
                    imgView.setVisibility(View.VISIBLE);
                    final SupportBean support = result.supports.get(i);
                    ImgLoader.getInstance().showIcon(support.user.icon, imgView);
                    Commons.showBadgeIcon(support.user, imgView);
                    imgView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TopicListActivity.start(TopicDetailNewActivity.this, support.user.id);
                        }
                    });
                } else {
                    imgView.setVisibility(View.GONE);
                }
            }
            // An empty count hides the number; any other count shows it.
            if (TextUtils.isEmpty(item.topic.supportcount)) {
                mIvZanNum.setVisibility(View.GONE);
            } else {
                mIvZanNum.setText(item.topic.supportcount);
                mIvZanNum.setVisibility(View.VISIBLE);
            }
            // The big like icon repeats the bar's like button, including the refusal when the
            // topic is already disliked.
            mIvZan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!mCommentBar.mCaiImg.isSelected()) {
                        supportApi(true, !mCommentBar.mZanImg.isSelected());
                    } else {
                        ShowUtils.toast("您已经踩过");
                    }
                }
            });
            // Tapping the like count opens the full list of likers for this topic.
            mIvZanNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SupportListActivity.start(TopicDetailNewActivity.this, topicId);
                }
            });

        }
    }

    @Override
    public void onRefresh() {
        // page is reset before the fetch, and getData increments it only on success.
        page = 0;
        getData();
    }

    /**
     * Load-more is disabled in initDisplay, and this does nothing.
     */
    @Override
    public void onLoadMore() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.arrow:
                // The menu needs a signed-in user and a loaded author id. It is told whether the
                // topic is the user's own.
                if (TextUtils.isEmpty(GlobalConstants.userid)) {
                    ShowUtils.toast("未登录");
                    return;
                }
                if (!TextUtils.isEmpty(userId)) {
                    ShowUtils.showSelectedDialog(TopicDetailNewActivity.this, Commons.isSelf(userId, false), false, topictitle, userId, topicId,"1");
                }
                break;
            case R.id.attention:
                // Sends the opposite of the state the follow button currently shows.
                boolean follow = !mAttention.isSelected();
                follow(follow);
                break;
            case R.id.zan:
                // Like and dislike exclude each other: like is sent only while dislike is not
                // selected. isAdd is true when like is not yet selected, so a second tap removes
                // the like.
                if (!mCommentBar.mCaiImg.isSelected()) {
                    supportApi(true, !mCommentBar.mZanImg.isSelected());
                } else {
                    ShowUtils.toast("您已经踩过");
                }
                break;
            case R.id.favor:
                // Favourite toggles the same way, from the favourite icon's selected state.
                boolean favor = !mCommentBar.mFavorImg.isSelected();
                collectApi(favor);
                break;
            case R.id.cai:
                // Dislike mirrors like: it is refused while like is selected, and isAdd follows
                // the dislike icon's state.
                if (!mCommentBar.mZanImg.isSelected()) {
                    supportApi(false, !mCommentBar.mCaiImg.isSelected());
                } else {
                    ShowUtils.toast("您已经赞过");
                }
                break;
            case R.id.send:
                commentCreateApi();
                break;
            case R.id.img2Frame:
                // topic and author are set only after a successful load, so tapping share before
                // that does nothing.
                if (topic == null || author == null) {
                    break;
                }
                // The shared link is the stored "niudao_auth_topic" prefix followed by the topic
                // id.
                CustomShareBoard.getInstance(TopicDetailNewActivity.this, topic.content, author.username, SpUtils.getString("niudao_auth_topic", "") + topic.id, topic.id, 3).show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (listVideoUtil != null && listVideoUtil.backFromFull()) {
            // A press in full screen video only leaves full screen.
            return;
        }
        finishActivity();
    }

    private void getData() {
        Observable<TopicDetailResult> observable = Api.getInstance().topicNewItem(topicId);
        // The request runs on the io scheduler and both callbacks run on the main thread, where
        // all the view updates below happen.
        Disposable subscription = observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TopicDetailResult>() {
                    @Override
                    public void accept(TopicDetailResult result) throws Exception {
                        swipeToLoadView.setLoadingMore(false);
                        swipeToLoadView.setRefreshing(false);
                        // A null result or a non-zero status only shows a toast and keeps whatever
                        // lists were already shown.
                        if (result == null) {
                            ShowUtils.toast("获取失败请重试");
                        } else if (result.status == 0) {
                            topicDetailResult = result;
                            // A fresh adapter pair is built on every successful load, so a refresh
                            // replaces both lists rather than appending to them.
                            mAdapter = new ImageListAdapter(TopicDetailNewActivity.this, topicId, true);

                            //联动
                            mAdapter.setListVideoUtil(listVideoUtil);
                            // The content list is the first item's topic contents. The first
                            // image, if there is one, becomes the video cover.
                            mAdapter.addData(result.list.get(0).topic.contents);
                            if (result.list.get(0).topic.imgs != null && result.list.get(0).topic.imgs.size() > 0) {
                                mAdapter.setVideoCoverImage(result.list.get(0).topic.imgs.get(0));
                            }
                            mAdapter.addHeaderView(headerView);
                            //评论
                            mCommentAdapter = new TenCommentAdapter(TopicDetailNewActivity.this, topicId, true);
                            mCommentAdapter.setAllCommentsClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    TopicDetailCommentActivity.start(TopicDetailNewActivity.this, topicId, true);
                                }
                            });
                            mCommentAdapter.addData(result.comments);
                            // The total comment count comes from cmtcount, falling back to 0 when
                            // it is empty. The total is kept separately from the number of
                            // comments actually in the list.
                            if (TextUtils.isEmpty(result.list.get(0).topic.cmtcount)) {
                                mCommentAdapter.setTotal(0);
                            } else {
                                mCommentAdapter.setTotal(Integer.parseInt(result.list.get(0).topic.cmtcount));
                            }
                            if (mCommentAdapter.getData().size() == 0) {
                                emptyView.setVisibility(View.VISIBLE);
                            } else {
                                emptyView.setVisibility(View.GONE);
                            }
                            mCommentAdapter.addHeaderView(headerView2);
                            // drawHeaderView runs before the adapters are attached, so the headers
                            // are already filled when first shown. It also sets topic, author and
                            // userId for later clicks.
                            drawHeaderView(result);
                            mCommentRecyclerView.setAdapter(mCommentAdapter);
                            recyclerView.setAdapter(mAdapter);
                            page++;
                        } else {
                            ShowUtils.toast(result.msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures also stop the refresh indicator, so the user can pull to try
                        // again.
                        throwable.printStackTrace();
                        swipeToLoadView.setLoadingMore(false);
                        swipeToLoadView.setRefreshing(false);
                        ShowUtils.toast("获取失败请重试");
                    }
                });

        addDisposable(subscription);
    }

    /**
     * isFavour chooses like (true) or dislike (false), and isAdd chooses adding or removing. The
     * pair goes to the server as one code: like add "1", like remove "2", dislike add "3", dislike
     * remove "4".
     */
    public void supportApi(final boolean isFavour, final boolean isAdd) {
        if (!GlobalConstants.isLogin()) {
            PhoneLoginActivity.start(TopicDetailNewActivity.this);
            return;
        }
        if (!SystemInfoUtil.isNetworkAvailable()) {
            ShowUtils.toast("无网络连接");
            return;
        }
        // The loading dialog is closed in both the success and the error callback.
        DialogHelper.showLoadingDialog(TopicDetailNewActivity.this);
        String isSupport = isFavour ? (isAdd ? "1" : "2") : (isAdd ? "3" : "4");
        HttpHelper.getInstance().support(topicId, isSupport, "3",
                new Subscriber(new Consumer<Result>() {
                    @Override
                    public void accept(Result result) throws Exception {
                        DialogHelper.dismissLoadingDialog();
                        if (result != null) {
                            // Only a zero status changes local state. The cached result is then
                            // edited and redrawn rather than reloaded.
                            if (result.status == 0) {
                                if (isFavour) {
                                    String cnt = topicDetailResult.list.get(0).topic.supportcount;

                                    // An empty count counts as "0". Example: "5" with isAdd
                                    // becomes "6", and "0" on removal stays "0" because the
                                    // decrement is clamped at zero.
                                    if (TextUtils.isEmpty(cnt)) {
                                        cnt = "0";
                                    }
                                    boolean isSupport = isAdd;
                                    topicDetailResult.list.get(0).topic.has_support = isSupport;
                                    cnt = (isSupport ? Integer.parseInt(cnt) + 1 : (Integer.parseInt(cnt) - 1 < 0 ? 0 : Integer.parseInt(cnt) - 1)) + "";
                                    topicDetailResult.list.get(0).topic.supportcount = cnt;
                                    // Adding puts a SupportBean for the current user at the front
                                    // of supports, creating the list if needed, so that user's
                                    // avatar shows in the first slot.
                                    if (isSupport) {
                                        SupportBean support = new SupportBean();
                                        support.support = new Support();
                                        support.support.id = "";
                                        support.support.showdate = Commons.getShowDate(System.currentTimeMillis() + "");
                                        support.user = new User();
                                        support.user.id = GlobalConstants.userid;
                                        support.user.icon = GlobalConstants.userIcon;
                                        support.user.username = GlobalConstants.userName;
                                        if(topicDetailResult.supports == null) {
                                            topicDetailResult.supports = new ArrayList<SupportBean>();
                                        }
                                        topicDetailResult.supports.add(0,support);
                                    } else if (topicDetailResult.supports != null) {
                                        // Removes the user's own entry, wherever it sits in the
                                        // list.
                                        for (int i = 0; i < topicDetailResult.supports.size(); i++) {
                                            SupportBean s = topicDetailResult.supports.get(i);
                                            if (s != null && s.user != null && GlobalConstants.userid != null
                                                    && GlobalConstants.userid.equals(s.user.id)) {
                                                // The loop stops at the first match, so only one
                                                // entry is removed.
                                                topicDetailResult.supports.remove(i);
                                                break;
                                            }
                                        }
                                    }
                                } else {
                                    // A dislike changes only the flag and the count; the supports
                                    // list is left as it is.
                                    boolean hasost = isAdd;
                                    topicDetailResult.list.get(0).topic.has_oppositive = hasost;
                                    String cnt = topicDetailResult.list.get(0).topic.oppositivecount;
                                    if (TextUtils.isEmpty(cnt)) {
                                        cnt = "0";
                                    }
                                    cnt = (hasost ? Integer.parseInt(cnt) + 1 : (Integer.parseInt(cnt) - 1 < 0 ? 0 : Integer.parseInt(cnt) - 1)) + "";
                                    topicDetailResult.list.get(0).topic.oppositivecount = cnt;
                                }
                                // Redrawing from the edited cache updates the bar, the big like
                                // icon, the count and the avatar row together.
                                drawHeaderView(topicDetailResult);
                            } else {
                                ShowUtils.toast(result.msg);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        DialogHelper.dismissLoadingDialog();
                        ShowUtils.toast(throwable.getMessage());
                    }
                })
        );
    }

    /**
     * Follows the same checks and flow as supportApi, but for favourites: "1" adds and "2"
     * removes.
     */
    public void collectApi(final boolean isAdd) {
        if (!GlobalConstants.isLogin()) {
            PhoneLoginActivity.start(TopicDetailNewActivity.this);
            return;
        }
        if (!SystemInfoUtil.isNetworkAvailable()) {
            ShowUtils.toast("无网络连接");
            return;
        }
        DialogHelper.showLoadingDialog(TopicDetailNewActivity.this);
        HttpHelper.getInstance().collect(topicId, isAdd ? "1" : "2", "3",
                new Subscriber(new Consumer<Result>() {
                    @Override
                    public void accept(Result result) throws Exception {
                        DialogHelper.dismissLoadingDialog();
                        if (result != null) {
                            if (result.status == 0) {
                                String cnt = topicDetailResult.list.get(0).topic.collectcount;
                                if (TextUtils.isEmpty(cnt)) {
                                    cnt = "0";
                                }
                                boolean favor = isAdd;
                                topicDetailResult.list.get(0).topic.has_collect = favor;
                                // Same clamped arithmetic as the like count. Example: "3" becomes
                                // "2" on removal, and an empty count becomes "1" when adding.
                                cnt = (favor ? Integer.parseInt(cnt) + 1 : (Integer.parseInt(cnt) - 1 < 0 ? 0 : Integer.parseInt(cnt) - 1)) + "";
                                topicDetailResult.list.get(0).topic.collectcount = cnt;
                                drawHeaderView(topicDetailResult);
                            } else {
                                ShowUtils.toast(result.msg);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        DialogHelper.dismissLoadingDialog();
                        ShowUtils.toast(throwable.getMessage());
                    }
                })
        );
    }

    public void onEventMainThread(OnClickedDetailCommentEvent event) {
        // The event's tag is stored on the input, and commentCreateApi later reads it to decide
        // whether the comment is a reply.
        mCommentBar.mInput.setTag(event.tag);
        mCommentBar.mInput.setHint(event.hint);
        showKeyboard(mCommentBar.mInput);
    }

    public void onEventMainThread(OnClickedDetailDeleteCommentEvent event) {
        // The event's position is passed unchanged as an index into the comment adapter's data.
        delComment(event.position);
    }

    public void onEventMainThread(DelTopicSuccessEvent event) {
        finishActivity();
    }


    public void commentCreateApi() {
        // Here login is judged by an empty userid, which leads to the login screen.
        if (TextUtils.isEmpty(GlobalConstants.userid)) {
            PhoneLoginActivity.start(TopicDetailNewActivity.this);
            return;
        }

        if (TextUtils.isEmpty(mCommentBar.mInput.getText())) {
            ShowUtils.toast("不能发送空消息");
            return;
        }

        String content = mCommentBar.mInput.getText().toString();
        // Content matching the keyword filter is refused with a toast and never sent.
        if (GlobalConstants.keywordFiltering(content)) {
            ShowUtils.toast(R.string.sensitive_word);
            return;
        }

        DialogHelper.showLoadingDialog(TopicDetailNewActivity.this);
        String topicId = this.topicId;
        String repId = "";
        // Only a String tag of the form "comment::…" that splits on "::" into exactly four parts
        // gives a reply id, namely the third part. Example: "comment::a::b::c" gives repId "b";
        // any other tag leaves repId empty.
        if (mCommentBar.mInput.getTag() != null && mCommentBar.mInput.getTag() instanceof String) {
            String tag = (String) mCommentBar.mInput.getTag();
            if (tag != null && tag.startsWith("comment::")) {
                String[] strs = ((String) mCommentBar.mInput.getTag()).split("::");
                if (strs != null && strs.length == 4) {
                    repId = strs[2];
                }
            }
        }
        HttpHelper.getInstance().comment(topicId, repId, content, "3",
                new Subscriber(new Consumer<Comment>() {
                    @Override
                    public void accept(Comment result) throws Exception {
                        DialogHelper.dismissLoadingDialog();
                        // Only a non-null result with status 0 changes the UI. Any other result
                        // just closes the dialog.
                        if (result != null && result.status == 0) {
                            // The input goes back to a new top-level comment: text, hint and reply
                            // tag are all cleared.
                            mCommentBar.mInput.setText("");
                            mCommentBar.mInput.setHint("写评论");
                            mCommentBar.mInput.setTag(null);
                            // The new comment appears immediately: the total goes up by one and a
                            // CommentBean built from the current user is inserted at index 0.
                            mCommentAdapter.setTotal(mCommentAdapter.getTotal() + 1);
                            CommentBean com = new CommentBean();
                            com.comment = result;
                            com.user = new User();
                            com.user.username = GlobalConstants.userName;
                            com.user.icon = GlobalConstants.userIcon;
                            com.user.id = GlobalConstants.userid;

                            mCommentAdapter.getData().add(0, com);
                            mCommentAdapter.notifyDataSetChanged();
                            emptyView.setVisibility(View.GONE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        DialogHelper.dismissLoadingDialog();
                        ShowUtils.toast(throwable.getMessage());
                    }
                })
        );
    }

    /**
     * position indexes the adapter's data list. The comment id is read from that index before the
     * request, and the same index is removed on success, so the list must not change in between.
     */
    public void delComment(final int position) {
        DialogHelper.showLoadingDialog(TopicDetailNewActivity.this);
        HttpHelper.getInstance().delComment(((CommentBean) mCommentAdapter.getData().get(position)).comment.id, "2",
                new Subscriber(new Consumer<Comment>() {
                    @Override
                    public void accept(Comment result) throws Exception {
                        DialogHelper.dismissLoadingDialog();
                        if (result != null && result.status == 0) {
                            // The total drops by one before the entry is removed, and the empty
                            // view follows the remaining size.
                            mCommentAdapter.setTotal(mCommentAdapter.getTotal() - 1);
                            mCommentAdapter.getData().remove(position);
                            if (mCommentAdapter.getData().size() == 0) {
                                emptyView.setVisibility(View.VISIBLE);
                            } else {
                                emptyView.setVisibility(View.GONE);
                            }
                            mCommentAdapter.notifyDataSetChanged();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        DialogHelper.dismissLoadingDialog();
                        ShowUtils.toast(throwable.getMessage());
                    }
                })
        );
    }

    /**
     * Follows or unfollows the author held in userId. Before a successful load userId is empty,
     * and the request is refused with a toast.
     */
    public void follow(final boolean isfollow) {
        if (!GlobalConstants.isLogin()) {
            PhoneLoginActivity.start(TopicDetailNewActivity.this);
            return;
        }
        if (!SystemInfoUtil.isNetworkAvailable()) {
            ShowUtils.toast("无网络连接");
            return;
        }
        if (TextUtils.isEmpty(userId)) {
            ShowUtils.toast("用户ID为空");
            return;
        }
        DialogHelper.showLoadingDialog(TopicDetailNewActivity.this);
        HttpHelper.getInstance().follow(userId, isfollow ? "1" : "2",
                new Subscriber(new Consumer<Result>() {
                    @Override
                    public void accept(Result result) throws Exception {
                        DialogHelper.dismissLoadingDialog();
                        if (result != null) {
                            if (result.status == 0) {
                                // Only the cached has_follow flag changes; the redraw then updates
                                // the button's selected state and text.
                                topicDetailResult.list.get(0).topic.has_follow = isfollow;
                                drawHeaderView(topicDetailResult);
                            } else {
                                ShowUtils.toast(result.msg);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        DialogHelper.dismissLoadingDialog();
                        ShowUtils.toast(throwable.getMessage());
                    }
                })
        );
    }

}
