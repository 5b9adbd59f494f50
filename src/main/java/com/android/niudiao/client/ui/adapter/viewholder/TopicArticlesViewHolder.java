/*
 * Renders one feed item that wraps a topic as a card: author avatar, name and honour pendant, an
 * essence badge, title, time, comment and like counts, and a cover image with the first plain-text
 * content laid over its bottom edge. The constructors derive a cover height from the screen width,
 * then initViews finds the layout views and builds the cover ImageView and overlay TextView in
 * code. setData runs on every bind; it fills the views and sets click listeners that capture the
 * bound item. The like area calls supportApi, which plays a frame animation and sends the like or
 * unlike request. On success it flips has_support, adjusts supportcount on the TopicBean and
 * refreshes the whole adapter, which rebinds the row.
 */
package com.android.niudiao.client.ui.adapter.viewholder;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.niudiao.client.R;
import com.android.niudiao.client.api.result.Result;
import com.android.niudiao.client.bean.ContentBean;
import com.android.niudiao.client.bean.FirstPageItem;
import com.android.niudiao.client.bean.TopicBean;
import com.android.niudiao.client.ui.adapter.BaseViewHolder;
import com.android.niudiao.client.ui.activity.PhoneLoginActivity;
import com.android.niudiao.client.ui.activity.TopicDetailCommentActivity;
import com.android.niudiao.client.ui.activity.TopicDetailNewActivity;
import com.android.niudiao.client.ui.activity.TopicListActivity;
import com.android.niudiao.client.ui.activity.WebActivity;
import com.android.niudiao.client.util.Commons;
import com.android.niudiao.client.util.DialogHelper;
import com.android.niudiao.client.util.GlobalConstants;
import com.android.niudiao.client.util.HttpHelper;
import com.android.niudiao.client.util.ImgLoader;
import com.android.niudiao.client.util.LocalDisplay;
import com.android.niudiao.client.util.ShowUtils;
import com.android.niudiao.client.util.SystemInfoUtil;
import com.android.niudiao.client.view.BadgeCircleImageView;
import com.android.niudiao.client.view.RecyclerViewItemClick;
import com.shuyu.gsyvideoplayer.utils.ListVideoUtil;

import io.reactivex.functions.Consumer;

import java.util.List;

import retrofit2.adapter.Subscriber;

/**
 * Binds a FirstPageItem whose topic fields drive the card; items without a topic only get the
 * author header.
 */
public class TopicArticlesViewHolder extends BaseViewHolder<FirstPageItem> {

    public View rootView;

    public TextView mTvCreateTime;

    public TextView mTvUsername;

    public TextView mTvContent;

    public View contentView;

    public ImageView mArrow;

    public BadgeCircleImageView mAvatar;


    public ImageView icon_essence;
    public ImageView icon_pendant;

    /** 视频封面图 */
    public ImageView mCover;

    public TextView mDuration;

    public TextView mTextContent;

    public LinearLayout mLlZan;

    public TextView mTvZan;

    public ImageView mIvZan;

    public LinearLayout mLlComment;

    public ImageView mIvPl;

    public TextView mTvPl;

    /** 视频播放布局 */
    private FrameLayout mVideoLayout;

    /** 封面的高度 */
    private int mCoverHeight = 0;

    private ListVideoUtil listVideoUtil;

    public FrameLayout listItemContainer;

    public ImageView zan_anim;

    /**
     * Read from zan_anim in initViews; the cast there requires the layout to give zan_anim an
     * AnimationDrawable.
     */
    private AnimationDrawable anim_drawable;

    public ImageView listItemBtn;

    /**
     * Taken from the item view; click handlers cast it to Activity, so the holder must be inflated
     * with an Activity context or those clicks throw ClassCastException.
     */
    private Context context;

    /**
     * Stays null when the three-argument constructor is used; the content click checks for null
     * before calling it.
     */
    private RecyclerViewItemClick itemClick;

    private String tag;

    public TopicArticlesViewHolder(View itemView, RecyclerViewItemClick itemClick, ListVideoUtil listVideoUtil, String tag) {
        super(itemView);
        int screenWidth = LocalDisplay.getScreenWidth();
        int padding = LocalDisplay.dp2px(24);
        // The cover keeps a 71:35 width-to-height ratio across the screen width minus 24dp. For
        // example, a 1080 px screen at 3x density gives (1080 - 72) * 35 / 71 = 496 px, with
        // integer division truncating. The height must be set before initViews, which uses it for
        // the cover.
        mCoverHeight = (screenWidth - padding) * 35 / 71;
        initViews(itemView);
        this.itemClick = itemClick;
        this.listVideoUtil=listVideoUtil;
        this.tag=tag;
    }

    /**
     * Same setup without an item click callback, so content clicks only navigate.
     */
    public TopicArticlesViewHolder(View itemView, ListVideoUtil listVideoUtil, String tag) {
        super(itemView);
        int screenWidth = LocalDisplay.getScreenWidth();
        int padding = LocalDisplay.dp2px(24);
        mCoverHeight = (screenWidth - padding) * 35 / 71;
        initViews(itemView);
        this.listVideoUtil=listVideoUtil;
        this.tag=tag;
    }

    /**
     * Must run before setData. It fills every view field and creates mCover and mTextContent in
     * code instead of finding them by id.
     */
    private void initViews(View itemView) {
        context = itemView.getContext();
        rootView = itemView;
        // 固定布局
        contentView = (View) findViewById(R.id.content_layout);
        mAvatar = (BadgeCircleImageView) findViewById(R.id.avatar);
        mTvUsername = (TextView) findViewById(R.id.tv_username);
        mTvCreateTime = (TextView) findViewById(R.id.tv_createTime);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mIvPl = (ImageView) findViewById(R.id.iv_pl);
        mTvPl = (TextView) findViewById(R.id.tv_pl);
        mLlComment = (LinearLayout) findViewById(R.id.ll_comment);
        mIvZan = (ImageView) findViewById(R.id.iv_zan);
        mTvZan = (TextView) findViewById(R.id.tv_zan);
        mLlZan = (LinearLayout) findViewById(R.id.ll_zan);
        mArrow = (ImageView) findViewById(R.id.arrow);
        mVideoLayout = (FrameLayout) findViewById(R.id.video_layout);
        mDuration = (TextView) findViewById(R.id.duration);
        mCover = new ImageView(context);
        mTextContent = new TextView(context);
        listItemContainer = (FrameLayout) findViewById(R.id.list_item_container);
        listItemBtn = (ImageView) findViewById(R.id.list_item_btn);
        zan_anim = (ImageView) findViewById(R.id.zan_anim);
        icon_essence = (ImageView) findViewById(R.id.icon_essence);
        icon_pendant = (ImageView) findViewById(R.id.icon_pendant);

        anim_drawable = (AnimationDrawable) zan_anim.getDrawable();
        //内容
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup
                .LayoutParams.MATCH_PARENT, mCoverHeight);


        // The cover is added first, so the overlay text added later draws on top of it inside the
        // FrameLayout.
        listItemContainer.addView(mCover, layoutParams);
        // The overlay shows at most two lines and ends truncated text with an ellipsis.
        mTextContent.setMaxLines(2);
        FrameLayout.LayoutParams laa = new FrameLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Bottom gravity pins the overlay to the lower edge of the cover, at full width and
        // wrapped height.
        laa.gravity = Gravity.BOTTOM;
        mTextContent.setGravity(Gravity.CENTER_VERTICAL);
        mTextContent.setLayoutParams(laa);
        mTextContent.setPadding(LocalDisplay.dp2px(12), 0, LocalDisplay.dp2px(12), 0);
        mTextContent.setBackgroundResource(R.drawable.topic_buttom_bg);
        mTextContent.setTextColor(ContextCompat.getColor(context, R.color.title_tab_bg));
        mTextContent.setEllipsize(TextUtils.TruncateAt.END);

        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup
                .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.bottomMargin = LocalDisplay.dp2px(2);
        layoutParams2.leftMargin = LocalDisplay.dp2px(8);
        layoutParams2.rightMargin = LocalDisplay.dp2px(8);
        layoutParams2.gravity = Gravity.BOTTOM;
        // Added without explicit params, so it keeps laa set above.
        listItemContainer.addView(mTextContent);

    }

    /**
     * A null item returns at once. A null topic returns after the header, badges and the avatar
     * and name listeners are set, so the remaining views and listeners keep whatever an earlier
     * bind of this recycled holder left.
     */
    @Override
    public void setData(final FirstPageItem item, final RecyclerView.Adapter adapter) {
        if (item == null) {
            return;
        }
        // Stays false when the item has no user; it feeds the arrow dialog.
        boolean isSelf = false;
        if (item != null && item.user != null) {
            ImgLoader.getInstance().showIcon(item.user.icon, mAvatar);
           Commons.showBadgeIcon(item.user,mAvatar);
            isSelf = Commons.isSelf(item.user.id, false);
            mTvUsername.setText(item.user.username);
        }
        // Copied into a final local so the arrow listener can capture it.
        final boolean finalIsSelf = isSelf;

        // When topic or pubtoall is null the essence badge is hidden.
        if(item.topic != null && item.topic.pubtoall != null ) {
            if (item.topic.pubtoall.equals("1")) {
                icon_essence.setVisibility(View.VISIBLE);
            } else {
                icon_essence.setVisibility(View.GONE);
            }
        } else {
            icon_essence.setVisibility(View.GONE);
        }

        // Any honour value outside "1" to "6", or a null honour, falls back to the 钓手 pendant.
        if(item.user != null && item.user.honour != null) {
            if (item.user.honour.equals("1")) { // 1：钓手
                icon_pendant.setImageResource(R.drawable.icon_diao_shou);
            } else if (item.user.honour.equals("2")) { // 2: 钓宫
                icon_pendant.setImageResource(R.drawable.icon_diao_gong);
            } else if (item.user.honour.equals("3")) { // 3: 钓匠
                icon_pendant.setImageResource(R.drawable.icon_diao_jiang);
            } else if (item.user.honour.equals("4")) { //4: 钓师
                icon_pendant.setImageResource(R.drawable.icon_diao_shi);
            } else if (item.user.honour.equals("5")) { //5: 钓宗
                icon_pendant.setImageResource(R.drawable.icon_diao_zong);
            } else if ( item.user.honour.equals("6")) { //6: 钓圣
                icon_pendant.setImageResource(R.drawable.icon_diao_sheng);
            } else {
                icon_pendant.setImageResource(R.drawable.icon_diao_shou);
            }

        } else {
            icon_pendant.setImageResource(R.drawable.icon_diao_shou);
        }

        // These listeners read item.topic.userid on click, and are set before the null-topic check
        // below, so a click on a topic-less item does nothing.
        mAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.topic != null) {
                    TopicListActivity.start((Activity) context, item.topic.userid);
                }
            }
        });

        mTvUsername.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.topic != null) {
                    TopicListActivity.start((Activity) context, item.topic.userid);
                }
            }
        });

        if (item.topic == null) {
            return;
        }
        mArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {   //设置弹窗

                // An empty global userid counts as logged out. The dialog also needs the item's
                // user, because it passes the user id.
                if (TextUtils.isEmpty(GlobalConstants.userid)) {
                    ShowUtils.toast("未登录");
                } else {
                    if (item.user != null) {
                        ShowUtils.showSelectedDialog((Activity) context, finalIsSelf, false, item.topic.title, item.user.id, item.topic.id, "1");
                    }
                }
            }
        });

        mDuration.setVisibility(View.GONE);

        // An empty showdate falls back to the "just now" text and an empty title to the "no title"
        // text.
        mTvCreateTime.setText(TextUtils.isEmpty(item.topic.showdate) ? "刚刚" : item.topic.showdate);

        mTvContent.setText(TextUtils.isEmpty(item.topic.title) ? "暂无标题" : item.topic.title);

        // An empty count shows the plain label, while "0" shows blank so only the icon remains;
        // for example, "12" shows 12. The like count below follows the same rule.
        if (TextUtils.isEmpty(item.topic.cmtcount)) {
            mTvPl.setText("评论");
        } else {
            mTvPl.setText(item.topic.cmtcount.equals("0") ? "" : item.topic.cmtcount);
        }

        if (TextUtils.isEmpty(item.topic.supportcount)) {
            mTvZan.setText("赞");
        } else {
            mTvZan.setText(item.topic.supportcount.equals("0") ? "" : item.topic.supportcount);
        }

        mLlComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users are sent to phone login instead of the comment screen.
                if (!GlobalConstants.isLogin()) {
                    PhoneLoginActivity.start((Activity) context);
                } else {
                    TopicDetailCommentActivity.start((Activity) context, item.topic.id, true);
                }
            }
        });

        mLlZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter is passed along so a successful toggle can refresh the list.
                supportApi(item.topic, adapter);
            }
        });

        // The icon follows has_support; after supportApi flips it, the adapter rebind runs this
        // check again.
        if (item.topic.has_support) {
            mIvZan.setImageResource(R.drawable.zang_on);
        } else {
            mIvZan.setImageResource(R.drawable.zang);
        }

        // contents is iterated without a null check, so a null list throws here. The overlay is
        // cleared first so a recycled holder drops its old text. The first type-0 entry wins, and
        // the overlay stays empty if there is none.
        List<ContentBean> contentBeens = item.topic.contents;
        mTextContent.setText("");
        for (ContentBean contentBean : contentBeens) {
            if (contentBean.type == 0) {//普通文本
                mTextContent.setText(contentBean.text);
                break;
            }
        }

        mCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Without a coverimg the loader still gets a call, with an empty URL and the default
        // drawable.
        if (item.topic != null && !TextUtils.isEmpty(item.topic.coverimg)) {
            ImgLoader.getInstance().showImg(item.topic.coverimg, mCover, R.drawable.ic_default);
        } else {
            ImgLoader.getInstance().showImg("", mCover, R.drawable.ic_default);
        }

        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) { //点击事件

                //区分类型 跳向网页还是详情
                if (item.topic.contents.size() != 0) {
                    if (item.topic.contents.get(0).matchesUrl != null) {
                        WebActivity.start(context, item.topic.contents.get(0).matchesUrl, item.topic.contents.get(0).text, item.topic.title, item.topic.contents.get(0).type);
                    } else {
                        TopicDetailNewActivity.start((Activity) context, item.topic.id, false);
                    }
                } else {
                    TopicDetailNewActivity.start((Activity) context, item.topic.id, false);
                }
                if (itemClick != null) {
                    itemClick.itemClick(item);
                }
            }
        });
    }


    /**
     * Toggles the like on a topic. A logged-out user is sent to login, and no network only shows a
     * toast. Otherwise a loading dialog shows and the request is sent with optype "1" to like when
     * has_support is false, or "2" to unlike when true. Local state changes only after the server
     * answers with status 0.
     */
    public void supportApi(final TopicBean topic, final RecyclerView.Adapter adapter) {
        if (!GlobalConstants.isLogin()) {
            PhoneLoginActivity.start((Activity) context);
            return;
        }
        if (!SystemInfoUtil.isNetworkAvailable()) {
            ShowUtils.toast("无网络连接");
            return;
        }

        DialogHelper.showLoadingDialog(context);

        boolean isFavour = !topic.has_support;
        String optype = isFavour ? "1" : "2";

        // Only a like plays the animation, and it starts before the server answers, whatever the
        // outcome.
        if (optype.equals("1")) {
            zan_anim.setVisibility(View.VISIBLE);
            anim_drawable.start();

            // The hide delay is the sum of all frame durations, so the overlay hides after one
            // pass; for example, 10 frames of 50 ms hide it after 500 ms.
            int delay = 0;
            for (int i = 0; i < anim_drawable.getNumberOfFrames(); i++) {
                delay += anim_drawable.getDuration(i);
            }
            // The handler binds to the calling thread's looper; this runs from a click, so the
            // hide runs on the main thread.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    zan_anim.setVisibility(View.INVISIBLE);
                }
            }, delay);
        }
        // The request runs asynchronously, and both callbacks dismiss the loading dialog first.
        HttpHelper.getInstance().support(topic.id, optype, "3", new Subscriber(new Consumer<Result>() {
                    @Override
                    public void accept(Result result) throws Exception {
                        DialogHelper.dismissLoadingDialog();
                        // A null result ends here with the dialog closed, no toast and no state
                        // change.
                        if (result == null) {
                            return;
                        }
                        if (result.status == 0){
                            // has_support is flipped before the count is recomputed, so the
                            // expression below reads the new state.
                            topic.has_support = !topic.has_support;
                            String supportcount = topic.supportcount;
                            if (TextUtils.isEmpty(supportcount)) {
                                supportcount = "0";
                            }
                            // When has_support is now false the count drops by one but is clamped
                            // at 0; otherwise it rises by one. Example: "0" unliked stays "0", "5"
                            // liked becomes "6". An empty supportcount counts as "0"; a non-numeric
                            // one throws NumberFormatException inside the callback.
                            supportcount = !topic.has_support ? Integer.parseInt(supportcount) - 1 >= 0 ? (Integer.parseInt(supportcount) - 1) + "" : "0" : (Integer.parseInt(supportcount) + 1) + "";
                            topic.supportcount = supportcount;

                            // The TopicBean is the one held by the bound item.
                            // notifyDataSetChanged rebinds every visible row, so this row shows
                            // the new icon and count through setData.
                            adapter.notifyDataSetChanged();
                        }else {
                            // A non-zero status leaves the like state unchanged and shows the
                            // server message.
                            ShowUtils.toast(result.msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        DialogHelper.dismissLoadingDialog();
                        // A failed request shows the exception message and leaves the like state
                        // unchanged.
                        ShowUtils.toast(throwable.getMessage());
                    }
                })
        );
    }
}
