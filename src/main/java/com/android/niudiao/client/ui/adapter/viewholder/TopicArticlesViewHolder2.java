/*
 * Renders one topic card in a RecyclerView and handles liking it. The card shows the author's
 * avatar, badge and honour pendant, an essence flag, the title and time, comment and like counts,
 * and a cover image with a text strip over it. The constructors work out the cover height before
 * initViews, because initViews sizes the cover with it. setData binds an item and attaches new
 * click listeners on every bind. A tap on the like area goes to supportApi, which changes the
 * TopicBean in place and calls adapter.notifyDataSetChanged so setData draws the new like state
 * and count.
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
import com.android.niudiao.client.bean.FirstPageItem2;
import com.android.niudiao.client.bean.TopicBean;
import com.android.niudiao.client.ui.activity.PhoneLoginActivity;
import com.android.niudiao.client.ui.activity.TopicDetailCommentActivity;
import com.android.niudiao.client.ui.activity.TopicDetailNewActivity;
import com.android.niudiao.client.ui.activity.TopicListActivity;
import com.android.niudiao.client.ui.activity.WebActivity;
import com.android.niudiao.client.ui.adapter.BaseViewHolder;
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
 * Holds view references found once in initViews, plus the cover and text strip views built in
 * code. Later binds reuse them all.
 */
public class TopicArticlesViewHolder2 extends BaseViewHolder<FirstPageItem2> {
    public View rootView;
    public View contentView;
    public FrameLayout listItemContainer;
    public ImageView listItemBtn;
    public TextView mTextContent;
    public BadgeCircleImageView mAvatar;
    public ImageView mCover;
    public ImageView mArrow;
    public TextView mTvUsername;
    public TextView mTvCreateTime;
    public TextView mTvContent;
    public ImageView mIvPl;
    public TextView mTvPl;
    public LinearLayout mLlComment;
    public ImageView mIvZan;
    public TextView mTvZan;
    public LinearLayout mLlZan;
    public TextView mDuration;
    private Context context;
    public ImageView zan_anim;
    public ImageView icon_pendant;
    public ImageView icon_essence;

    private FrameLayout mVideoLayout;

    private int mCoverHeight = 0;
    private RecyclerViewItemClick itemClick;
    private ListVideoUtil listVideoUtil;
    private String tag;

    private AnimationDrawable anim_drawable;

    public TopicArticlesViewHolder2(View itemView, RecyclerViewItemClick itemClick, ListVideoUtil listVideoUtil, String tag) {
        super(itemView);
        // The cover is the screen width less 24dp, scaled to a 35:71 height. For example, a 1080
        // px screen at density 3 gives (1080 - 72) * 35 / 71 = 35280 / 71 = 496 px, with integer
        // division dropping the remainder. Multiplying before dividing keeps the precision.
        mCoverHeight = (LocalDisplay.getScreenWidth() - LocalDisplay.dp2px(24)) * 35 / 71;
        initViews(itemView);
        this.itemClick = itemClick;
        this.listVideoUtil = listVideoUtil;
        this.tag = tag;
    }

    /**
     * This constructor leaves itemClick null, so a content click opens the target screen but sends
     * no item callback.
     */
    public TopicArticlesViewHolder2(View itemView, ListVideoUtil listVideoUtil, String tag) {
        super(itemView);
        mCoverHeight = (LocalDisplay.getScreenWidth() - LocalDisplay.dp2px(24)) * 35 / 71;
        initViews(itemView);
        this.listVideoUtil = listVideoUtil;
        this.tag = tag;
    }

    /**
     * Reads the context from the root view and keeps it for later casts to Activity and for
     * starting screens. Apart from mCover and mTextContent, every view is found by id in the
     * inflated layout.
     */
    private void initViews(View rootView) {
        context = rootView.getContext();
        this.rootView = rootView;
        contentView = findViewById(R.id.content_layout);
        contentView.setVisibility(View.VISIBLE);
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

        // zan_anim's drawable must be an AnimationDrawable, or this cast fails when the holder is
        // built. supportApi later starts it and reads its frame timings.
        anim_drawable = (AnimationDrawable) zan_anim.getDrawable();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mCoverHeight);
        // The cover is added to the container before the text strip, so the strip draws above it
        // as the later FrameLayout child.
        listItemContainer.addView(mCover, layoutParams);
        // The strip shows at most two lines, ends with an ellipsis, and sits at the container's
        // bottom through the laa gravity.
        mTextContent.setMaxLines(2);
        FrameLayout.LayoutParams laa = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        laa.gravity = Gravity.BOTTOM;
        mTextContent.setGravity(Gravity.CENTER_VERTICAL);
        mTextContent.setLayoutParams(laa);
        mTextContent.setPadding(LocalDisplay.dp2px(12), 0, LocalDisplay.dp2px(12), 0);
        mTextContent.setBackgroundResource(R.drawable.topic_buttom_bg);
        mTextContent.setTextColor(ContextCompat.getColor(context, R.color.title_tab_bg));
        mTextContent.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.bottomMargin = LocalDisplay.dp2px(2);
        layoutParams2.leftMargin = LocalDisplay.dp2px(8);
        layoutParams2.rightMargin = LocalDisplay.dp2px(8);
        layoutParams2.gravity = Gravity.BOTTOM;
        listItemContainer.addView(mTextContent);
    }

    //内容
    @Override
    public void setData(FirstPageItem2 item, RecyclerView.Adapter adapter) {
        // Later lines read item.topic without a null check; a null topic fails there.
        if (item == null) return;
        // isSelf stays false when the topic has no user. The arrow dialog reads the final copy of
        // it.
        boolean isSelf = false;
        // With no user, the avatar and username are not touched, so they keep whatever an earlier
        // bind set.
        if (item != null && item.topic.user != null) {
            ImgLoader.getInstance().showIcon(item.topic.user.icon, mAvatar);
            Commons.showBadgeIcon(item.topic.user, mAvatar);
            isSelf = Commons.isSelf(item.topic.user.id, false);
            mTvUsername.setText(item.topic.user.username);
        }
        final boolean finalIsSelf = isSelf;
        // When pubtoall is null the essence icon is hidden.
        if (item.topic.pubtoall != null) {
            if (item.topic.pubtoall.equals("1")) {
                icon_essence.setVisibility(View.VISIBLE);
            } else {
                icon_essence.setVisibility(View.GONE);
            }
        } else {
            icon_essence.setVisibility(View.GONE);
        }

        // Any honour value outside "1" to "6" falls back to the first pendant icon, and a null
        // user or honour falls back to the first icon.
        if (item.topic.user != null && item.topic.user.honour != null) {
            if (item.topic.user.honour.equals("1")) {
                icon_pendant.setImageResource(R.drawable.icon_diao_shou);
            } else if (item.topic.user.honour.equals("2")) {
                icon_pendant.setImageResource(R.drawable.icon_diao_gong);
            } else if (item.topic.user.honour.equals("3")) {
                icon_pendant.setImageResource(R.drawable.icon_diao_jiang);
            } else if (item.topic.user.honour.equals("4")) {
                icon_pendant.setImageResource(R.drawable.icon_diao_shi);
            } else if (item.topic.user.honour.equals("5")) {
                icon_pendant.setImageResource(R.drawable.icon_diao_zong);
            } else if (item.topic.user.honour.equals("6")) {
                icon_pendant.setImageResource(R.drawable.icon_diao_sheng);
            } else {
                icon_pendant.setImageResource(R.drawable.icon_diao_shou);
            }
        } else {
            icon_pendant.setImageResource(R.drawable.icon_diao_shou);
        }

        // The avatar and the username both open the author's topic list by userid. This cast needs
        // the holder to have been inflated with an Activity context.
        mAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TopicListActivity.start((Activity) context, item.topic.userid);
            }
        });

        mTvUsername.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TopicListActivity.start((Activity) context, item.topic.userid);
            }
        });
        if (null != item.topic) {

            if (item.topic != null) {
                // The arrow opens the options dialog only when GlobalConstants.userid is non-empty
                // and the topic has a user. Otherwise it shows a "not logged in" toast or does
                // nothing.
                mArrow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(GlobalConstants.userid)) {
                            ShowUtils.toast("未登录");
                        } else if (item.topic.user != null) {
                            ShowUtils.showSelectedDialog((Activity) context, finalIsSelf, false, item.topic.title, item.topic.user.id, item.topic.id, "1");
                        }
                    }
                });
            }
            // This card never shows a duration, so the view is hidden on every bind.
            mDuration.setVisibility(View.GONE);
            // An empty date shows a "just now" label, and an empty title shows a "no title" label.
            mTvCreateTime.setText(TextUtils.isEmpty(item.topic.showdate) ? "刚刚" : item.topic.showdate);
            mTvContent.setText(TextUtils.isEmpty(item.topic.title) ? "暂无标题" : item.topic.title);
            // Each count has three cases. An empty value shows the word label, "0" shows nothing,
            // and any other value shows as it is, so "12" shows "12".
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

            // A user who is not logged in goes to phone login. Otherwise the comment page opens
            // for this topic, with true passed as its flag.
            mLlComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!GlobalConstants.isLogin()) {
                        PhoneLoginActivity.start((Activity) context);
                    } else {
                        TopicDetailCommentActivity.start((Activity) context, item.topic.id, true);
                    }

                }
            });

            // The adapter goes to supportApi so the list can rebind after a successful like or
            // unlike.
            mLlZan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    supportApi(item.topic, adapter);
                }
            });

            // The icon follows has_support. After supportApi flips that flag, the next bind shows
            // the new icon.
            if (item.topic.has_support) {
                mIvZan.setImageResource(R.drawable.zang_on);
            } else {
                mIvZan.setImageResource(R.drawable.zang);
            }

            // The text strip takes the first content whose type is 0 and stops looking there. It
            // is cleared first, so a topic with no such entry shows an empty strip rather than the
            // last item's text. A null contents list would fail in the loop.
            List<ContentBean> contentBeens = item.topic.contents;
            mTextContent.setText("");
            for (ContentBean contentBean : contentBeens) {
                if (contentBean.type == 0) {
                    mTextContent.setText(contentBean.text);
                    break;
                }
            }

            mCover.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // With no cover URL, an empty string goes to showImg with the same ic_default
            // resource.
            if (item.topic != null && !TextUtils.isEmpty(item.topic.coverimg)) {
                ImgLoader.getInstance().showImg(item.topic.coverimg, mCover, R.drawable.ic_default);
            } else {
                ImgLoader.getInstance().showImg("", mCover, R.drawable.ic_default);
            }

            // If the first content has a matchesUrl, a web page opens with that URL, its text, the
            // topic title and its type. Otherwise, or when contents is empty, the topic detail
            // screen opens. The item callback runs after either one.
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (item.topic.contents.size() != 0) {
                        if (item.topic.contents.get(0).matchesUrl != null) {
                            WebActivity.start(context, item.topic.contents.get(0).matchesUrl, item.topic.contents.get(0).text, item.topic.title,item.topic.contents.get(0).type);
                        } else {
                            TopicDetailNewActivity.start((Activity) context, item.topic.id,false);
                        }
                    } else {
                        TopicDetailNewActivity.start((Activity) context, item.topic.id,false);
                    }

                    if (itemClick != null) {
                        itemClick.itemClick(item);
                    }
                }
            });
        }
    }

    /**
     * Builds the request from the current has_support, with "1" to like and "2" to unlike. The
     * login and network checks return before the loading dialog appears. Once the dialog is shown,
     * both callbacks dismiss it.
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
        final String optype = isFavour ? "1" : "2";
        if (optype.equals("1")) {
            // The animation plays only when liking. It starts before the server answers, so it
            // plays even if the request then fails.
            zan_anim.setVisibility(View.VISIBLE);
            anim_drawable.start();

            //计算播放时长
            int duration = 0;
            // The animation's length is the sum of its frame durations. For example, 10 frames of
            // 50 ms give 500 ms, after which the view is set invisible again.
            for (int i = 0; i < anim_drawable.getNumberOfFrames(); i++) {
                duration += anim_drawable.getDuration(i);
            }

            //动画播放完毕后，隐藏控件
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    zan_anim.setVisibility(View.INVISIBLE);
                }
            }, duration);
        }

        // has_support and supportcount change only when the server answers with status 0. On a
        // failed status the topic stays as it was, and a null result just closes the dialog.
        HttpHelper.getInstance().support(topic.id, optype, "3", new Subscriber(new Consumer<Result>() {
            @Override
            public void accept(Result result) throws Exception {
                DialogHelper.dismissLoadingDialog();
                if (null != result) {
                    if (result.status == 0) {
                        topic.has_support = !topic.has_support;
                        String supportcount = topic.supportcount;
                        // On success the count moves one step toward the new state; un-liking
                        // never takes it below 0, e.g. "1" becomes "0" and "0" stays "0". An empty
                        // count is taken as "0"; a count that is not an integer makes parseInt
                        // throw inside this callback.
                        if (TextUtils.isEmpty(supportcount)) {
                            supportcount = "0";
                        }
                        // Integer.parseInt runs on the count after an empty value has been set to
                        // "0". Liking adds one, so "4" becomes "5".
                        supportcount = topic.has_support ? (Integer.parseInt(supportcount) + 1) + "" : (Integer.parseInt(supportcount) - 1 >= 0 ? Integer.parseInt(supportcount) - 1 : 0) + "";
                        topic.supportcount = supportcount;
                        // notifyDataSetChanged rebinds every visible holder, so setData redraws
                        // this card from the changed topic.
                        adapter.notifyDataSetChanged();
                    } else {
                        ShowUtils.toast(result.msg);
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A transport error closes the loading dialog and shows the throwable's message.
                // The topic is not changed.
                DialogHelper.dismissLoadingDialog();
                ShowUtils.toast(throwable.getMessage());
            }
        }));
    }
}
