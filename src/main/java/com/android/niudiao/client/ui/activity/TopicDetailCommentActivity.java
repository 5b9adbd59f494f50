/*
 * Shows the comment list for one topic and lets the user post and delete comments. onCreate reads
 * the topic id and input flag from the intent, sets up the comment bar and list, and puts the list
 * into the refreshing state. The refresh path goes through onRefresh to getData, which fetches the
 * topic detail with its first comments and builds a new CommentAdapter; onLoadMore then calls
 * getComments to append further pages. The page counter goes up after each successful load and is
 * reset to zero on refresh. Event bus messages set the reply target on the input or trigger a
 * deletion, and both posting and deleting update the adapter's total and list in place.
 */
package com.android.niudiao.client.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.android.niudiao.client.R;
import com.android.niudiao.client.api.Api;
import com.android.niudiao.client.api.result.CommonCommentResult;
import com.android.niudiao.client.api.result.TopicDetailResult;
import com.android.niudiao.client.bean.Comment;
import com.android.niudiao.client.bean.CommentBean;
import com.android.niudiao.client.bean.TopicBean;
import com.android.niudiao.client.bean.User;
import com.android.niudiao.client.event.OnClickedCommentEvent;
import com.android.niudiao.client.event.OnClickedDeleteCommentEvent;
import com.android.niudiao.client.ui.adapter.CommentAdapter;
import com.android.niudiao.client.ui.base.BaseActivity;
import com.android.niudiao.client.util.DialogHelper;
import com.android.niudiao.client.util.GlobalConstants;
import com.android.niudiao.client.util.HttpHelper;
import com.android.niudiao.client.util.ShowUtils;
import com.android.niudiao.client.view.CommentBarView;
import com.android.niudiao.client.view.ptr.ArtLiveSwipeToLoadView;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.GSYVideoPlayer;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import retrofit2.adapter.Subscriber;

/**
 * 图文，视频，音频详情的评论页面
 */
public class TopicDetailCommentActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, View.OnClickListener {
    private static final String TAG = "TopicDetailCommentActivity";
    public TopicBean topic;
    public User author;
    /**
     * Intent extra key for opening the keyboard on start; start writes the same literal
     * "showinput".
     */
    public static final String SHOWINPUT = "showinput";

    private CommentAdapter mAdapter;
    private String topicId;

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.swipeToLoadView)
    ArtLiveSwipeToLoadView swipeToLoadView;
    @Bind(R.id.comment_bar)
    CommentBarView mCommentBar;
    @Bind(R.id.video_full_container)
    FrameLayout videoFullContainer;
    LinearLayoutManager linearLayoutManager;

    private View headerView;

    private View emptyView;

    /**
     * The slide animation is applied to the calling activity right after startActivity, so it
     * covers this transition.
     */
    public static void start(Activity context, String id, boolean showInput) {
        Intent intent = new Intent(context, TopicDetailCommentActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("showinput", showInput);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.activity_in_slide_left, R.anim.activity_out_slide_left);
    }

    /**
     * Read from the intent in onCreate and false when the extra is missing.
     */
    private boolean showInput = false;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Registered here and unregistered in onDestroy, so the onEventMainThread handlers receive
        // events only while this activity is alive.
        EventBus.getDefault().register(this);
        topicId = getIntent().getStringExtra("id");
        showInput = getIntent().getBooleanExtra(SHOWINPUT, false);
        // The load started in initDisplay delivers its result later on the main thread, after
        // initHeaderView has set headerView and emptyView, which getData uses.
        initDisplay();
        initHeaderView();
        if (showInput) {
            showKeyboard(mCommentBar.mInput);
        }
    }

    private void initHeaderView() {
        // Inflated without a parent; getData attaches this same view as the header of each new
        // adapter.
        headerView = LayoutInflater.from(this).inflate(R.layout.activity_topic_detail_comment_header, null);
        headerView.setVisibility(View.VISIBLE);
        headerView.setClickable(false);
        emptyView = headerView.findViewById(R.id.empty_view);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback state is saved on pause so onResume restarts the player only if it was playing.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Releases every video held by the player library once the screen is destroyed.
        GSYVideoPlayer.releaseAllVideos();
    }

    @Override
    protected int provideLayout() {
        return R.layout.activity_topic_detail_comment_layout;
    }

    private void initDisplay() {
        // Like and favorite are hidden on this screen; only the send button is wired, to this
        // activity's onClick.
        mCommentBar.mZan.setVisibility(View.GONE);
        mCommentBar.mFavor.setVisibility(View.GONE);
        mCommentBar.mSend.setOnClickListener(this);
        setTabBar("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }, "江湖评论", "", null);
        backLl.setVisibility(View.VISIBLE);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        swipeToLoadView.setOnRefreshListener(this);
        swipeToLoadView.setOnLoadMoreListener(this);
        // Putting the list into the refreshing state starts the first load of the topic and its
        // first comment page.
        swipeToLoadView.setRefreshing(true);
    }

    public void onEventMainThread(OnClickedCommentEvent event) {
        // The tag is read later by commentCreateApi to pick the reply target, and a successful
        // post clears both tag and hint.
        mCommentBar.mInput.setTag(event.tag);
        mCommentBar.mInput.setHint(event.hint);
    }

    public void onEventMainThread(OnClickedDeleteCommentEvent event) {
        // The position is used directly as an index into the adapter's data list.
        delComment(event.position);
    }

    @Override
    public void onRefresh() {
        //刷新
        page = 0;
        // getData builds a fresh adapter and, on success, leaves page at 1.
        getData();
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // Fetches the current page into the adapter that a previous successful getData created.
        getComments();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.empty_view:
                showKeyboard(mCommentBar.mInput);
                break;
            case R.id.send:
                commentCreateApi();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // While a video is full screen, back only leaves full screen and keeps this screen open.
        if (listVideoUtil != null && listVideoUtil.backFromFull()) {
            return;
        }
        hideInputMode();
        finishActivity();
    }

    private void getData() {
        Observable<TopicDetailResult> observable = Api.getInstance().topicNewItem(topicId);
        Disposable subscription = observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TopicDetailResult>() {
                    @Override
                    public void accept(TopicDetailResult result) throws Exception {
                        // Both indicators stop whatever the outcome, because the load may come
                        // from a pull refresh or from the initial state.
                        swipeToLoadView.setLoadingMore(false);
                        swipeToLoadView.setRefreshing(false);
                        if (result == null) {
                            ShowUtils.toast("获取失败请重试");
                        } else if (result.status == 0) {
                            // A new adapter per load replaces the old list, so a refresh drops all
                            // pages appended earlier.
                            mAdapter = new CommentAdapter(TopicDetailCommentActivity.this, topicId);
                            mAdapter.addData(result.comments);
                            // An empty list or an empty or null cmtcount is treated as a total of
                            // zero rather than passed to parseInt.
                            if (result.list == null || result.list.size() == 0 || TextUtils.isEmpty(result.list.get(0).topic.cmtcount)) {
                                mAdapter.setTotal(0);
                            } else {
                                mAdapter.setTotal(Integer.parseInt(result.list.get(0).topic.cmtcount));
                            }
                            // The header holds the empty placeholder, so it is added before the
                            // list size is checked below.
                            mAdapter.addHeaderView(headerView);
                            // With no comments the placeholder shows and load more is switched
                            // off. Otherwise, a first page shorter than pageSize also ends paging:
                            // with pageSize 10, a page of 7 disables load more, while a page of 10
                            // enables it.
                            if (mAdapter.getData().size() == 0) {
                                swipeToLoadView.setLoadingMore(false);
                                swipeToLoadView.setLoadMoreEnabled(false);
                                emptyView.setVisibility(View.VISIBLE);
                            } else {
                                emptyView.setVisibility(View.GONE);
                                if (mAdapter.getData().size() < pageSize) {
                                    swipeToLoadView.setLoadMoreEnabled(false);
                                } else {
                                    swipeToLoadView.setLoadMoreEnabled(true);
                                }
                            }
                            // The adapter is attached only after its data, total and header are
                            // set.
                            recyclerView.setAdapter(mAdapter);
                            // After the first page succeeds, page becomes 1, so the next
                            // getComments asks for the following page.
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
     * 获取评论
     */
    public void getComments() {
        // Page and page size are sent as strings; the fixed "3" is the same value commentCreateApi
        // sends when posting.
        Observable<CommonCommentResult> observable = Api.getInstance().commentList(topicId, page + "", pageSize + "", "3");
        Disposable subscription = observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CommonCommentResult>() {
                    @Override
                    public void accept(CommonCommentResult result) throws Exception {
                        swipeToLoadView.setLoadingMore(false);
                        swipeToLoadView.setRefreshing(false);
                        // A null result ends the load silently, unlike getData, which shows a
                        // toast.
                        if (result == null) {
                            return;
                        } else if (result.status == 0) {
                            // A full page keeps load more on and advances page; a short page is
                            // appended but switches load more off; an empty page only switches it
                            // off and leaves page unchanged.
                            if (result.comments != null && result.comments.size() > 0) {
                                mAdapter.addData(result.comments);
                                if (result.comments.size() < pageSize) {
                                    swipeToLoadView.setLoadMoreEnabled(false);
                                } else {
                                    swipeToLoadView.setLoadMoreEnabled(true);
                                }
                                page++;
                            } else {
                                swipeToLoadView.setLoadMoreEnabled(false);
                            }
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
     * 新增评论
     */
    public void commentCreateApi() {
        // Without a logged-in user id, the login screen opens and nothing is sent.
        if (TextUtils.isEmpty(GlobalConstants.userid)) {
            PhoneLoginActivity.start(this);
            return;
        }
        if (TextUtils.isEmpty(mCommentBar.mInput.getText())) {
            ShowUtils.toast("不能发送空消息");
            return;
        }
        final String content = mCommentBar.mInput.getText().toString();
        // Content that keywordFiltering flags is not sent; the user sees the sensitive-word
        // message instead.
        if (GlobalConstants.keywordFiltering(content)) {
            ShowUtils.toast(R.string.sensitive_word);
            return;
        }
        // The loading dialog is dismissed in both the success and the error consumer below.
        DialogHelper.showLoadingDialog(this);
        String id = topicId;
        String repid = "";
        // A reply target comes only from a String tag of the form "comment::a::b::c", which splits
        // into four parts and gives repid "b". Other tags leave repid empty. So does
        // "comment::a::b::", because split drops trailing empty strings and leaves three parts.
        if (mCommentBar.mInput.getTag() != null && mCommentBar.mInput.getTag() instanceof String) {
            String tag = (String) mCommentBar.mInput.getTag();
            if (tag != null && tag.startsWith("comment::")) {
                String[] strs = ((String) mCommentBar.mInput.getTag()).split("::");
                if (strs != null && strs.length == 4) {
                    repid = strs[2];
                }
            }
        }
        // The topic id is always sent; repid is empty unless the tag above supplied one.
        HttpHelper.getInstance().comment(id, repid, content, "3", new Subscriber<>(new Consumer<Comment>() {
            @Override
            public void accept(Comment result) throws Exception {
                DialogHelper.dismissLoadingDialog();
                // On success the input, its tag and its hint are reset, so the next post is not
                // sent as a reply.
                if (result != null && result.status == 0) {
                    mCommentBar.mInput.setText("");
                    mCommentBar.mInput.setTag(null);
                    mCommentBar.mInput.setHint("写评论");
                    // Before the first successful load there is no adapter; the input is still
                    // cleared but the list is not touched.
                    if (mAdapter == null) {
                        return;
                    }
                    // The new comment appears at the top right away. It is built from the returned
                    // Comment and the current user's global name, icon and id, and the total goes
                    // up by one.
                    mAdapter.setTotal(mAdapter.getTotal() + 1);
                    CommentBean comment = new CommentBean();
                    comment.comment = result;
                    comment.user = new User();
                    comment.user.username = GlobalConstants.userName;
                    comment.user.icon = GlobalConstants.userIcon;
                    comment.user.id = GlobalConstants.userid;
                    mAdapter.getData().add(0, comment);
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
     * 删除评论
     */
    public void delComment(final int position) {
        DialogHelper.showLoadingDialog(this);
        // The comment id is read from the adapter at the time of the call; the fixed "2" is sent
        // with every delete.
        HttpHelper.getInstance().delComment(mAdapter.getData().get(position).comment.id, "2", new Subscriber<>(new Consumer<Comment>() {
            @Override
            public void accept(Comment result) throws Exception {
                DialogHelper.dismissLoadingDialog();
                if (result != null && result.status == 0) {
                    // On success the total goes down by one and the item at the same position is
                    // removed; a failed status changes nothing and shows no message.
                    mAdapter.setTotal(mAdapter.getTotal() - 1);
                    mAdapter.getData().remove(position);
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
}
