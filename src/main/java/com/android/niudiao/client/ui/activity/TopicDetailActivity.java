/*
 * Shows one topic: a header with the author, text, image grid or video, support avatars and
 * counters, followed by a paged list of comments and a bottom bar for support, oppose, collect and
 * send. A refresh calls getData, which loads the topic with its first comments, rebuilds the
 * adapter with the header view, and keeps the result in topicDetailResult. getComments then
 * appends further pages, using the shared page counter. Support, collect and follow requests edit
 * that cached result in place on success and redraw the header through drawHeaderView. Comment and
 * delete requests edit the adapter list directly. EventBus events from the comment list open the
 * input for replies, delete comments or close the screen.
 */
package com.android.niudiao.client.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.android.niudiao.client.R;
import com.android.niudiao.client.api.Api;
import com.android.niudiao.client.api.result.CommonCommentResult;
import com.android.niudiao.client.api.result.Result;
import com.android.niudiao.client.api.result.TopicDetailResult;
import com.android.niudiao.client.bean.Comment;
import com.android.niudiao.client.bean.CommentBean;
import com.android.niudiao.client.bean.FirstPageItem;
import com.android.niudiao.client.bean.ImgsBean;
import com.android.niudiao.client.bean.Support;
import com.android.niudiao.client.bean.SupportBean;
import com.android.niudiao.client.bean.TopicBean;
import com.android.niudiao.client.bean.User;
import com.android.niudiao.client.event.DelTopicSuccessEvent;
import com.android.niudiao.client.event.OnClickedCommentEvent;
import com.android.niudiao.client.event.OnClickedDeleteCommentEvent;
import com.android.niudiao.client.ui.adapter.TenCommentAdapter;
import com.android.niudiao.client.ui.base.BaseActivity;
import com.android.niudiao.client.util.Commons;
import com.android.niudiao.client.util.DialogHelper;
import com.android.niudiao.client.util.GlobalConstants;
import com.android.niudiao.client.util.HttpHelper;
import com.android.niudiao.client.util.ImageUtils;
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
import com.shine.ninegrid.NineGridView;
import com.shine.ninegrid.NineImageInfo;
import com.shine.ninegrid.preview.NineGridViewClickAdapter;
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
import java.util.List;

import retrofit2.adapter.Subscriber;

/**
 * 动态详情
 */
public class TopicDetailActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, View.OnClickListener {

    /**
     * Play tag under which the header video is registered with listVideoUtil; the scroll listener
     * only acts on a playing item whose tag equals this one.
     */
    private static final String TAG = "TopicDetailActivity";

    /**
     * Intent extra key carrying the flag for opening the comment input; start writes it and
     * onCreate reads it back into showInput.
     */
    public static final	String	SHOWINPUT="showinput";

    private RelativeLayout mVideoLayout;
    private LinearLayout   mLayoutContent;
    private RelativeLayout mHeadLayout;

    @Bind(R.id.recyclerView)
    RecyclerView	recyclerView;
    /**
     * Clickable placeholder inside the header, shown while the comment list is empty; tapping it
     * opens the keyboard on the comment input.
     */
    private View emptyView;
    /**
     * Inflated once in initHeaderView and handed to each new adapter in getData, so every header
     * field below belongs to this one view.
     */
    private View headerView;
    @Bind(R.id.swipeToLoadView)
    ArtLiveSwipeToLoadView swipeToLoadView;

    /**
     * Replaced by a new instance on each successful getData; getComments, commentCreateApi and
     * delComment all assume it already exists.
     */
    private TenCommentAdapter mAdapter;

    //视频组件
    private FrameLayout mListItemContainer;
    private ImageView	mListItemBtn;
    private TextView	mDuration;
    /**
     * Created in code rather than found in the layout, and handed to listVideoUtil as the cover
     * image of the header video.
     */
    private ImageView	mCover;

    private BadgeCircleImageView mAvatar;
    private ImageView 			icon_pendant;
    private TextView	mTvUsername;
    private ImageView	mArrow;
    TextView	mAttention;
    private TextView	mTvCreateTime;
    private TextView	mTvContent;
    private NineGridView mNineGrid;
    TextView			mBrowseCount;

    public User			author;//作者
    private ImageView   mIvZan;
    private LinearLayout mZanAllLayout;
    private TextView     mIvZanNum;
    /**
     * Read from the "id" intent extra; used as the key for every request about this topic.
     */
    private String 		 topicId;
    /**
     * Author id copied from topic.userid in drawHeaderView; follow and the arrow menu do nothing
     * useful until it is set.
     */
    private String userId;
    private String topictitle;
    public TopicBean topic;//当前详情

    private boolean					showInput=false;
    /**
     * Cached response of the last successful getData. supportApi, collectApi and follow change its
     * first item in place and redraw from it, so they rely on a load having succeeded.
     */
    private TopicDetailResult topicDetailResult;

    @Bind(R.id.comment_bar)
    TopicActionsView mCommentBar;
    @Bind(R.id.video_full_container)
    FrameLayout videoFullContainer;
    private LayoutInflater inflater;
    private LinearLayoutManager	linearLayoutManager;

    /**
     * Passes the topic id and the input flag as extras, then plays the left slide transition on
     * the calling activity.
     */
    public static void start(Activity context, String topicId,boolean showInput) {
        Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.putExtra("id",topicId);
        intent.putExtra(SHOWINPUT, showInput);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.activity_in_slide_left,R.anim.activity_out_slide_left);
    }

    /**
     * Registers with EventBus before anything else so the comment events can reach this activity,
     * then reads the extras and builds the screen.
     */
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        EventBus.getDefault().register(this);
        topicId = getIntent().getStringExtra("id");
        showInput=getIntent().getBooleanExtra(SHOWINPUT, false);
        initDisplay();
    }

    /**
     * Records whether the shared player was playing at pause time, so onResume restarts playback
     * only in that case.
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
     * Unregisters from EventBus to match the register in onCreate, and releases every video player
     * so nothing keeps playing after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        GSYVideoPlayer.releaseAllVideos();
    }

    @Override
    protected int provideLayout() {
        return R.layout.activity_topic_detail_layout;
    }

    /**
     * Video setup has to come first because the header and the scroll listener both use
     * listVideoUtil. Nothing in onCreate calls getData, so the first load depends on the
     * refreshing state set at the end reaching onRefresh.
     */
    private void initDisplay() {

        listVideoUtil = new ListVideoUtil(this);
        // Full-screen playback moves into the bound videoFullContainer, with the status and action
        // bars hidden and the cache kept under the player library's file path.
        listVideoUtil.setFullViewContainer(videoFullContainer);
        listVideoUtil.setHideStatusBar(true);
        listVideoUtil.setHideActionBar(true);
        listVideoUtil.setCachePath(new File(FileUtils.getPath()));

        inflater = LayoutInflater.from(this);
        initHeaderView();

        mCommentBar.mZan.setOnClickListener(this);
        mCommentBar.mCai.setOnClickListener(this);
        mCommentBar.mFavor.setOnClickListener(this);
        mCommentBar.mSend.setOnClickListener(this);
        // The "dynamic" title is used once: the stored flag is cleared right after it is read, so
        // the next opening falls back to the other title unless the flag is set again.
        if(SpUtils.getString("Dynamic_type", "").equals("dynamic")){
            setTabBar("", null, "动态详情", R.drawable.share_white, this);
            SpUtils.putString("Dynamic_type", "");
        }else {
            setTabBar("", null, "江湖详情", R.drawable.share_white, this);
        }

        backLl.setVisibility(View.VISIBLE);

        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Keeps the header video tied to the visible range: once the playing position scrolls
        // outside the first and last visible items, the players are released and the cover is
        // registered again at position 0.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int firstVisibleItem, lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // Acts only when something is playing, indicated by a position of 0 or more, and
                // only when it was started under this activity's tag.
                if (listVideoUtil.getPlayPosition() >= 0 && listVideoUtil.getPlayTAG().equals(TAG)) {
                    //当前播放的位置
                    int position = listVideoUtil.getPlayPosition();
                    // With visible items 3 to 9 and the video at 0, the check holds, so the player
                    // is torn down and the header cover and button are restored.
                    if (position < firstVisibleItem || position > lastVisibleItem) {
                        GSYVideoPlayer.releaseAllVideos();
                        listVideoUtil.releaseVideoPlayer();
                        listVideoUtil.addVideoPlayer(0, mCover, TAG, mListItemContainer, mListItemBtn);
                    }
                }
            }
        });

        // The activity handles both pull to refresh and load more; load more starts off, and the
        // refreshing state turns on the loading indicator at once.
        swipeToLoadView.setOnRefreshListener(this);
        swipeToLoadView.setOnLoadMoreListener(this);
        swipeToLoadView.setLoadingMore(false);
        swipeToLoadView.setRefreshing(true);
    }

    /**
     * 初始化主题
     */
    private void initHeaderView() {

        // Inflated with no parent because the adapter attaches it later as its header row; the
        // header itself takes no clicks, only its child views do.
        headerView=inflater.inflate(R.layout.activity_topic_detail_header, null);
        headerView.setVisibility(View.VISIBLE);
        headerView.setClickable(false);

        mCover = new ImageView(headerView.getContext());
        mArrow = (ImageView) headerView.findViewById(R.id.arrow);
        mArrow.setOnClickListener(this);

        mAvatar = (BadgeCircleImageView) headerView.findViewById(R.id.avatar);
        mTvUsername = (TextView) headerView.findViewById(R.id.tv_username);
        mTvCreateTime = (TextView) headerView.findViewById(R.id.tv_createTime);
        mAttention = (TextView) headerView.findViewById(R.id.attention);
        mAttention.setOnClickListener(this);
        mBrowseCount = (TextView) headerView.findViewById(R.id.browse_count);

        mHeadLayout = (RelativeLayout) headerView.findViewById(R.id.head_layout);
        mTvContent = (TextView) headerView.findViewById(R.id.tv_content);

        mListItemContainer = ((FrameLayout) headerView.findViewById(R.id.list_item_container));
        mListItemBtn = ((ImageView) headerView.findViewById(R.id.list_item_btn));
        mDuration = ((TextView) headerView.findViewById(R.id.duration));
        mVideoLayout = (RelativeLayout) headerView.findViewById(R.id.video_layout);

        mNineGrid = (NineGridView) headerView.findViewById(R.id.nineGrid);
        mLayoutContent = (LinearLayout) headerView.findViewById(R.id.layout_content);
        mIvZan = (ImageView) headerView.findViewById(R.id.iv_zan);
        mZanAllLayout = (LinearLayout) headerView.findViewById(R.id.zan_all_layout);
        mIvZanNum = (TextView) headerView.findViewById(R.id.iv_zan_num);
        // The empty view is part of the header, so it scrolls with the topic and is shown or
        // hidden by getData, commentCreateApi and delComment.
        emptyView = headerView.findViewById(R.id.empty_view);
        icon_pendant = (ImageView) headerView.findViewById(R.id.icon_pendant);
        emptyView.setOnClickListener(this);
    }



    /**
     * 点击评论
     */
    public void onEventMainThread(OnClickedCommentEvent event) {

        // The event tag is stored on the input so commentCreateApi can later read a reply id from
        // it; the hint tells the user whom they are answering.
        mCommentBar.mInput.setTag(event.tag);
        mCommentBar.mInput.setHint(event.hint);

        showKeyboard(mCommentBar.mInput);
    }

    /**
     * 删除评论
     */
    public void onEventMainThread(OnClickedDeleteCommentEvent event) {
        // The event position is used directly as an index into the adapter's data list.
        delComment(event.position);
    }

    /**
     * 删除动态成功
     */
    public void onEventMainThread(DelTopicSuccessEvent event) {
        // Closes this screen once the topic has been deleted elsewhere.
        finishActivity();
    }

    /**
     * 绘制头部
     */
    private void drawHeaderView(final TopicDetailResult result,boolean isNeedRefreshVideo){

        // Everything is drawn from the first item of the list; with no result or an empty list the
        // header keeps whatever it showed before.
        if(result==null||result.list==null||result.list.size()==0){
            return;
        }
        final FirstPageItem item =result.list.get(0);
        topic=item.topic;
        author=item.user;
        if(item.user!=null){
            ImgLoader.getInstance().showIcon(item.user.icon, mAvatar);
            Commons.showBadgeIcon(item.user,mAvatar);
            mTvUsername.setText(item.user.username);
            // Each honour code from 1 to 6 selects its own pendant drawable; any other non-null
            // value falls back to the drawable for code 1, and a null honour leaves the pendant as
            // it was.
            if(item.user.honour != null){
                if(item.user.honour.equals("1")){
                    icon_pendant.setImageResource(R.drawable.icon_diao_shou);
                }else if(item.user.honour.equals("2")){
                    icon_pendant.setImageResource(R.drawable.icon_diao_gong);
                }else if(item.user.honour.equals("3")){
                    icon_pendant.setImageResource(R.drawable.icon_diao_jiang);
                }else if(item.user.honour.equals("4")){
                    icon_pendant.setImageResource(R.drawable.icon_diao_shi);
                }else if(item.user.honour.equals("5")){
                    icon_pendant.setImageResource(R.drawable.icon_diao_zong);
                }else if(item.user.honour.equals("6")){
                    icon_pendant.setImageResource(R.drawable.icon_diao_sheng);
                }else {
                    icon_pendant.setImageResource(R.drawable.icon_diao_shou);
                }
            }
        }
        // Both the avatar and the name open the author's topic list, using topic.userid as read at
        // click time, so a later redraw changes the target.
        mAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TopicListActivity.start(TopicDetailActivity.this, topic.userid);
            }
        });
        mTvUsername.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TopicListActivity.start(TopicDetailActivity.this, topic.userid);
            }
        });
        // The image grid is always hidden and is shown again only for type 1. The video layout is
        // hidden only when the video is being rebuilt, so redraws with false leave a visible
        // player in place.
        mNineGrid.setVisibility(View.GONE);
        if(isNeedRefreshVideo){
            mVideoLayout.setVisibility(View.GONE);
        }

        if(item.topic!=null){
            userId =topic.userid;
            topictitle =item.topic.content;
            // The follow button is hidden on the user's own topic.
            if(Commons.isSelf(userId, false)){
                mAttention.setVisibility(View.GONE);
            }else{
                mAttention.setVisibility(View.VISIBLE);
            }
            // Having supported disables the oppose button and dims its icon; having opposed
            // disables the support button. This matches the click checks that refuse one action
            // while the other is selected.
            if(item.topic.has_support){
                mCommentBar.mCaiImg.setAlpha(0.35f);
                mCommentBar.mCai.setEnabled(false);
            }else{
                mCommentBar.mCaiImg.setAlpha(1.0f);
                mCommentBar.mCai.setEnabled(true);
            }
            if(item.topic.has_oppositive){
                mCommentBar.mZanImg.setAlpha(1.0f);
                mCommentBar.mZan.setEnabled(false);
            }else{
                mCommentBar.mZanImg.setAlpha(1.0f);
                mCommentBar.mZan.setEnabled(true);
            }

            // The selected states set here are what onClick reads to decide whether a tap adds or
            // removes a support, an oppose or a collect.
            mCommentBar.mZanImg.setSelected(item.topic.has_support);
            mCommentBar.mCaiImg.setSelected(item.topic.has_oppositive);
            mCommentBar.mFavorImg.setSelected(item.topic.has_collect);
            if(item.topic.has_support){
                mCommentBar.mZanImg.setImageResource(R.drawable.zan_bottom_on);
                mIvZan.setImageResource(R.drawable.zan);
            }else{
                mCommentBar.mZanImg.setImageResource(R.drawable.zan_bottom);
                mIvZan.setImageResource(R.drawable.zan);
            }
            if(item.topic.has_oppositive){
                mCommentBar.mCaiImg.setImageResource(R.drawable.cai_bottom_on);
            }else{
                mCommentBar.mCaiImg.setImageResource(R.drawable.cai_bottom);
            }
            if(item.topic.has_collect){
                mCommentBar.mFavorImg.setImageResource(R.drawable.favar_on);
            }else{
                mCommentBar.mFavorImg.setImageResource(R.drawable.favor);
            }
            mAttention.setSelected(item.topic.has_follow);
            mAttention.setText(item.topic.has_follow?"已关注":"关注");
            // Empty counts and "0" both show as blank on the bar, while the browse count shows
            // "0"; for example a support count of "12" shows as "12".
            mCommentBar.mZanTxt.setText(TextUtils.isEmpty(item.topic.supportcount)?"":"0".equals(item.topic.supportcount)?"":item.topic.supportcount);
            mBrowseCount.setText(TextUtils.isEmpty(item.topic.viewcount)?"0":item.topic.viewcount);
            mCommentBar.mFavorTxt.setText(TextUtils.isEmpty(item.topic.collectcount)?"":"0".equals(item.topic.collectcount)?"":item.topic.collectcount);
            mCommentBar.mCaiTxt.setText(TextUtils.isEmpty(item.topic.oppositivecount)?"":"0".equals(item.topic.oppositivecount)?"":item.topic.oppositivecount);
            mCommentBar.isHideText();

            mTvCreateTime.setText(item.topic.showdate);
            mTvContent.setText(item.topic.content);

            // Type 1 shows images in the nine grid; type 2 shows a video cover with a play button;
            // any other type shows neither.
            if(item.topic.type.equals("1")){
                mNineGrid.setVisibility(View.VISIBLE);
                ArrayList<NineImageInfo> nineImageInfo =new ArrayList<NineImageInfo>();
                List<ImgsBean> imageDetails=item.topic.imgs;
                if(imageDetails!=null&&imageDetails.size()>0){
                    for(ImgsBean imageDetail:imageDetails){
                        NineImageInfo imageInfo = new NineImageInfo();
                        imageInfo.setThumbnailUrl(imageDetail.imgurl);
                        imageInfo.setBigImageUrl(imageDetail.imgurl);
                        nineImageInfo.add(imageInfo);
                    }

                    // The ratio comes from the first image's stored size, with an empty size read
                    // as 0; the grid uses it only when exactly one image is present.
                    PointF pointF = ImageUtils.handlerImgFrameLayout(
                            TextUtils.isEmpty(imageDetails.get(0).imgwidth)?0:Float.parseFloat(imageDetails.get(0).imgwidth),
                            TextUtils.isEmpty(imageDetails.get(0).imgheight)?0:Float.parseFloat(imageDetails.get(0).imgheight)
                    );
                    if (nineImageInfo != null && nineImageInfo.size() == 1) {
                        mNineGrid.setSingleImageRatio(pointF.x / pointF.y);
                    }
                    mNineGrid.setAdapter(new NineGridViewClickAdapter(this, nineImageInfo));
                }
            }else if(item.topic.type.equals("2")){
                // The video is set up only when isNeedRefreshVideo is true, so redraws after
                // support, collect or follow do not reset a playing video.
                if(isNeedRefreshVideo) {
                    mVideoLayout.setVisibility(View.VISIBLE);
                    mDuration.setVisibility(View.GONE);
                    mDuration.setText(item.topic.showduration);
                    mCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    if (item.topic.imgs != null && item.topic.imgs.size() > 0) {
                        ImgsBean videoCoverImgsBean = item.topic.imgs.get(0);
                        //按第一张图片的宽高比例计算视频大小，高度不超过宽度
                        int mSingleVideoSize = (GlobalConstants.screenWidth - LocalDisplay.dp2px(20));
                        // Integer.valueOf throws on a non-numeric size; an empty or zero size
                        // leaves the height equal to the width.
                        int imgwidth = TextUtils.isEmpty(videoCoverImgsBean.imgwidth) ? 0 : Integer.valueOf(videoCoverImgsBean.imgwidth);
                        int imgheight = TextUtils.isEmpty(videoCoverImgsBean.imgheight) ? 0 : Integer.valueOf(videoCoverImgsBean.imgheight);
                        // Worked example: with a width of 1020 and a cover of 640 by 360,
                        // scaleWidth is 1.59375 and imageHeight is 573.
                        float scaleWidth = (mSingleVideoSize) / (float) imgwidth;
                        // When either size is 0, imageHeight falls back to the full width, so the
                        // layout comes out square.
                        int imageHeight = imgwidth > 0 && imgheight > 0 ? (int) (imgheight * scaleWidth) : mSingleVideoSize;
                        mCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mVideoLayout.getLayoutParams();
                        layoutParams.width = mSingleVideoSize;
                        // The height is capped at the width: a cover of 360 by 640 at a width of
                        // 1020 gives 1813, which is cut back to 1020.
                        layoutParams.height = mSingleVideoSize > imageHeight ? imageHeight : mSingleVideoSize;
                        mVideoLayout.setLayoutParams(layoutParams);
                        ImgLoader.getInstance().showImg(item.topic.imgs.get(0).imgurl, mCover);
                    } else {
                        ImgLoader.getInstance().showImg("", mCover);
                    }
                    // The cover and play button are registered at position 0 under this activity's
                    // tag, the same registration the scroll listener restores.
                    listVideoUtil.addVideoPlayer(0, mCover, TAG, mListItemContainer, mListItemBtn);
                    mListItemBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listVideoUtil.setPlayPositionAndTag(0, TAG);
                            // Playback is started with the second argument false for URLs ending
                            // in ".m3u8" and true otherwise; the player is then registered again
                            // at position 0, and the duration label stays hidden.
                            listVideoUtil.startPlay(item.topic.videourl, item.topic.videourl.endsWith(".m3u8") ? false : true);
                            listVideoUtil.addVideoPlayer(0, mCover, TAG, mListItemContainer, mListItemBtn);
                            mDuration.setVisibility(View.GONE);
                        }
                    });
                }
            }

            //赞了该文章的用户
            for(int i=0;i<mZanAllLayout.getChildCount();i++){
                // Each child of the avatar row is cast to BadgeCircleImageView and filled from the
                // support at the same index; with five children and two supports, the first two
                // are shown and the other three are hidden.
                BadgeCircleImageView imageView=(BadgeCircleImageView) mZanAllLayout.getChildAt(i);
                if(i<(result.supports==null?0:result.supports.size())){
                    imageView.setVisibility(View.VISIBLE);
                    final SupportBean support=result.supports.get(i);
                    ImgLoader.getInstance().showIcon(support.user.icon, imageView);
                    Commons.showBadgeIcon(support.user,imageView);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            {
                                TopicListActivity.start(TopicDetailActivity.this, support.user.id);
                            }
                        }
                    });
                }else{
                    imageView.setVisibility(View.GONE);
                }
            }
            // A non-empty count updates the text and makes the view visible again.
            if(TextUtils.isEmpty(item.topic.supportcount)){
                mIvZanNum.setVisibility(View.GONE);
            }else{
                mIvZanNum.setVisibility(View.VISIBLE);
                mIvZanNum.setText(item.topic.supportcount);
            }

            // The header support icon behaves like the bar's support button: it toggles the
            // support unless an oppose is already selected.
            mIvZan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        if (!mCommentBar.mCaiImg.isSelected()) {
                            supportApi(true, !mCommentBar.mZanImg.isSelected());
                        }else{
                            ShowUtils.toast("您已经踩过");
                        }
                }
            });
            // Tapping the count opens the full list of users who supported this topic.
            mIvZanNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SupportListActivity.start(TopicDetailActivity.this,topicId);
                }
            });
        }
    }

    /**
     * Resets paging so the reload begins from the first page; getData moves page forward after it
     * succeeds.
     */
    @Override
    public void onRefresh() {
        page = 0;
        getData();
    }

    /**
     * Loads the next comment page, using the page value left by earlier loads.
     */
    @Override
    public void onLoadMore() {
        getComments();
    }

    @Override
    public void onClick(View v) {

        // Each toggle sends the opposite of the control's current selected state, so a selected
        // collect icon sends a removal.
        switch (v.getId()) {
            case R.id.arrow:
                // The arrow menu needs a logged-in user and a known author id; without the id the
                // tap does nothing.
                if(TextUtils.isEmpty(GlobalConstants.userid)){
                    ShowUtils.toast("未登录");
                }else{
                    if(!TextUtils.isEmpty(userId)){
                        ShowUtils.showSelectedDialog(this,Commons.isSelf(userId, false),false,topictitle,userId,topicId,"1");
                    }
                }
                break;
            // Support is refused while an oppose is selected, and oppose is refused while a
            // support is selected.
            case R.id.zan:
                if (!mCommentBar.mCaiImg.isSelected()) {
                    supportApi(true, !mCommentBar.mZanImg.isSelected());
                }else{
                    ShowUtils.toast("您已经踩过");
                }
                break;
            case R.id.cai:
                if (!mCommentBar.mZanImg.isSelected()) {
                    supportApi(false, !mCommentBar.mCaiImg.isSelected());
                }else{
                    ShowUtils.toast("您已经赞过");
                }
                break;
            case R.id.favor:
                collectApi(!mCommentBar.mFavorImg.isSelected());
                break;
            case R.id.attention:
                follow(!mAttention.isSelected());
                break;
            case R.id.send:
                commentCreateApi();
                break;
            case R.id.empty_view:
                showKeyboard(mCommentBar.mInput);
                break;
            // Sharing waits until drawHeaderView has set topic and author; the shared link is the
            // stored prefix followed by the topic id.
            case R.id.img2Frame:
                if (topic == null || author == null) {
                    break;
                }
                CustomShareBoard.getInstance(this,topic.content,author.username, SpUtils.getString("niudao_auth_topic","")+topic.id,topic.id, 3).show();
                break;
            default:
                break;
        }

    }

    @Override
    public void onBackPressed() {
        if (listVideoUtil != null) {
            // Leaving full screen video consumes the press; otherwise the activity closes.
            if (listVideoUtil.backFromFull()) {
                return;
            }
        }
        finishActivity();
    }

    /**
     * Loads the topic together with its first comments. On success it builds a new adapter, so a
     * refresh replaces the list rather than appending to it.
     */
    private void getData() {
        Observable<TopicDetailResult> observable = Api.getInstance()
                .topicNewItem(topicId);

        // The request runs on the io scheduler and results arrive on the main thread; the
        // disposable is handed to addDisposable.
        Disposable disposable = observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TopicDetailResult>() {
                    @Override
                    public void accept(TopicDetailResult result) throws Exception {
                        // Both indicators are stopped before the result is checked, so a null or
                        // failed response still ends the spinner.
                        swipeToLoadView.setLoadingMore(false);
                        swipeToLoadView.setRefreshing(false);
                        if(result==null){
                            ShowUtils.toast("获取失败请重试");
                            return;
                        }
                        if (result.status == 0) {
                            topicDetailResult = result;
                            // The adapter's "all comments" action opens the full comment screen
                            // for this topic.
                            mAdapter = new TenCommentAdapter(TopicDetailActivity.this,topicId);
                            mAdapter.setAllCommentsClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    TopicDetailCommentActivity.start(TopicDetailActivity.this, topicId,true);
                                }
                            });
                            mAdapter.addData(result.comments);
                            // The comment total falls back to 0 when the list or the count is
                            // empty.
                            if(result.list==null||result.list.size()==0||TextUtils.isEmpty(result.list.get(0).topic.cmtcount)){
                                mAdapter.setTotal(0);
                            }else{
                                mAdapter.setTotal(Integer.parseInt(result.list.get(0).topic.cmtcount));
                            }
                            // The header is added after the comments; the adapter places it, and
                            // the empty or non-empty state is decided from the comments alone.
                            mAdapter.addHeaderView(headerView);
                            if (mAdapter.getData().size() == 0) {
                                swipeToLoadView.setLoadingMore(false);
                                swipeToLoadView.setLoadMoreEnabled(false);
                                emptyView.setVisibility(View.VISIBLE);
                            } else {
                                emptyView.setVisibility(View.GONE);
                                // A first page shorter than pageSize means no more pages, so load
                                // more is turned off; with a pageSize of 10 and 7 comments it
                                // stays off.
                                if (mAdapter.getData().size() < pageSize) {
                                    swipeToLoadView.setLoadMoreEnabled(false);
                                }
                            }
                            // The video is rebuilt only when its layout is still hidden, which is
                            // the state drawHeaderView leaves before a video has been set up.
                            boolean isNeedRefreshVideo=mVideoLayout.getVisibility()==View.GONE?true:false;
                            drawHeaderView(result,isNeedRefreshVideo);
                            recyclerView.setAdapter(mAdapter);
                            // After the first load page becomes 1, so the next getComments
                            // requests the page after the one already shown.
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
        addDisposable(disposable);
    }

    /**获取评论列表**/
    public void getComments() {
        // Requests the current page with pageSize items; the page and size are sent as strings.
        Observable<CommonCommentResult> observable = Api.getInstance()
                .commentList(topicId,""+page,""+pageSize,"3");

        Disposable disposable = observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CommonCommentResult>() {
                    @Override
                    public void accept(CommonCommentResult result) throws Exception {
                        swipeToLoadView.setLoadingMore(false);
                        swipeToLoadView.setRefreshing(false);
                        if(result!=null){
                            if (result.status == 0) {
                                // An empty page leaves page unchanged and load more still enabled;
                                // a short page disables load more, and only a non-empty page moves
                                // page forward.
                                if (result.comments != null && result.comments.size() > 0) {
                                    mAdapter.addData(result.comments);
                                    if(result.comments.size()<pageSize){
                                        swipeToLoadView.setLoadMoreEnabled(false);
                                    }
                                    page++;
                                }
                            }else{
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
        addDisposable(disposable);
    }

    /**
     * A logged-out user is sent to phone login, empty input is refused, and text caught by the
     * keyword filter is refused before any dialog or request.
     */
    public void commentCreateApi() {
            if(TextUtils.isEmpty(GlobalConstants.userid)){
                PhoneLoginActivity.start(this);
                return;
            }

            if(TextUtils.isEmpty(mCommentBar.mInput.getText())){
                ShowUtils.toast("不能发送空消息");

            }else{
                String title= mCommentBar.mInput.getText().toString();
                if(GlobalConstants.keywordFiltering(title)){
                    ShowUtils.toast(R.string.sensitive_word);
                    return;
                }
                DialogHelper.showLoadingDialog(this);
                String id = topicId;
                String repid = "";
                // Only a string tag starting with "comment::" that splits on "::" into exactly
                // four parts marks a reply. For "comment::a::42::b" repid becomes "42"; any other
                // tag sends an empty repid.
                if (mCommentBar.mInput.getTag() != null && mCommentBar.mInput.getTag() instanceof String) {
                    String tag = (String) mCommentBar.mInput.getTag();
                    if(tag!=null&&tag.startsWith("comment::")) {
                        final String[] strs = ((String) mCommentBar.mInput.getTag()).split("::");
                        if (strs != null && strs.length == 4) {
                            repid = strs[2];
                        }
                    }
                }
                HttpHelper.getInstance().comment(id,repid,title,"3",new Subscriber<Comment>(new Consumer<Comment>() {
                    @Override
                    public void accept(Comment result) throws Exception {
                        DialogHelper.dismissLoadingDialog();
                        if (result != null && result.status == 0) {
                            // On success the input is cleared, its hint reset and its tag dropped,
                            // so the next send is a plain comment again.
                            mCommentBar.mInput.setText("");
                            mCommentBar.mInput.setHint("写评论");
                            mCommentBar.mInput.setTag(null);
                            // The new comment is shown at the top at once and the total goes up by
                            // one, without reloading. Its user is built from the stored user name,
                            // icon and id.
                            mAdapter.setTotal(mAdapter.getTotal() + 1);
                            CommentBean commentBean = new CommentBean();
                            commentBean.comment = result;
                            commentBean.user = new User();
                            commentBean.user.username = GlobalConstants.userName;
                            commentBean.user.icon = GlobalConstants.userIcon;
                            commentBean.user.id=GlobalConstants.userid;
                            mAdapter.getData().add(0, commentBean);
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
     * Expects position to be a valid index into the adapter's data list; the id sent to the server
     * is read from that entry before the request starts.
     */
    public void delComment(final int position) {
        DialogHelper.showLoadingDialog(this);
        HttpHelper.getInstance().delComment(mAdapter.getData().get(position).comment.id,"2", new Subscriber<Comment>(new Consumer<Comment>() {
            @Override
            public void accept(Comment result) throws Exception {
                DialogHelper.dismissLoadingDialog();
                // Only a status of 0 removes the entry and lowers the total. The list is then
                // checked for emptiness to show or hide the empty view.
                if (result != null && result.status == 0) {
                    mAdapter.setTotal(mAdapter.getTotal() - 1);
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
     * 赞和踩
     */
    public void supportApi(final boolean isFavour, final boolean isAdd) {
            // Requires a login and an available network. The action code comes from the two flags:
            // support add gives 1, support remove 2, oppose add 3, oppose remove 4.
            if (!GlobalConstants.isLogin()) {
                PhoneLoginActivity.start(this);
                return;
            }
            if (!SystemInfoUtil.isNetworkAvailable()) {
                ShowUtils.toast("无网络连接");
                return;
            }
            String action = "";
            if (isFavour) {
                action = isAdd ? "1" : "2";
            } else {
                action = isAdd ? "3" : "4";
            }
            HttpHelper.getInstance().support( topicId,action,"3", new Subscriber<Result>(new Consumer<Result>() {
                @Override
                public void accept(Result result) throws Exception {
                    if (result != null) {
                        if (result.status == 0) {
                            if (isFavour) {
                                // An empty count counts as 0. An add raises it by one, and a
                                // removal lowers it but never below 0, so "5" becomes "4" and "0"
                                // stays "0".
                                String likenum = topicDetailResult.list.get(0).topic.supportcount;
                                if (TextUtils.isEmpty(likenum)) {
                                    likenum = "0";
                                }
                                topicDetailResult.list.get(0).topic.has_support = isAdd;
                                likenum = (isAdd ? Integer.parseInt(likenum) + 1 : (Integer.parseInt(likenum) - 1 < 0 ? 0 : Integer.parseInt(likenum) - 1)) + "";
                                topicDetailResult.list.get(0).topic.supportcount = likenum;
                                if (isAdd) {
                                    // A placeholder support for the current user, dated now and
                                    // with an empty id, is put first so the avatar row shows the
                                    // user at once.
                                    SupportBean support =new SupportBean();
                                    support.support=new Support();
                                    support.support.id="";
                                    support.support.showdate=Commons.getShowDate(System.currentTimeMillis()+"");
                                    support.user=new User();
                                    support.user.id=GlobalConstants.userid;
                                    support.user.icon=GlobalConstants.userIcon;
                                    support.user.username=GlobalConstants.userName;

                                    if (topicDetailResult.supports == null) {
                                        topicDetailResult.supports = new ArrayList<SupportBean>();
                                    }
                                    // The user's own support goes first locally; a remove drops
                                    // the entry of the current user.
                                    topicDetailResult.supports.add(0, support);
                                } else if (topicDetailResult.supports != null) {
                                    for (int i = 0; i < topicDetailResult.supports.size(); i++) {
                                        SupportBean own = topicDetailResult.supports.get(i);
                                        if (own.user != null && TextUtils.equals(GlobalConstants.userid, own.user.id)) {
                                            topicDetailResult.supports.remove(i);
                                            break;
                                        }
                                    }
                                }
                            } else {
                                // Oppose updates only the flag and the count; the avatar row lists
                                // supports only.
                                topicDetailResult.list.get(0).topic.has_oppositive = isAdd;
                                String dislikenum = topicDetailResult.list.get(0).topic.oppositivecount;
                                if (TextUtils.isEmpty(dislikenum)) {
                                    dislikenum = "0";
                                }
                                dislikenum = (isAdd ? Integer.parseInt(dislikenum) + 1 : (Integer
                                        .parseInt(dislikenum) - 1 < 0 ? 0
                                        : Integer.parseInt(dislikenum) - 1))
                                        + "";
                                topicDetailResult.list.get(0).topic.oppositivecount = dislikenum;
                            }
                            // The header is redrawn with false, so a video in the header is not
                            // rebuilt.
                            drawHeaderView(topicDetailResult,false);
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

    /**
     * Shows a loading dialog, then toggles the collect state. On success it changes the cached
     * count the same way supportApi does, with a floor of 0, and redraws the header.
     */
    public void collectApi(final boolean isCollect) {
        if (!GlobalConstants.isLogin()) {
            PhoneLoginActivity.start(this);
            return;
        }
        if (!SystemInfoUtil.isNetworkAvailable()) {
            ShowUtils.toast("无网络连接");
            return;
        }
        DialogHelper.showLoadingDialog(this);
        HttpHelper.getInstance().collect( topicId,isCollect?"1":"2","3",new Subscriber<Result>(new Consumer<Result>() {
            @Override
            public void accept(Result result) throws Exception {
                DialogHelper.dismissLoadingDialog();
                if (result != null) {
                    if (result.status == 0) {
                        String collectnum = topicDetailResult.list.get(0).topic.collectcount;
                        if (TextUtils.isEmpty(collectnum)) {
                            collectnum = "0";
                        }
                        topicDetailResult.list.get(0).topic.has_collect = isCollect;
                        collectnum = (isCollect ? Integer.parseInt(collectnum) + 1 : (Integer
                                .parseInt(collectnum) - 1 < 0 ? 0 : Integer
                                .parseInt(collectnum) - 1))
                                + "";
                        topicDetailResult.list.get(0).topic.collectcount = collectnum;
                        drawHeaderView(topicDetailResult,false);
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

    /**
     * Needs a login, an available network and the author id set by drawHeaderView. On success only
     * the cached follow flag changes; the header redraw then updates the button's selected state
     * and text.
     */
    public void follow(final boolean isfollow) {
        if (!GlobalConstants.isLogin()) {
            PhoneLoginActivity.start(this);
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
        DialogHelper.showLoadingDialog(this);
        HttpHelper.getInstance().follow(userId,isfollow?"1":"2", new Subscriber<Result>(new Consumer<Result>() {
            @Override
            public void accept(Result result) throws Exception {
                DialogHelper.dismissLoadingDialog();
                if (result != null) {
                    if (result.status == 0) {
                        topicDetailResult.list.get(0).topic.has_follow = isfollow;
                        drawHeaderView(topicDetailResult,false);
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
