/*
 * Binds one feed item to a list row: the author's avatar, name and badges, the post text, its
 * comment and like counts, and either an image grid or a single inline video. Both constructors
 * call initViews first, because it sets the context that the 250dp video size is then computed
 * from. setData fills the views and sets click listeners that open the author's topic list, the
 * detail screen, an options dialog, or a like request. supportApi sends the like or unlike request
 * and, on success, changes the shared TopicBean in place and rebinds the whole adapter. The
 * ListVideoUtil and tag come from the list and are given this row's cover and container at each
 * bind.
 */
package com.android.niudiao.client.ui.adapter.viewholder;

import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.niudiao.client.R;
import com.android.niudiao.client.api.result.Result;
import com.android.niudiao.client.bean.FirstPageItem;
import com.android.niudiao.client.bean.ImgsBean;
import com.android.niudiao.client.bean.TopicBean;
import com.android.niudiao.client.ui.activity.PhoneLoginActivity;
import com.android.niudiao.client.ui.activity.TopicDetailActivity;
import com.android.niudiao.client.ui.activity.TopicListActivity;
import com.android.niudiao.client.ui.adapter.BaseViewHolder;
import com.android.niudiao.client.util.Commons;
import com.android.niudiao.client.util.DialogHelper;
import com.android.niudiao.client.util.GlobalConstants;
import com.android.niudiao.client.util.HttpHelper;
import com.android.niudiao.client.util.ImageUtils;
import com.android.niudiao.client.util.ImgLoader;
import com.android.niudiao.client.util.ShowUtils;
import com.android.niudiao.client.util.SystemInfoUtil;
import com.android.niudiao.client.view.BadgeCircleImageView;
import com.android.niudiao.client.view.RecyclerViewItemClick;
import com.shine.ninegrid.NineGridView;
import com.shine.ninegrid.NineImageInfo;
import com.shine.ninegrid.preview.NineGridViewClickAdapter;
import com.shuyu.gsyvideoplayer.utils.ListVideoUtil;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import retrofit2.adapter.Subscriber;

/**
 * Row holder for FirstPageItem entries; every click handler casts context to Activity, so the row
 * must be inflated from an Activity context or those casts throw ClassCastException.
 */
public class TopicNewViewHolder extends BaseViewHolder<FirstPageItem> {
    private Context context;

    public View rootView;
    public View contentView;
    public BadgeCircleImageView mAvatar; //用户头像
    public ImageView mArrow; //向下箭头
    public TextView mTvUsername; //用户名
    public TextView mTvCreateTime; //动态创建时间
    public TextView mTvContent; //动态内容
    public NineGridView mNineGrid; //九宫格图片
    public ImageView mIvPl; //评论图标
    public TextView mTvPl; //评论数
    public LinearLayout mLlComment; //评论布局
    public ImageView mIvZan; //点赞图标
    public TextView mTvZan; //赞数
    public LinearLayout mLlZan; //点赞布局
    private RelativeLayout mVideoLayout; //视频布局
    public TextView mDuration; //视频时长
    /**
     * Created in code instead of found in the layout; it is loaded with the cover image and handed
     * to listVideoUtil as the video cover.
     */
    public ImageView mCover;
    public FrameLayout listItemContainer;//视频容器
    public ImageView listItemBtn;
    private TextView mTopicNum;//话题数
    private View mLineTop;//分割线
    private LinearLayout mTopBar;//顶部栏

    /**
     * Stays null when the three-argument constructor is used, which is why the content click
     * checks it before calling it.
     */
    private RecyclerViewItemClick itemClick;
    private ListVideoUtil listVideoUtil;
    private String tag;
    public ImageView zan_anim;
    /**
     * Taken from zan_anim's drawable in initViews; supportApi starts it and sums its frame
     * durations to know when to hide the overlay.
     */
    private AnimationDrawable zan_drawable;

    public ImageView icon_essence;
    public ImageView icon_pendant;
    /**
     * Pixel cap for the video frame's width and height. For example, at a display density of 3.0,
     * 250dp gives 750 px.
     */
    int mSingleVideoSize = 0;

    public TopicNewViewHolder(View itemView, ListVideoUtil listVideoUtil, String tag) {
        super(itemView);
        // Must run before the display metrics are read, since initViews is what assigns context.
        initViews(itemView);
        this.listVideoUtil = listVideoUtil;
        this.tag = tag;
        final DisplayMetrics dm = context.getResources().getDisplayMetrics();
        mSingleVideoSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250, dm);
    }

    /**
     * Same as the other constructor, plus a callback that the content-area click notifies after
     * opening the detail screen.
     */
    public TopicNewViewHolder(View itemView, RecyclerViewItemClick itemClick, ListVideoUtil listVideoUtil, String tag) {
        super(itemView);
        initViews(itemView);
        this.itemClick = itemClick;
        this.listVideoUtil = listVideoUtil;
        this.tag = tag;
        final DisplayMetrics dm = context.getResources().getDisplayMetrics();
        mSingleVideoSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250, dm);
    }


    /**
     * Looks up every child view once per holder. context is assigned first because later code in
     * the constructor and in setData depends on it.
     */
    private void initViews(View itemView) {
        context = itemView.getContext();
        rootView = itemView;
        contentView = (View) findViewById(R.id.content_layout);
        mAvatar = (BadgeCircleImageView) findViewById(R.id.avatar);
        mArrow = (ImageView) findViewById(R.id.arrow);
        mTvUsername = (TextView) findViewById(R.id.tv_username);
        mTvCreateTime = (TextView) findViewById(R.id.tv_createTime);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mNineGrid = (NineGridView) findViewById(R.id.nineGrid);
        mIvPl = (ImageView) findViewById(R.id.iv_pl);
        mTvPl = (TextView) findViewById(R.id.tv_pl);
        mLlComment = (LinearLayout) findViewById(R.id.ll_comment);
        mIvZan = (ImageView) findViewById(R.id.iv_zan);
        mTvZan = (TextView) findViewById(R.id.tv_zan);
        mLlZan = (LinearLayout) findViewById(R.id.ll_zan);
        mVideoLayout = (RelativeLayout) findViewById(R.id.video_layout);
        mDuration = (TextView) findViewById(R.id.duration); //视频时长
        // Not part of the layout; the video helper places it in the row when addVideoPlayer runs.
        mCover = new ImageView(context);
        listItemContainer = (FrameLayout) findViewById(R.id.list_item_container);
        listItemBtn = (ImageView) findViewById(R.id.list_item_btn);
        mTopBar = (LinearLayout) findViewById(R.id.top_bar);
        mTopicNum = (TextView) findViewById(R.id.topic_num);
        mLineTop = (View) findViewById(R.id.line_top);
        zan_anim = (ImageView) findViewById(R.id.zan_anim);
        // The cast requires zan_anim's layout drawable to be an AnimationDrawable, or construction
        // fails.
        zan_drawable = ((AnimationDrawable) zan_anim.getDrawable());

        icon_essence = (ImageView) findViewById(R.id.icon_essence);
        icon_pendant = (ImageView) findViewById(R.id.icon_pendant);
    }

    @Override
    public void setData(FirstPageItem data, RecyclerView.Adapter adapter) {
        // A null item returns before any view is touched, so the row keeps whatever an earlier
        // bind showed.
        if (data == null) {
            return;
        }
        // Final copy so the anonymous click listeners below can capture the item.
        final FirstPageItem item = data;
        // With no user, the avatar and name are not reset and keep the values of a recycled row.
        if (item.user != null) {
            ImgLoader.getInstance().showIcon(item.user.icon, mAvatar);
            Commons.showBadgeIcon(item.user, mAvatar);
            mTvUsername.setText(item.user.username);
        }
        // These listeners skip a null topic on a click.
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

        // Final so the arrow listener can capture it; it tells the options dialog whether the post
        // belongs to the signed-in user.
        final boolean isSelf;
        if (item.user != null) {
            ImgLoader.getInstance().showIcon(item.user.icon, mAvatar);
            Commons.showBadgeIcon(item.user, mAvatar);
            isSelf = Commons.isSelf(item.user.id, false);
            mTvUsername.setText(item.user.username);
        } else {
            isSelf = false;
        }

        // If pubtoall is null the essence icon is hidden.
        if (item.topic != null && item.topic.pubtoall != null) {
            if (item.topic.pubtoall.equals("1")) {
                icon_essence.setVisibility(View.VISIBLE);
            } else {
                icon_essence.setVisibility(View.GONE);
            }

        } else {
            icon_essence.setVisibility(View.GONE);
        }
        // Unknown honour values fall back to the same icon as "1", and so does no user or honour.
        if (item.user != null && item.user.honour != null) {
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
        } else {
            icon_pendant.setImageResource(R.drawable.icon_diao_shou);
        }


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
        // has_support is read only when topic is not null. A null topic shows the unliked icon.
        if (item.topic != null && item.topic.has_support) {
            mIvZan.setImageResource(R.drawable.zang_on);
        } else {
            mIvZan.setImageResource(R.drawable.zang);
        }
        // Both media areas are hidden first, so a recycled row that last showed images or video
        // does not keep them. Only the branch for the current type shows one again.
        mNineGrid.setVisibility(View.GONE);
        mVideoLayout.setVisibility(View.GONE);
        // Everything below needs a topic. With a null topic the text, counts and the listeners for
        // the arrow, comment, like and content area are left as an earlier bind set them.
        if (item.topic != null) {
            mArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The options dialog needs a signed-in user id; without one only a toast
                    // shows. Nothing happens if the item has no user.
                    if (TextUtils.isEmpty(GlobalConstants.userid)) {
                        ShowUtils.toast("未登录");
                    } else {
                        if (item.user != null)
                            ShowUtils.showSelectedDialog((Activity) context, isSelf, false, item.topic.title, item.user.id, item.topic.id, "1");
                    }
                }
            });
            mDuration.setVisibility(View.GONE);
            // An empty showdate is shown as the fixed text "刚刚".
            mTvCreateTime.setText(TextUtils.isEmpty(item.topic.showdate) ? "刚刚" : item.topic.showdate);
            mTvContent.setText(item.topic.content);
            // Count rule: an empty value shows the label text, "0" shows nothing, and any other
            // value is shown as it is. For example, "12" shows 12.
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
                    // Opens the detail screen without notifying itemClick, unlike the content-area
                    // click below.
                    TopicDetailActivity.start((Activity) context, item.topic.id, false);
                }
            });
            mLlZan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter is passed on so supportApi can rebind after the server accepts
                    // the change.
                    supportApi(item.topic, adapter);
                }
            });
            // type "1" shows the image grid and "2" shows the video. Any other type leaves both
            // hidden from the reset above.
            if (item.topic.type.equals("1")) {
                mNineGrid.setVisibility(View.VISIBLE);
                ArrayList<NineImageInfo> nineImageInfo = new ArrayList<>();
                List<ImgsBean> imageDetails = item.topic.imgs;
                if (imageDetails != null && imageDetails.size() > 0) {
                    // Each image uses its single imgurl as both thumbnail and full-size URL.
                    for (ImgsBean imageDetail : imageDetails) {
                        NineImageInfo info = new NineImageInfo();
                        info.setThumbnailUrl(imageDetail.imgurl);
                        info.setBigImageUrl(imageDetail.imgurl);
                        nineImageInfo.add(info);
                    }
                    // Only the first image's width and height are read. Empty values become 0, and
                    // non-numeric text makes parseFloat throw.
                    PointF pointF = ImageUtils.handlerImgFrameLayout(TextUtils.isEmpty(imageDetails.get(0).imgwidth) ? 0 : Float.parseFloat(imageDetails.get(0).imgwidth), TextUtils.isEmpty(imageDetails.get(0).imgheight) ? 0 : Float.parseFloat(imageDetails.get(0).imgheight));
                    // The aspect ratio is applied only when there is exactly one image; the grid
                    // lays out several images itself.
                    if (nineImageInfo != null && nineImageInfo.size() == 1) {
                        mNineGrid.setSingleImageRatio(pointF.x / pointF.y);
                    }
                    mNineGrid.setAdapter(new NineGridViewClickAdapter(context, nineImageInfo));
                } else {
                    mNineGrid.setVisibility(View.GONE);
                }
            } else if (item.topic.type.equals("2")) {
                mVideoLayout.setVisibility(View.VISIBLE);
                mDuration.setText(item.topic.showduration);
                // The cover is cropped to fill the frame whose size is set below.
                mCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (null != item.topic.imgs && item.topic.imgs.size() > 0) {
                    //拿到 封面的比例
                    ImgsBean videoCoverImgsBean = item.topic.imgs.get(0);
                    // Present cover sizes must be integers, or this throws. An empty size or a
                    // size of 0 leaves the video layout at its current size.
                    int imgwidth = TextUtils.isEmpty(videoCoverImgsBean.imgwidth) ? 0 : Integer.valueOf(videoCoverImgsBean.imgwidth);
                    int imgheight = TextUtils.isEmpty(videoCoverImgsBean.imgheight) ? 0 : Integer.valueOf(videoCoverImgsBean.imgheight);
                    mCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    if (imgwidth > 0 && imgheight > 0) {
                        // Fits the cover's aspect ratio inside a square of mSingleVideoSize.
                        // Portrait example with a 750 px cap and a 1080x1920 cover: the ratio is
                        // 0.5625 and the target height is 1333, which is over 750. The scale is
                        // then 750/1333 ≈ 0.5626, so the frame becomes 421x750. A 1920x1080 cover
                        // gives 750x421 with no reduction.
                        float singleImageRatio = (float) imgwidth * 1.0f / imgheight;
                        float scaleWidth = (float) mSingleVideoSize / imgwidth;
                        int scaleHeight = (int) (scaleWidth * imgheight);
                        // The cast assumes the video layout's parent is a LinearLayout.
                        final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mVideoLayout.getLayoutParams();
                        int targetWidth = mSingleVideoSize;
                        int targetHeight = (int) (targetWidth / singleImageRatio);
                        if (targetHeight > mSingleVideoSize) {
                            float ratio = (float) mSingleVideoSize * 1.0f / targetHeight;
                            targetWidth = (int) (targetWidth * ratio);
                            targetHeight = mSingleVideoSize;
                        }
                        layoutParams.width = targetWidth;
                        layoutParams.height = targetHeight;
                        mVideoLayout.setLayoutParams(layoutParams);
                    }
                    // The first image doubles as the video cover.
                    ImgLoader.getInstance().showImg(item.topic.imgs.get(0).imgurl, mCover);
                } else {
                    // Without cover images, an empty URL is passed to the loader for the cover.
                    ImgLoader.getInstance().showImg("", mCover);
                }
                // Hands this row's cover, container and play button to the shared video helper,
                // keyed by the row's current layout position and the list's tag.
                listVideoUtil.addVideoPlayer(getLayoutPosition(), mCover, tag, listItemContainer, listItemBtn);
            }
            // Opens the topic detail first, then reports the item to the optional itemClick
            // callback.
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TopicDetailActivity.start((Activity) context, item.topic.id, false);
                    if(itemClick != null){
                        itemClick.itemClick(item);
                    }
                }
            });
        }
    }

    /**
     * Toggles the like state of a topic. It sends the user to login if not signed in, stops with a
     * toast if there is no network, and otherwise sends optype "1" (like) or "2" (unlike) based on
     * the current has_support. Local state changes only after a successful reply.
     */
    public void supportApi(final TopicBean topic, final RecyclerView.Adapter adapter) {
        if (!GlobalConstants.isLogin()) {
            PhoneLoginActivity.start((Activity) context);
            return;
        } else if (!SystemInfoUtil.isNetworkAvailable()) {
            ShowUtils.toast("无网络连接");
            return;
        }
        boolean isFavour = !topic.has_support;
        final String optype = isFavour ? "1" : "2";



        // The animation plays only when liking; unliking sends the request with no animation.
        if(optype.equals("1")){
            zan_anim.setVisibility(View.VISIBLE);
            zan_drawable.start();
            // Total play time of the frame animation, used to hide the overlay when it ends. For
            // example, 10 frames of 50 ms each give 500 ms.
            int duration = 0;
            for (int i = 0; i < zan_drawable.getNumberOfFrames(); i++) {
                duration += zan_drawable.getDuration(i);
            }
            // This Handler is bound to the calling thread's looper; supportApi is reached from a
            // click listener, so the hide runs on the UI thread.
            Handler  handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    zan_anim.setVisibility(View.INVISIBLE);
                }
            }, duration);

        }

        HttpHelper.getInstance().support(topic.id, optype, "3",
                new Subscriber<Result>(new Consumer<Result>() {
                    @Override
                    public void accept(Result result) throws Exception {
                        if (result != null) {
                            // Only a status of 0 changes has_support and the count, so the row
                            // shows a new state only once the server accepts it. Other statuses
                            // show the server's message.
                            if (result.status == 0) {
                                topic.has_support = !topic.has_support;
                                String supportcmt = TextUtils.isEmpty(topic.supportcount) ? "0" : topic.supportcount;
                                // Adds one on like and subtracts one on unlike, never going below
                                // zero. For example, "5" becomes "6" after a like, and "0" stays
                                // "0" after an unlike. A non-numeric count makes parseInt throw.
                                supportcmt = (topic.has_support ? Integer.parseInt(supportcmt) + 1 : Integer.parseInt(supportcmt) - 1 >= 0 ? Integer.parseInt(supportcmt) - 1 : 0) + "";
                                topic.supportcount = supportcmt;
                                // Rebinds every row, so setData redraws the like icon and count
                                // from the updated TopicBean.
                                adapter.notifyDataSetChanged();
                            } else {
                                ShowUtils.toast(result.msg);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a request error the loading dialog is dismissed and the error message
                        // is shown; the topic is left unchanged.
                        DialogHelper.dismissLoadingDialog();
                        ShowUtils.toast(throwable.getMessage());
                    }
                }));
    }


}
