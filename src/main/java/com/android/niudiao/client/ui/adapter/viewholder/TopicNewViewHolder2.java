/*
 * Binds one feed post into a RecyclerView row: author avatar, name and badges, time, text, comment
 * and like counts, and then either an image grid (type "1") or a video cover fitted into a box
 * (type "2"). Both constructors call initViews first, which sets context and looks up the child
 * views, and only then convert 250dp to pixels, which needs that context. setData rewrites each
 * part of the row on every bind and hides both grid and video before it shows one of them. A tap
 * on the like area goes to supportApi, which checks login and network, plays a frame animation
 * when liking, calls the server, and on status 0 flips has_support, adjusts supportcount and
 * redraws the whole adapter.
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
import com.android.niudiao.client.bean.FirstPageItem2;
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

public class TopicNewViewHolder2 extends BaseViewHolder<FirstPageItem2> {
    public View rootView, contentView;
    public BadgeCircleImageView mAvatar;
    public ImageView mArrow;
    public TextView mTvUsername;
    public TextView mTvCreateTime;
    public TextView mTvContent;
    public NineGridView mNineGrid;
    public ImageView mIvPl;
    public TextView mTvPl;
    public LinearLayout mLlComment;

    /*点赞按钮*/
    public ImageView mIvZan;
    public TextView mTvZan;
    public LinearLayout mLlZan;
    private RecyclerViewItemClick itemClick;

    public TextView mDuration;
    public ImageView mCover, icon_essence;

    public ImageView listItemBtn;

    public FrameLayout listItemContainer;
    private Context context;
    private RelativeLayout mVideoLayout;
    /**
     * Largest side of the video box in pixels, 250dp converted in the constructor; at a display
     * density of 3 it is 750.
     */
    int mSingleVideoSize = 0;
    private LinearLayout mTopBar;
    private TextView mTopicNum;
    private View mLineTop;
    /**
     * Shared video player helper; each video row registers its cover and container with it under
     * its layout position and tag.
     */
    private ListVideoUtil listVideoUtil;
    private String tag;
    public ImageView zan_anim, icon_pendant;
    /**
     * Taken from zan_anim's drawable in initViews; the cast fails unless the layout gives zan_anim
     * an AnimationDrawable.
     */
    private AnimationDrawable zan_drawable;

    /**
     * With this constructor a tap on the content also reports the item to itemClick, after the
     * detail screen is opened.
     */
    public TopicNewViewHolder2(View itemView, RecyclerViewItemClick itemClick, ListVideoUtil listVideoUtil, String tag) {
        super(itemView);
        initViews(itemView);
        this.itemClick = itemClick;
        this.listVideoUtil = listVideoUtil;
        this.tag = tag;
        // context is only set inside initViews, so this line depends on initViews having run just
        // above.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        mSingleVideoSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250f, dm);
    }

    /**
     * itemClick stays null here, so content taps only open the detail screen.
     */
    public TopicNewViewHolder2(View itemView, ListVideoUtil listVideoUtil, String tag) {
        super(itemView);
        initViews(itemView);
        this.listVideoUtil = listVideoUtil;
        this.tag = tag;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        mSingleVideoSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250f, dm);
    }

    private void initViews(View itemView) {
        context = itemView.getContext();
        rootView = itemView;
        contentView = findViewById(R.id.content_layout);
        mAvatar = findViewById(R.id.avatar);
        mArrow = findViewById(R.id.arrow);
        mTvUsername = findViewById(R.id.tv_username);
        mTvCreateTime = findViewById(R.id.tv_createTime);
        mTvContent = findViewById(R.id.tv_content);
        mNineGrid = findViewById(R.id.nineGrid);

        mIvPl = findViewById(R.id.iv_pl);
        mTvPl = findViewById(R.id.tv_pl);
        mLlComment = findViewById(R.id.ll_comment);

        mIvZan = findViewById(R.id.iv_zan);
        mTvZan = findViewById(R.id.tv_zan);
        mLlZan = findViewById(R.id.ll_zan);

        mVideoLayout = findViewById(R.id.video_layout);
        mDuration = findViewById(R.id.duration);
        // The cover view is created in code, not found in the layout; it is handed to
        // listVideoUtil as the video cover.
        mCover = new ImageView(context);

        listItemContainer = findViewById(R.id.list_item_container);
        listItemBtn = findViewById(R.id.list_item_btn);
        mTopBar = findViewById(R.id.top_bar);
        mTopicNum = findViewById(R.id.topic_num);
        mLineTop = findViewById(R.id.line_top);
        zan_anim = findViewById(R.id.zan_anim);
        zan_drawable = (AnimationDrawable) zan_anim.getDrawable();
        icon_essence = findViewById(R.id.icon_essence);
        icon_pendant = findViewById(R.id.icon_pendant);
        contentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setData(final FirstPageItem2 item, final RecyclerView.Adapter adapter) {
        // A null item changes nothing, so a reused row keeps what it showed before.
        if (item != null) {
            if (item.topic.user != null) {
                ImgLoader.getInstance().showIcon(item.topic.user.icon, mAvatar);
                Commons.showBadgeIcon(item.topic.user, mAvatar);
                mTvUsername.setText(item.topic.user.username);
            }
            mAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TopicListActivity.start((Activity) context, item.topic.userid);
                }
            });
            mTvUsername.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TopicListActivity.start((Activity) context, item.topic.userid);
                }
            });

            // Captured by the arrow's click listener, which tells the menu dialog whether the post
            // belongs to the current user.
            final boolean isSelf;
            if (item.topic.user != null) {
                ImgLoader.getInstance().showIcon(item.topic.user.icon, mAvatar);
                Commons.showBadgeIcon(item.topic.user, mAvatar);
                // A null user leaves isSelf false, so the menu then opens as for someone else's
                // post.
                isSelf = Commons.isSelf(item.topic.user.id, false);
                mTvUsername.setText(item.topic.user.username);
            } else {
                isSelf = false;
            }

            // When pubtoall is null, icon_essence is hidden.
            icon_essence.setVisibility(View.GONE);
            if (item.topic.pubtoall != null) {
                if (item.topic.pubtoall.equals("1")) {
                    icon_essence.setVisibility(View.VISIBLE);
                } else {
                    icon_essence.setVisibility(View.GONE);
                }
            }

            // Honour values "1" to "6" each choose a pendant. Any other non-null value falls back
            // to the "1" icon. A null user or null honour falls back to it too.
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
            mAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TopicListActivity.start((Activity) context, item.topic.userid);
                }
            });
            mTvUsername.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TopicListActivity.start((Activity) context, item.topic.userid);
                }
            });

            /**
             *点赞View状态初始化
             */
            if (item.topic.has_support) {
                // supportApi flips has_support and then redraws the adapter, so this icon is where
                // a new like state shows up.
                mIvZan.setImageResource(R.drawable.zang_on);
            } else {
                mIvZan.setImageResource(R.drawable.zang);
            }
            /**
             * 重置视图为gone
             */
            mNineGrid.setVisibility(View.GONE);
            // Rows are reused, so both media views are hidden first; only the branch for the post
            // type shows one again.
            mVideoLayout.setVisibility(View.GONE);

            /**
             *   重置视图为gone end
             */
            if (item.topic != null) {
                mArrow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The menu needs a non-empty GlobalConstants.userid; a logged-out user
                        // only sees a toast.
                        if (TextUtils.isEmpty(GlobalConstants.userid)) {
                            ShowUtils.toast("未登录");
                            return;
                        }
                        if (item.topic.user != null) {
                            ShowUtils.showSelectedDialog((Activity) context, isSelf, false, item.topic.title, item.topic.user.id, item.topic.id, "1");
                        }
                    }
                });

                mDuration.setVisibility(View.GONE);
                // An empty showdate is shown as "刚刚".
                mTvCreateTime.setText(TextUtils.isEmpty(item.topic.showdate) ? "刚刚" : item.topic.showdate);
                mTvContent.setText(item.topic.content);

                // Empty cmtcount shows the label "评论", "0" shows blank text, and any other value
                // is shown as is, so "12" shows "12".
                if (TextUtils.isEmpty(item.topic.cmtcount)) {
                    mTvPl.setText("评论");
                } else {
                    mTvPl.setText(item.topic.cmtcount.equals("0") ? "" : item.topic.cmtcount);
                }

                // The like count follows the same rule: empty shows "赞", "0" shows blank,
                // otherwise the number.
                if (TextUtils.isEmpty(item.topic.supportcount)) {
                    mTvZan.setText("赞");
                } else {
                    mTvZan.setText(item.topic.supportcount.equals("0") ? "" : item.topic.supportcount);
                }

                /**
                 * 评论数
                 */
                mLlComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TopicDetailActivity.start((Activity) context, item.topic.id, false);
                    }
                });

                /**
                 * 点赞数
                 */
                mLlZan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        supportApi(item.topic, adapter);
                    }
                });

                // Only types "1" and "2" show media; any other type leaves both grid and video
                // hidden.
                if (item.topic.type.equals("1")) {
                    ArrayList<NineImageInfo> nineImageInfo = new ArrayList<>();
                    List<ImgsBean> imageDetails = item.topic.imgs;
                    if (imageDetails != null && imageDetails.size() > 0) {
                        mNineGrid.setVisibility(View.VISIBLE);
                        for (ImgsBean imageDetail : imageDetails) {
                            NineImageInfo info = new NineImageInfo();
                            // The same URL is used for the thumbnail and for the large preview
                            // image.
                            info.setThumbnailUrl(imageDetail.imgurl);
                            info.setBigImageUrl(imageDetail.imgurl);
                            nineImageInfo.add(info);
                        }
                        // The first image's size sets the frame; an empty width or height is
                        // passed as 0, and a non-numeric one makes parseFloat throw.
                        PointF pointF = ImageUtils.handlerImgFrameLayout(
                                TextUtils.isEmpty(imageDetails.get(0).imgwidth) ? 0 : Float.parseFloat(imageDetails.get(0).imgwidth),
                                TextUtils.isEmpty(imageDetails.get(0).imgheight) ? 0 : Float.parseFloat(imageDetails.get(0).imgheight));
                        if (nineImageInfo != null && nineImageInfo.size() == 1) {
                            // The ratio from the first image is applied only when there is exactly
                            // one image; grids of several keep the view's own layout.
                            mNineGrid.setSingleImageRatio(pointF.x / pointF.y);
                        }
                        // When imgs is empty or null, the grid stays hidden and no adapter is
                        // set.
                        mNineGrid.setAdapter(new NineGridViewClickAdapter(context, nineImageInfo));
                    }
                } else if (item.topic.type.equals("2")) {
                    mVideoLayout.setVisibility(View.VISIBLE);
                    mDuration.setText(item.topic.showduration);
                    mCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    if (item.topic.imgs != null && item.topic.imgs.size() > 0) {
                        ImgsBean videoCoverImgsBean = item.topic.imgs.get(0);
                        // Integer.valueOf throws on a non-numeric size; a missing size counts as 1,
                        // so the box is square. An imgheight of 0 makes the ratio Infinity.
                        int imgwidth = TextUtils.isEmpty(videoCoverImgsBean.imgwidth) ? 1 : Integer.valueOf(videoCoverImgsBean.imgwidth);
                        int imgheight = TextUtils.isEmpty(videoCoverImgsBean.imgheight) ? 1 : Integer.valueOf(videoCoverImgsBean.imgheight);
                        // Example at mSingleVideoSize 750: a 1280x720 cover gives ratio 1.778,
                        // width 750 and height 421, which fits; a 720x1280 cover gives ratio
                        // 0.5625 and height 1333, which is too tall.
                        float singleImageRatio = (imgwidth * 1.0F) / imgheight;
                        float scale = ((float) mSingleVideoSize) / ((float) imgwidth);
                        int singleImageHeight = (int) (imgheight * scale);
                        mCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        // The cast needs video_layout's parent to be a LinearLayout.
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mVideoLayout.getLayoutParams();
                        int width = mSingleVideoSize;
                        int height = (int) (width / singleImageRatio);
                        // For the 1333 case the box is scaled down by 750/1333, about 0.5626,
                        // giving width 421 and height 750, so neither side passes
                        // mSingleVideoSize.
                        if (height > mSingleVideoSize) {
                            float ratio = (mSingleVideoSize * 1.0F) / height;
                            width = (int) (width * ratio);
                            height = mSingleVideoSize;
                        }
                        layoutParams.width = width;
                        layoutParams.height = height;
                        mVideoLayout.setLayoutParams(layoutParams);
                        ImgLoader.getInstance().showImg(item.topic.imgs.get(0).imgurl, mCover);
                    } else {
                        ImgLoader.getInstance().showImg("", mCover);
                    }
                    // Registered on every bind with the current layout position, so the helper can
                    // tie the player to this row.
                    listVideoUtil.addVideoPlayer(getLayoutPosition(), mCover, tag, listItemContainer, listItemBtn);
                }
                // The detail screen opens first, then itemClick is told, if one was given.
                contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TopicDetailActivity.start((Activity) context, item.topic.id, false);
                        if (itemClick != null) {
                            itemClick.itemClick(item);
                        }
                    }
                });
            }
        }
    }


    /**
     * Toggles the like state of topic on the server and updates the local topic and list when the
     * server accepts it.
     */
    public void supportApi(final TopicBean topic, final RecyclerView.Adapter adapter) {
        // Without login the login screen opens and no request is sent.
        if (!GlobalConstants.isLogin()) {
            PhoneLoginActivity.start((Activity) context);
            return;
        }

        // Without a network only a toast is shown; the like state is not touched.
        if (!SystemInfoUtil.isNetworkAvailable()) {
            ShowUtils.toast("无网络连接");
            return;
        }

        // The request asks for the opposite of the current state: optype "1" to like, "2" to
        // remove the like.
        boolean isFavour = !topic.has_support;
        String optype = isFavour ? "1" : "2";
        // The animation plays only when liking and starts before the server answers, so it also
        // shows when the request later fails.
        if (optype.equals("1")) {
            zan_anim.setVisibility(View.VISIBLE);
            zan_drawable.start();
            //通过遍历动画的每一帧获得动画时长
            int duration = 0;
            // Total time is the sum of the frame durations, so ten frames of 50 ms hide the view
            // after 500 ms.
            for (int i = 0; i < zan_drawable.getNumberOfFrames(); i++) {
                duration += zan_drawable.getDuration(i);
            }
            //延时关闭
            Handler handler = new Handler();
            // The Handler is bound to the thread that runs the click, so the hide runs there after
            // the delay.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    zan_anim.setVisibility(View.INVISIBLE);
                }
            }, duration);
        }
        // The server call runs asynchronously; the local state changes only in the result consumer
        // below.
        HttpHelper.getInstance().support(topic.id, optype, "3",
                new Subscriber<Result>(
                        new Consumer<Result>() {
                            @Override
                            public void accept(Result result) throws Exception {
                                // A null result is ignored, so state and counts stay as they were.
                                if (result != null) {
                                    if (result.status == 0) {
                                        // has_support is flipped only after the server returns
                                        // status 0, so it matches the request that was sent.
                                        topic.has_support = !topic.has_support;
                                        // Example: "5" becomes "6" on a like and "4" on an unlike;
                                        // an empty count is read as "0", and an unlike from "0"
                                        // stays "0". A non-numeric count makes parseInt throw.
                                        String supportcount = TextUtils.isEmpty(topic.supportcount) ? "0" : topic.supportcount;
                                        supportcount = (topic.has_support ? Integer.parseInt(supportcount) + 1
                                                : (Integer.parseInt(supportcount) - 1 >= 0 ? Integer.parseInt(supportcount) - 1 : 0)) + "";
                                        topic.supportcount = supportcount;
                                        // Redraws all rows, and setData then shows the new icon
                                        // and count from the changed topic.
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        // A non-zero status shows the server message and leaves
                                        // the like state unchanged.
                                        ShowUtils.toast(result.msg);
                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error the loading dialog is dismissed and the error message is shown;
                        // has_support and supportcount stay unchanged.
                        DialogHelper.dismissLoadingDialog();
                        ShowUtils.toast(throwable.getMessage());
                    }
                }
                )
        );
    }
}
