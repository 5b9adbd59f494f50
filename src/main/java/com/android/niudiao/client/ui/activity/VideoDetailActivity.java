/*
 * Shows one video's detail screen: a player, a header with title, description, category and grids
 * of recommended and past videos, and a paged comment list under it, with a comment bar for
 * liking, favoriting and sending. Loading starts through the swipe layout: onRefresh resets page
 * and calls getData, which fetches the detail and the first comment page, builds a new
 * CommentAdapter and fills the header through drawHeaderView. onLoadMore calls getComments, which
 * appends later pages and advances the same page counter. Comment, delete, like and favorite
 * requests go through HttpHelper and update mAdapter or the comment bar on success. Event-bus
 * events from the list set a reply target or delete a comment, while lifecycle and orientation
 * callbacks pause, resume and switch the player between inline and fullscreen.
 */
package com.android.niudiao.client.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.android.niudiao.client.R;
import com.android.niudiao.client.api.Api;
import com.android.niudiao.client.api.result.CommonCommentResult;
import com.android.niudiao.client.api.result.Result;
import com.android.niudiao.client.api.result.VideoDetailResult;
import com.android.niudiao.client.bean.Comment;
import com.android.niudiao.client.bean.CommentBean;
import com.android.niudiao.client.bean.FirstPageItem;
import com.android.niudiao.client.bean.User;
import com.android.niudiao.client.bean.VideoBean;
import com.android.niudiao.client.event.OnClickedCommentEvent;
import com.android.niudiao.client.event.OnClickedDeleteCommentEvent;
import com.android.niudiao.client.ui.adapter.CommentAdapter;
import com.android.niudiao.client.ui.adapter.RecommendViewAdapter;
import com.android.niudiao.client.ui.base.BaseActivity;
import com.android.niudiao.client.util.DialogHelper;
import com.android.niudiao.client.util.GlobalConstants;
import com.android.niudiao.client.util.HttpHelper;
import com.android.niudiao.client.util.ImgLoader;
import com.android.niudiao.client.util.ShowUtils;
import com.android.niudiao.client.util.SpUtils;
import com.android.niudiao.client.util.SystemInfoUtil;
import com.android.niudiao.client.view.CollapsedTextView;
import com.android.niudiao.client.view.CommentBarView;
import com.android.niudiao.client.view.GridItemDecoration;
import com.android.niudiao.client.view.ptr.ArtLiveSwipeToLoadView;
import com.android.niudiao.client.widget.CustomShareBoard;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.GSYVideoPlayer;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.FileUtils;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import retrofit2.adapter.Subscriber;

/**
 * Serves as its own refresh, load-more and click listener. onClick dispatches by view id for the
 * back button, the description arrow, the empty view and the comment bar buttons.
 */
public class VideoDetailActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener,
        View.OnClickListener {
    private final String TAG = VideoDetailActivity.class.getSimpleName();
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.swipeToLoadView)
    ArtLiveSwipeToLoadView swipeToLoadView;
    @Bind(R.id.comment_bar)
    CommentBarView mCommentBar;
    @Bind(R.id.detail_player)
    StandardGSYVideoPlayer detailPlayer;
    @Bind(R.id.duration)
    TextView mDuration;
    @Bind(R.id.iv_back)
    ImageView mBack;
    @Bind(R.id.video_layout)
    RelativeLayout videoLayout;

    private View mRecommendView;
    private RecyclerView mRecyclerView;
    private LayoutInflater inflater;
    private CommentAdapter mAdapter;
    private TextView mTitle;
    private CollapsedTextView mDescContent;
    private ImageView mMore;
    private ImageView mIcon;
    private TextView mName;
    private TextView mCommentCount;
    private TextView mShareAction;
    /**
     * Inflated once in initDisplay and then reused. Each successful getData attaches it as the
     * header of the newly built adapter.
     */
    private View headerView;
    private ImageView mCover;

    /**
     * Set by onNewIntent and cleared by drawHeaderView. While it is true, the next header draw
     * releases the player and sets it up again, even though the video layout is already visible.
     */
    boolean needUpdateVideoData = false;

    /**
     * Lives inside headerView. It is shown when the comment list is empty, and clicking it opens
     * the keyboard on the comment input.
     */
    private View emptyView;
    private View mPastView;
    private RecyclerView recyclerView_past;
    private LinearLayout see_past;
    private ImageView mIconShafa;
    /**
     * Shared by both header grids. drawHeaderView removes it before adding it, so repeated draws
     * don't stack the spacing twice.
     */
    private GridItemDecoration gridItemDecoration;
    private OrientationUtils orientationUtils;

    /**
     * Becomes true when the player reports it is prepared. Together with isPause, it gates the
     * orientation handling in onConfigurationChanged.
     */
    private boolean isPlay;
    private boolean isPause;
    LinearLayoutManager linearLayoutManager;

    private String videoId;
    public VideoBean videoBean;
    private boolean showInput = false;

    public static final String SHOWINPUT = "showinput";

    /**
     * Puts the video id under "id" and the input flag under SHOWINPUT, the same keys that onCreate
     * and onNewIntent read, then plays the slide-left transition.
     */
    public static void start(Activity context, String videoId, boolean showInput) {
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra("id", videoId);
        intent.putExtra(SHOWINPUT, showInput);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.activity_in_slide_left, R.anim.activity_out_slide_left);
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Registered here and unregistered in onDestroy. The two onEventMainThread methods receive
        // comment taps and delete requests from the list.
        EventBus.getDefault().register(this);
        videoId = getIntent().getStringExtra("id");
        showInput = getIntent().getBooleanExtra(SHOWINPUT, false);

        // Created before initDisplay runs, so every later header draw can remove and re-add this
        // same instance.
        gridItemDecoration = new GridItemDecoration(12);
        initDisplay();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        videoId = intent.getStringExtra("id");
        showInput = intent.getBooleanExtra(SHOWINPUT, false);
        needUpdateVideoData = true;
        swipeToLoadView.setRefreshing(true);
    }

    @Override
    protected int provideLayout() {
        return R.layout.activity_video_detail_layout;
    }

    /**
     * Wires the listeners and configures the player. initHeaderView must run first, because
     * emptyView, mDescContent and mMore are only assigned there and are used right after. onCreate
     * never calls getData; the setRefreshing(true) at the end is what starts the first load.
     */
    private void initDisplay() {
        mBack.setOnClickListener(this);
        inflater = LayoutInflater.from(this);
        headerView = inflater.inflate(R.layout.activity_video_detail_header, null);
        initHeaderView();
        headerView.setVisibility(View.VISIBLE);
        headerView.setClickable(false);
        emptyView.setOnClickListener(this);
        ViewTreeObserver vto = mDescContent.getViewTreeObserver();
        // Show the "more" arrow only when the description does not fit its width
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself, so the check runs once. For example, a view 600 px
                // wide with text measuring 750 px shows the arrow; text measuring 400 px leaves
                // the arrow's visibility unchanged.
                mDescContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                double w0 = (double) mDescContent.getWidth();
                double w1 = mDescContent.getPaint().measureText(mDescContent.getText().toString());
                if (w1 >= w0) {
                    mMore.setVisibility(View.VISIBLE);
                }
            }
        });
        mMore.setOnClickListener(this);
        mCommentBar.mZan.setOnClickListener(this);
        mCommentBar.mFavor.setOnClickListener(this);
        mCommentBar.mSend.setOnClickListener(this);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The player's own back button is hidden because mBack handles going back for this screen.
        detailPlayer.getBackButton().setVisibility(View.GONE);

        // Orientation following starts disabled and is enabled in onPrepared, so rotation only
        // matters once a video is ready. The lock listener below turns it off again while the
        // player is locked.
        orientationUtils = new OrientationUtils(this, detailPlayer);
        orientationUtils.setEnable(false);

        detailPlayer.setIsTouchWiget(true);
        detailPlayer.setRotateViewAuto(true);
        detailPlayer.setLockLand(false);
        detailPlayer.setShowFullAnimation(false);
        detailPlayer.setNeedLockFull(true);

        // The fullscreen button first lets orientationUtils change the orientation, then opens the
        // player in window fullscreen with its action and status bars hidden.
        detailPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orientationUtils.resolveByClick();
                detailPlayer.startWindowFullscreen(VideoDetailActivity.this, true, true);
            }
        });

        // The duration label sits over the player. It is hidden once playback is prepared and
        // shown again after playback completes or a start attempt fails.
        detailPlayer.setStandardVideoAllCallBack(new SampleListener() {
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                orientationUtils.setEnable(true);
                isPlay = true;
                mDuration.setVisibility(View.GONE);
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
                mDuration.setVisibility(View.VISIBLE);
            }

            @Override
            public void onClickStartError(String url, Object... objects) {
                super.onClickStartError(url, objects);
                mDuration.setVisibility(View.VISIBLE);
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                // When leaving fullscreen, the orientation is returned to the portrait video
                // state.
                super.onQuitFullscreen(url, objects);
                if (orientationUtils != null) {
                    orientationUtils.backToProtVideo();
                }
            }
        });

        detailPlayer.setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                if (orientationUtils != null) {
                    orientationUtils.setEnable(!lock);
                }
            }
        });

        // Both listeners are attached before setRefreshing(true), so the refresh it starts can
        // reach onRefresh.
        swipeToLoadView.setOnRefreshListener(this);
        swipeToLoadView.setOnLoadMoreListener(this);

        swipeToLoadView.setRefreshing(true);

    }

    /**
     * Looks up each child inside headerView rather than in the activity layout. R.id.recyclerView
     * is searched within the header, so mRecyclerView is the header's recommendations grid, not
     * the bound comment list that has the same id.
     */
    private void initHeaderView() {
        mTitle = (TextView) headerView.findViewById(R.id.title);
        mDescContent = (CollapsedTextView) headerView.findViewById(R.id.desc_content);
        mDescContent.setVisibility(View.VISIBLE);
        mIcon = (ImageView) headerView.findViewById(R.id.icon);
        mMore = (ImageView) headerView.findViewById(R.id.iv_more);
        mName = (TextView) headerView.findViewById(R.id.name);
        mCommentCount = (TextView) headerView.findViewById(R.id.comment_count);
        mShareAction = (TextView) headerView.findViewById(R.id.share_action);
        mRecyclerView = (RecyclerView) headerView.findViewById(R.id.recyclerView);
        mRecommendView = headerView.findViewById(R.id.video_detail_video_recom);
        recyclerView_past = (RecyclerView) headerView.findViewById(R.id.recyclerView_past);
        see_past = (LinearLayout) headerView.findViewById(R.id.see_past);
        mPastView = headerView.findViewById(R.id.video_detail_video_past);
        emptyView = headerView.findViewById(R.id.empty_view);
        mIconShafa = (ImageView) headerView.findViewById(R.id.icon_shafa);
    }

    /**
     * Fills the header from the first list item of a detail result. It returns early when the
     * result, its list or that item's video is missing. The player is only set up on the first
     * draw (video layout still GONE) or when needUpdateVideoData is set, so a plain refresh of the
     * same video keeps playback going; the title, texts, click targets and both grids are redrawn
     * every time.
     */
    private void drawHeaderView(final VideoDetailResult result) {
        if (result == null || result.list == null || result.list.size() == 0) {
            return;
        }
        final FirstPageItem item = (FirstPageItem) result.list.get(0);
        this.videoBean = item.video;
        if (item.video == null) {
            return;
        }

        if (videoLayout.getVisibility() == View.GONE || needUpdateVideoData) {
            // A new video is arriving: the description is collapsed, the arrow reset and the
            // current player released before the new one is set up.
            if (needUpdateVideoData) {
                needUpdateVideoData = false;
                mDescContent.collapse();
                mMore.setImageResource(R.drawable.icon_video_more_up);
                detailPlayer.release();
            }
            videoLayout.setVisibility(View.VISIBLE);
            // The duration label is visible only when showduration is non-empty; an empty or null
            // value hides it.
            if (TextUtils.isEmpty(item.video.showduration)) {
                mDuration.setVisibility(View.GONE);
            } else {
                mDuration.setVisibility(View.VISIBLE);
            }
            mDuration.setText(item.video.showduration);

            // A fresh cover view is made for each setup, given to the player as its thumbnail, and
            // then loaded from video.thumb.
            mCover = new ImageView(this);
            mCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            detailPlayer.setThumbImageView(mCover);
            ImgLoader.getInstance().showImg(item.video.thumb, mCover);
            // The boolean argument is false for URLs ending in .m3u8 (HLS playlists) and true for
            // others, such as a .mp4 URL. The call also passes the FileUtils path as a File and an
            // empty title.
            detailPlayer.setUp(item.video.videourl, !item.video.videourl.endsWith(".m3u8"), new File(FileUtils
                    .getPath()), "");
        }

        // When original is 1, a fixed prefix is inserted before the title. The color span runs
        // from 0 to the prefix length, so only the prefix is recolored and the title keeps the
        // default color.
        SpannableStringBuilder builder = new SpannableStringBuilder(item.video.title);
        if (item.video.original == 1) {
            String original = "原创 - ";
            builder.insert(0, original);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#407fcc")), 0, original.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        mTitle.setText(builder);
        mDescContent.setText(item.video.description);
        mName.setText(item.video.classname);
        // An empty showdate blanks this line instead of leaving the previous video's date in
        // place.
        if (TextUtils.isEmpty(item.video.showdate)) {
            mCommentCount.setText("");
        } else {
            mCommentCount.setText("发布于 " + item.video.showdate);
        }

        // The category name, the past-videos link and the icon all open the same category list,
        // using classname and classid.
        mName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoListActivity.start(VideoDetailActivity.this, item.video.classname, item.video.classid);
            }
        });
        see_past.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoListActivity.start(VideoDetailActivity.this, item.video.classname, item.video.classid);
            }
        });
        mIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoListActivity.start(VideoDetailActivity.this, item.video.classname, item.video.classid);
            }
        });

        // The share link is the stored niudao_auth_video value (empty if unset) followed by the
        // video id. videoBean is read when the button is clicked, not when this listener is set.
        mShareAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomShareBoard.getInstance(VideoDetailActivity.this,
                        videoBean.title,
                        videoBean.description,
                        SpUtils.getString("niudao_auth_video", "") + videoBean.id,
                        videoBean.id, 2).show();
            }
        });

        // Each grid is hidden when its list is null or empty. Otherwise it gets a two-column
        // GridLayoutManager and a new RecommendViewAdapter over that list.
        if (result.recommends == null || result.recommends.size() == 0) {
            mRecommendView.setVisibility(View.GONE);
        } else {
            mRecommendView.setVisibility(View.VISIBLE);
            mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            mRecyclerView.removeItemDecoration(gridItemDecoration);
            mRecyclerView.addItemDecoration(gridItemDecoration);
            mRecyclerView.setAdapter(new RecommendViewAdapter(this, result.recommends));
        }

        if (result.previous == null || result.previous.size() == 0) {
            mPastView.setVisibility(View.GONE);
        } else {
            mPastView.setVisibility(View.VISIBLE);
            recyclerView_past.setLayoutManager(new GridLayoutManager(this, 2));
            recyclerView_past.removeItemDecoration(gridItemDecoration);
            recyclerView_past.addItemDecoration(gridItemDecoration);
            recyclerView_past.setAdapter(new RecommendViewAdapter(this, result.previous));
        }
    }

    /**
     * The tag marks the reply target that commentCreateApi later parses, and the hint replaces the
     * input's placeholder text.
     */
    public void onEventMainThread(OnClickedCommentEvent event) {
        mCommentBar.mInput.setTag(event.tag);
        mCommentBar.mInput.setHint(event.hint);
    }

    /**
     * position indexes mAdapter's data list, which is how delComment reads and removes the entry.
     */
    public void onEventMainThread(OnClickedDeleteCommentEvent event) {
        delComment(event.position);
    }

    @Override
    public void onRefresh() {
        // Resetting page here means a successful getData sets it to 1, so the first load-more asks
        // for page 1.
        page = 0;
        getData();
    }

    @Override
    public void onLoadMore() {
        // Requests the page held in page and adds it to mAdapter. This relies on an earlier
        // getData success having created the adapter.
        getComments();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the empty header area opens the keyboard on the comment input.
            case R.id.empty_view:
                showKeyboard(mCommentBar.mInput);
                break;
            case R.id.iv_more:
                if (mDescContent.isCollapsed) {
                    mDescContent.collapse();
                    mMore.setImageResource(R.drawable.icon_video_more_up);
                } else {
                    mDescContent.collapse();
                    mMore.setImageResource(R.drawable.icon_video_more_down);
                }
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            // favor, zan and send are the comment bar buttons wired up in initDisplay.
            case R.id.favor:
                collectApi();
                break;
            case R.id.zan:
                supportApi();
                break;
            case R.id.send:
                commentCreateApi();
                break;
        }

    }


    @Override
    public void onBackPressed() {
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }

        if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
            return;
        }
        finishActivity();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
        // Remembers whether the shared media player was playing, so onResume resumes only playback
        // that this pause stopped. isPause also blocks orientation handling while the screen is in
        // the background.
        isPlaying = GSYVideoManager.instance().getMediaPlayer().isPlaying();
        if (isPlaying) {
            GSYVideoManager.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
        if (isPlaying) {
            GSYVideoManager.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate. Afterwards, all players and the orientation
        // listener are released.
        EventBus.getDefault().unregister(this);
        GSYVideoPlayer.releaseAllVideos();
        if (orientationUtils != null)
            orientationUtils.releaseListener();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Acts only once playback has been prepared and while not paused. Landscape enters window
        // fullscreen unless it is already fullscreen; any other orientation leaves fullscreen and
        // turns orientation following back on.
        if (isPlay && !isPause) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (!detailPlayer.isIfCurrentIsFullscreen()) {
                    detailPlayer.startWindowFullscreen(this, true, true);
                }
            } else {
                if (detailPlayer.isIfCurrentIsFullscreen()) {
                    StandardGSYVideoPlayer.backFromWindowFull(this);
                }
                if (orientationUtils != null) {
                    orientationUtils.setEnable(true);
                }
            }
        }
    }

    /**
     * Loads the video detail and first comment page on io and delivers them on the main thread.
     * Each success rebuilds the adapter, so earlier comment pages are dropped. Load more is turned
     * off when fewer than pageSize comments arrive. A missing first item or video counts as zero
     * comments.
     */
    private void getData() {
        Observable<VideoDetailResult> observable = Api.getInstance().videoItem(videoId);
        Disposable subscription = observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<VideoDetailResult>() {
                    @Override
                    public void accept(VideoDetailResult result) throws Exception {
                        // Both indicators are stopped first, whichever gesture started the
                        // request.
                        swipeToLoadView.setLoadingMore(false);
                        swipeToLoadView.setRefreshing(false);
                        if (result == null) {
                            ShowUtils.toast("获取失败请重试");
                        } else if (result.status == 0) {
                            // A new adapter replaces the old one and is attached to the list only
                            // after the header has been drawn.
                            mAdapter = new CommentAdapter(VideoDetailActivity.this, videoId);
                            mAdapter.addData(result.comments);
                            if (result.list == null || result.list.size() == 0
                                    || result.list.get(0).video == null
                                    || TextUtils.isEmpty(result.list.get(0).video.cmtcount)) {
                                // The total falls back to 0 when there is no first item, no video
                                // or an empty cmtcount; otherwise the string is parsed, so "37"
                                // gives 37.
                                mAdapter.setTotal(0);
                            } else {
                                mAdapter.setTotal(Integer.parseInt(result.list.get(0).video.cmtcount));
                            }
                            // headerView is attached again to each new adapter.
                            mAdapter.addHeaderView(headerView);
                            if (mAdapter.getData().size() == 0) {
                                swipeToLoadView.setLoadingMore(false);
                                swipeToLoadView.setLoadMoreEnabled(false);
                                emptyView.setVisibility(View.VISIBLE);
                            } else {
                                emptyView.setVisibility(View.GONE);
                                // For example, with pageSize 10, a first page of 7 comments
                                // disables load more and a page of 10 enables it.
                                if (mAdapter.getData().size() < pageSize) {
                                    swipeToLoadView.setLoadMoreEnabled(false);
                                } else {
                                    swipeToLoadView.setLoadMoreEnabled(true);
                                }
                            }
                            drawHeaderView(result);
                            recyclerView.setAdapter(mAdapter);
                            // page counts the loaded pages; after a refresh it becomes 1.
                            page++;
                        } else {
                            ShowUtils.toast(result.msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        swipeToLoadView.setLoadingMore(false);
                        swipeToLoadView.setRefreshing(false);
                        ShowUtils.toast("获取失败请重试");
                    }
                });
        addDisposable(subscription);
    }

    /**
     * Fetches the page numbered by page, with pageSize rows, and appends it to the current
     * adapter. page advances only on a non-empty page. An empty page disables load more, a
     * non-zero status shows the server message, and a null result only stops the indicators.
     */
    public void getComments() {
        Observable<CommonCommentResult> observable = Api.getInstance().commentList(videoId, page + "",
                pageSize + "", "2");
        Disposable subscription = observable.subscribeOn(Schedulers
                .io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CommonCommentResult>() {
                    @Override
                    public void accept(CommonCommentResult result) throws Exception {
                        swipeToLoadView.setLoadingMore(false);
                        swipeToLoadView.setRefreshing(false);
                        if (result != null) {
                            if (result.status == 0) {
                                if (result.comments != null && result.comments.size() > 0) {
                                    mAdapter.addData(result.comments);
                                    // With pageSize 10, a page of 10 keeps load more on and page
                                    // goes from 1 to 2, while a page of 4 turns load more off.
                                    if (result.comments.size() < pageSize) {
                                        swipeToLoadView.setLoadMoreEnabled(false);
                                    } else {
                                        swipeToLoadView.setLoadMoreEnabled(true);
                                    }
                                    page++;
                                } else {
                                    // An empty page leaves page unchanged, so the same page number
                                    // would be requested again if load more were re-enabled.
                                    swipeToLoadView.setLoadMoreEnabled(false);
                                }
                            } else {
                                ShowUtils.toast(result.msg);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        swipeToLoadView.setLoadingMore(false);
                        swipeToLoadView.setRefreshing(false);
                        ShowUtils.toast("获取失败请重试");
                    }
                });
        addDisposable(subscription);
    }

    /**
     * Sends the comment bar text as a new comment, or as a reply when the input's tag was set by
     * an OnClickedCommentEvent. A user with no userid is sent to phone login, and empty text only
     * shows a toast.
     */
    public void commentCreateApi() {
        if(TextUtils.isEmpty(GlobalConstants.userid)) {
            PhoneLoginActivity.start(this);
        } else if (TextUtils.isEmpty(mCommentBar.mInput.getText())) {
            ShowUtils.toast("不能发送空消息");
        } else {
            String content = mCommentBar.mInput.getText().toString();
            DialogHelper.showLoadingDialog(this);
            String id = videoId;
            String repid = "";
            // Reply tags look like comment::a::b::c, and splitting on :: yields four parts whose
            // third is the reply id, so "comment::x::42::y" sends repid 42. Any other tag, or no
            // tag at all, leaves repid empty.
            if (mCommentBar.mInput.getTag() != null && mCommentBar.mInput.getTag() instanceof String) {
                String tag = (String) mCommentBar.mInput.getTag();
                if (tag != null && tag.startsWith("comment::")) {
                    String[] strs = ((String) mCommentBar.mInput.getTag()).split("::");
                    if (strs != null && strs.length == 4) {
                        repid = strs[2];
                        String type = strs[3];
                    }
                }
            }
            HttpHelper.getInstance().comment(id, repid, content, "2", new
                    Subscriber(new Consumer<Comment>() {
                        @Override
                        public void accept(Comment result) throws Exception {
                            // The dialog is dismissed whatever the result; a non-zero status
                            // changes nothing else.
                            DialogHelper.dismissLoadingDialog();
                            if (result != null && result.status == 0) {
                                // The input text, hint and tag are reset so the next send is a
                                // top-level comment.
                                mCommentBar.mInput.setText("");
                                mCommentBar.mInput.setHint("写评论");
                                mCommentBar.mInput.setTag(null);
                                // Instead of reloading, the total grows by one and the new comment
                                // goes to the top of the list, filled with the current user's
                                // name, icon and id.
                                mAdapter.setTotal(mAdapter.getTotal() + 1);
                                CommentBean comment = new CommentBean();
                                comment.comment = result;
                                comment.user = new User();
                                comment.user.username = GlobalConstants.userName;
                                comment.user.icon = GlobalConstants.userIcon;
                                comment.user.id = GlobalConstants.userid;
                                mAdapter.getData().add(0, comment);
                                mAdapter.notifyDataSetChanged();
                                emptyView.setVisibility(View.GONE);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            DialogHelper.dismissLoadingDialog();
                            ShowUtils.toast(throwable.getMessage());
                        }
                    }));
        }
    }

    /**
     * Deletes the comment at position in the adapter's data. On success, it removes the comment
     * locally, lowers the total by one and shows or hides emptyView according to the remaining
     * count. On failure, it only dismisses the dialog and shows the error message, leaving the
     * list unchanged.
     */
    public void delComment(final int position) {
        DialogHelper.showLoadingDialog(this);
        HttpHelper.getInstance().delComment(((CommentBean) mAdapter.getData().get(position)).comment.id, "2",
                new Subscriber(new Consumer<Comment>() {
                    @Override
                    public void accept(Comment result) throws Exception {
                        DialogHelper.dismissLoadingDialog();
                        if (result != null && result.status == 0) {
                            mAdapter.setTotal(mAdapter.getTotal() - 1);
                            // The removal uses the position captured when the request was sent, so
                            // it assumes the list order has not changed in the meantime.
                            mAdapter.getData().remove(position);
                            if (mAdapter.getData().size() == 0) {
                                emptyView.setVisibility(View.VISIBLE);
                            } else {
                                emptyView.setVisibility(View.GONE);
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        DialogHelper.dismissLoadingDialog();
                        ShowUtils.toast(throwable.getMessage());
                    }
                }));
    }

    /**
     * Runs only when the user is logged in and the network is available. On success, only the like
     * icon changes, switching to its on state; a non-zero status shows the server message.
     */
    public void supportApi() {
        if (!GlobalConstants.isLogin()) {
            PhoneLoginActivity.start(this);
        } else if (!SystemInfoUtil.isNetworkAvailable()) {
            ShowUtils.toast("无网络连接");
        } else {
            DialogHelper.showLoadingDialog(this);
            HttpHelper.getInstance().support(videoId, "1", "2", new
                    Subscriber(new Consumer<Result>() {
                @Override
                public void accept(Result result) throws Exception {
                    DialogHelper.dismissLoadingDialog();
                    if (result != null) {
                        if (result.status == 0) {
                            mCommentBar.mZan.setImageResource(R.drawable.zan_bottom_on);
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
            }));
        }
    }

    /**
     * Uses the same checks and flow as supportApi, but sends a collect request and switches the
     * favorite icon to its on state on success.
     */
    public void collectApi() {
        if (!GlobalConstants.isLogin()) {
            PhoneLoginActivity.start(this);
        } else if (!SystemInfoUtil.isNetworkAvailable()) {
            ShowUtils.toast("无网络连接");
        } else {
            DialogHelper.showLoadingDialog(this);
            HttpHelper.getInstance().collect(videoId, "1", "2", new
                    Subscriber(new Consumer<Result>() {
                @Override
                public void accept(Result result) throws Exception {
                    DialogHelper.dismissLoadingDialog();
                    if (result != null) {
                        if (result.status == 0) {
                            mCommentBar.mFavor.setImageResource(R.drawable.favar_on);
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
            }));
        }
    }
}
