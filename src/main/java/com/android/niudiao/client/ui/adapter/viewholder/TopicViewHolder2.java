/*
 * Binds one topic entry of a FirstPageItem2 into a recycled RecyclerView row: author, text, dates,
 * comment and like counts, and either an image grid or a video cover. It also handles the like
 * request for that topic. initViews finds all child views once when either constructor runs. Each
 * later setData call resets the media areas and refills the row from the item's topic by type,
 * reattaching click handlers that capture the current item. supportApi is called from the like
 * area and, on success, updates both the TopicBean and the row's views, so a rebind of the same
 * bean keeps the new like count.
 */
package com.android.niudiao.client.ui.adapter.viewholder;

import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.android.niudiao.client.ui.adapter.HomeAdapter;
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
import com.lzy.ninegrid.NineGirdImageContainer;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.NineImageInfo;
import com.lzy.ninegrid.preview.ImagePreviewActivity;
import com.shuyu.gsyvideoplayer.utils.ListVideoUtil;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import retrofit2.adapter.Subscriber;

public class TopicViewHolder2 extends BaseViewHolder<FirstPageItem2> {

    public TextView mTvUsername;
    public TextView mTvCreateTime;
    public TextView mTvContent;
    public BadgeCircleImageView mAvatar;
    public NineGridView mNineGrid;
    public ImageView mIvPl;
    public TextView mTvPl;
    public LinearLayout mLlComment;
    public ImageView mIvZan;
    public TextView mTvZan;
    public LinearLayout mLlZan;
    public ImageView listItemBtn;
    /**
     * Video area wrapper; it is hidden on each bind and made visible only when the topic type is
     * "2".
     */
    private RelativeLayout mVideoLayout;
    public FrameLayout listItemContainer;
    public TextView mDuration;
    /**
     * Not taken from the layout but built here; the shared video helper receives it as the cover
     * for video rows.
     */
    public ImageView mCover;
    /*整个item布局*/
    public View rootView;
    public View contentView;
    /**
     * One helper serves many rows; each video row registers its cover, container and play button
     * with it under position and tag.
     */
    private ListVideoUtil listVideoUtil;
    /**
     * Left null by the three-argument constructor, in which case a content tap just opens the
     * detail page.
     */
    private RecyclerViewItemClick itemClick;
    private LinearLayout mTopBar;
    private TextView mTopicNum;
    private View mLineTop;

    private Context context;
    /**
     * An empty or null value allows the header bar at layout position 1; the same string is the
     * video helper's tag.
     */
    private String tag;

    public TopicViewHolder2(View itemView, RecyclerViewItemClick itemClick, ListVideoUtil listVideoUtil, String tag) {
        super(itemView);
        initViews(itemView);
        this.itemClick = itemClick;
        this.listVideoUtil = listVideoUtil;
        this.tag = tag;
    }

    /**
     * Same as the constructor above but with no item-click callback, leaving itemClick null.
     */
    public TopicViewHolder2(View itemView, ListVideoUtil listVideoUtil, String tag) {
        super(itemView);
        initViews(itemView);
        this.listVideoUtil = listVideoUtil;
        this.tag = tag;
    }

    /**
     * Has to run before setData, which relies on every field assigned here. The context is the
     * item view's, and the click handlers cast it to Activity, so the row must be inflated under
     * an Activity.
     */
    private void initViews(View itemView) {
        context = itemView.getContext();
        rootView = itemView;
        contentView = findViewById(R.id.content_layout);
        mAvatar = (BadgeCircleImageView) findViewById(R.id.avatar);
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
        mDuration = (TextView) findViewById(R.id.duration);
        mCover = new ImageView(context);
        listItemContainer = (FrameLayout) findViewById(R.id.list_item_container);
        listItemBtn = (ImageView) findViewById(R.id.list_item_btn);
        mTopBar = (LinearLayout) findViewById(R.id.top_bar);
        mTopicNum = (TextView) findViewById(R.id.topic_num);
        mLineTop = findViewById(R.id.line_top);
    }

    @Override
    public void setData(final FirstPageItem2 item, RecyclerView.Adapter adapter) {
        if (item == null) {
            return;
        }
        // The header bar with the adapter's total appears only on the second row of a list without
        // a tag; all other rows get the thin top line. A non-empty tag sends row 1 to the else
        // branch as well.
        if (getLayoutPosition() == 1 && TextUtils.isEmpty(tag)) {
            mLineTop.setVisibility(View.GONE);
            mTopBar.setVisibility(View.VISIBLE);
            // A missing topic or userid shows the other label. The adapter must be a HomeAdapter.
            if (GlobalConstants.userid != null && item.topic != null && item.topic.userid != null && item.topic.userid.equals(GlobalConstants.userid)) {
                mTopicNum.setText("我的江湖" + "  (" + ((HomeAdapter) adapter).getTotal() + ")");
            } else {
                mTopicNum.setText("他的江湖" + "  (" + ((HomeAdapter) adapter).getTotal() + ")");
            }
        } else {
            mLineTop.setVisibility(View.VISIBLE);
            mTopBar.setVisibility(View.GONE);
        }
        // If the item has no user, avatar and name are not touched and keep the previous binding's
        // content.
        if (item.user != null) {
            ImgLoader.getInstance().showIcon(item.user.icon, mAvatar);
            Commons.showBadgeIcon(item.user, mAvatar);
            mTvUsername.setText(item.user.username);
        }
        // 头像
        mAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item.topic != null) {
                    TopicListActivity.start((Activity) context, item.topic.userid);
                }
            }
        });
        // 用户名
        mTvUsername.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item.topic != null) {
                    TopicListActivity.start((Activity) context, item.topic.userid);
                }
            }
        });
        // Holders are reused, so both media areas are hidden up front; otherwise a text-only or
        // topic-less item would inherit images or a video from an earlier bind.
        mNineGrid.setVisibility(View.GONE);
        mVideoLayout.setVisibility(View.GONE);
        if (item.topic != null) {
            // The duration label's visibility depends only on showduration, whatever the type; its
            // text is filled only for videos.
            if (TextUtils.isEmpty(item.topic.showduration)) {
                mDuration.setVisibility(View.GONE);
            } else {
                mDuration.setVisibility(View.VISIBLE);
            }
            mTvCreateTime.setText(item.topic.showdate);
            mTvContent.setText(item.topic.content);
            // Empty or null shows the placeholder word, "0" shows an empty label, and any other
            // value appears as is, e.g. "5" shows 5. The like count uses the same three cases.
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
            if (item.topic.has_support) {
                mIvZan.setImageResource(R.drawable.zang_on);
            } else {
                mIvZan.setImageResource(R.drawable.zang);
            }
            mLlComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TopicDetailActivity.start((Activity) context, item.topic.id, false);
                }
            });
            mLlZan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    supportApi(item.topic);
                }
            });
            // "1" means the image grid and "2" the video cover; for any other type both stay
            // hidden and only the text shows.
            if (item.topic.type.equals("1")) {
                mNineGrid.setVisibility(View.VISIBLE);
                /******************************图片*********************************/
                final ArrayList<NineImageInfo> nineImageInfo = new ArrayList<>();
                List<ImgsBean> imageDetails = item.topic.imgs;
                if (imageDetails != null && imageDetails.size() > 0) {
                    for (ImgsBean imageDetail : imageDetails) {
                        NineImageInfo info = new NineImageInfo();
                        info.setThumbnailUrl(imageDetail.imgurl);
                        info.setBigImageUrl(imageDetail.imgurl);
                        nineImageInfo.add(info);
                    }
                    // Only the first image decides the layout: its width and height strings become
                    // floats, with empty strings as 0. The returned x sets the single-image size
                    // and x/y the ratio; for (400, 400) that is size 400 and ratio 1.
                    PointF imgPoint = ImageUtils.handlerImgFrameLayout(TextUtils.isEmpty(imageDetails.get(0).imgwidth) ? 0 : Float.parseFloat(imageDetails.get(0).imgwidth), TextUtils.isEmpty(imageDetails.get(0).imgheight) ? 0 : Float.parseFloat(imageDetails.get(0).imgheight));
                    mNineGrid.setSingleImageSize((int) imgPoint.x);
                    mNineGrid.setSingleImageRatio(imgPoint.x / imgPoint.y);
                }
                // An empty list is still set when there are no images, replacing any list left
                // from a previous bind.
                mNineGrid.setDataList(nineImageInfo);
                mNineGrid.setOnItemClickListener(new NineGridView.onItemClickListener() {
                    @Override
                    public void onNineGirdAddMoreClick(int cha) {

                    }

                    @Override
                    public void onNineGirdItemClick(int position, NineImageInfo gridBean, NineGirdImageContainer imageContainer) {
                        // Starts the image preview over the whole list at the tapped position.
                        ImagePreviewActivity.start((Activity) context, nineImageInfo, position);
                    }

                    @Override
                    public void onNineGirdItemDeleted(int position, NineImageInfo gridBean, NineGirdImageContainer imageContainer) {

                    }
                });

            } else if (item.topic.type.equals("2")) {
                mVideoLayout.setVisibility(View.VISIBLE);
                mDuration.setText(item.topic.showduration);
                mCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (item.topic.imgs != null && item.topic.imgs.size() > 0) {
                    ImgLoader.getInstance().showImg(item.topic.imgs.get(0).imgurl, mCover);
                } else {
                    // An empty URL is still handed to the loader when the topic has no images, so
                    // every video bind loads the cover.
                    ImgLoader.getInstance().showImg("", mCover);
                }
                // Ties this row's player views to the shared helper by its current layout position
                // and tag.
                listVideoUtil.addVideoPlayer(getLayoutPosition(), mCover, tag, listItemContainer, listItemBtn);
            }
            // Starts the detail page, then passes the item to the callback when one exists.
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TopicDetailActivity.start((Activity) context, item.topic.id, false);
                    if (itemClick != null)
                        itemClick.itemClick(item);
                }
            });
        }
    }

    /**
     * Guards run in order: without login the phone login screen opens, and without network a toast
     * appears. Only after both pass is the loading dialog shown and the request sent with the
     * topic id and the fixed arguments "1" and "3".
     */
    public void supportApi(final TopicBean topic) {
        if (!GlobalConstants.isLogin()) {
            PhoneLoginActivity.start((Activity) context);
            return;
        }
        if (!SystemInfoUtil.isNetworkAvailable()) {
            ShowUtils.toast("无网络连接");
            return;
        }
        DialogHelper.showLoadingDialog(context);
        HttpHelper.getInstance().support(topic.id, "1", "3", new Subscriber<>(new Consumer<Result>() {
            @Override
            public void accept(Result result) throws Exception {
                // Closed before the result is checked, so it goes away even when the result is
                // null or the status signals an error.
                DialogHelper.dismissLoadingDialog();
                if (null != result) {
                    // Status 0 counts as success: the bean becomes liked and its count string is
                    // incremented, e.g. "9" to "10", with an empty count becoming "1". Writing to
                    // the bean preserves this on rebind. Other statuses show the server's message.
                    if (result.status == 0) {
                        mIvZan.setImageResource(R.drawable.zang_on);
                        topic.has_support = true;
                        if (TextUtils.isEmpty(topic.supportcount)) {
                            topic.supportcount = "1";
                        } else {
                            topic.supportcount = "" + (Integer.parseInt(topic.supportcount) + 1);
                        }
                        mTvZan.setText(topic.supportcount);
                    } else {
                        ShowUtils.toast(result.msg);
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Error path: closes the dialog and shows the throwable's message as a toast.
                DialogHelper.dismissLoadingDialog();
                ShowUtils.toast(throwable.getMessage());
            }
        }));
    }
}
