/*
 * Binds one FirstPageItem2 video to a list row and gives the row's cover and play button to a
 * shared ListVideoUtil. Construction stores an optional click callback, the player helper, a tag
 * and a classid, then initViews looks up the row's children. setData writes title, category,
 * duration and count texts, toggles the duration and original badges, loads the thumbnail into an
 * ImageView created in code, and registers that cover with the helper at the row's layout
 * position. Category name and icon taps open VideoListActivity; a row tap opens
 * VideoDetailActivity and then calls the callback if one was given.
 */
package com.android.niudiao.client.ui.adapter.viewholder;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.niudiao.client.R;
import com.android.niudiao.client.bean.FirstPageItem2;
import com.android.niudiao.client.ui.activity.VideoDetailActivity;
import com.android.niudiao.client.ui.activity.VideoListActivity;
import com.android.niudiao.client.ui.adapter.BaseViewHolder;
import com.android.niudiao.client.util.ImgLoader;
import com.android.niudiao.client.view.RecyclerViewItemClick;
import com.shuyu.gsyvideoplayer.utils.ListVideoUtil;

public class VideoViewHolder2 extends BaseViewHolder<FirstPageItem2> {

    /**
     * Comes from the item view and is cast to Activity inside every click handler, so an Activity
     * context is required.
     */
    private Context context;
    public FrameLayout listItemContainer;

    public ImageView listItemBtn;

    public TextView mTvContent;
    public ImageView mIcon;
    public TextView mName;
    public TextView mCommentCount;
    public TextView mPlayCount;
    public TextView mDuration;
    public ImageView mOriginal;//原创

    /**
     * Created with new rather than found in the layout; its only use is to hold the thumbnail
     * passed to the helper.
     */
    public ImageView mCover;
    public View rootView;
    private RecyclerViewItemClick itemClick;

    /**
     * Must be set before setData, which calls it unconditionally.
     */
    private ListVideoUtil listVideoUtil;
    private String tag;

    /**
     * A non-empty value makes setData hide the category icon and name.
     */
    private String classid;

    public void setListVideoUtil(ListVideoUtil listVideoUtil) {
        this.listVideoUtil = listVideoUtil;
    }

    public ListVideoUtil getListVideoUtil() {
        return listVideoUtil;
    }

    public VideoViewHolder2(View itemView, RecyclerViewItemClick itemClick, ListVideoUtil listVideoUtil, String tag, String classid) {
        super(itemView);
        initViews(itemView);
        this.itemClick = itemClick;
        this.listVideoUtil = listVideoUtil;
        this.tag = tag;
        this.classid = classid;
    }

    /**
     * No callback is taken here, so itemClick stays null and row taps only start the detail
     * screen.
     */
    public VideoViewHolder2(View itemView, ListVideoUtil listVideoUtil, String tag, String classid) {
        super(itemView);
        this.listVideoUtil = listVideoUtil;
        this.tag = tag;
        this.classid = classid;
        initViews(itemView);
    }

    private void initViews(View View) {
        context = View.getContext();
        rootView = View;
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mIcon = (ImageView) findViewById(R.id.icon);
        mName = (TextView) findViewById(R.id.name);
        mCommentCount = (TextView) findViewById(R.id.comment_count);
        mPlayCount = (TextView) findViewById(R.id.play_count);
        mDuration = (TextView) findViewById(R.id.duration);
        mOriginal = (ImageView) findViewById(R.id.original);
        mCover = new ImageView(context);
        listItemContainer = (FrameLayout) findViewById(R.id.list_item_container);
        listItemBtn = (ImageView) findViewById(R.id.list_item_btn);
    }

    @Override
    public void setData(final FirstPageItem2 item, RecyclerView.Adapter adapter) {
        // A null item or null video returns early, leaving every view as previously bound.
        if (null == item || null == item.video) {
            return;
        }

        if (!TextUtils.isEmpty(classid)) {
            mIcon.setVisibility(View.GONE);
            mName.setVisibility(View.GONE);
        }

        // Visibility follows whether a duration string exists; the text is filled below, with null
        // mapped to "".
        if (TextUtils.isEmpty(item.video.showduration)) {
            mDuration.setVisibility(View.GONE);
        } else {
            mDuration.setVisibility(View.VISIBLE);
        }

        if (item.video.original == 1) {
            mOriginal.setVisibility(View.VISIBLE);
        } else {
            mOriginal.setVisibility(View.GONE);
        }

        mTvContent.setText(item.video.title == null ? "" : item.video.title);
        mName.setText(item.video.classname == null ? "" : item.video.classname);
        mDuration.setText(item.video.showduration == null ? "" : item.video.showduration);

        // An empty or "0" count shows nothing; otherwise a suffix is appended, e.g. "7" becomes
        // "7评论".
        if (TextUtils.isEmpty(item.video.cmtcount)) {
            mCommentCount.setText("");
        } else {
            mCommentCount.setText(item.video.cmtcount.equals("0") ? "" : item.video.cmtcount + "评论");
        }

        // Same for plays: "1500" becomes "1500次播放", "0" stays empty.
        if (TextUtils.isEmpty(item.video.viewcount)) {
            mPlayCount.setText("");
        } else {
            mPlayCount.setText(item.video.viewcount.equals("0") ? "" : item.video.viewcount + "次播放");
        }

        // Crop scaling is set before the thumb URL is loaded and the cover handed on.
        mCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImgLoader.getInstance().showImg(item.video.thumb, mCover);

        // Runs on every bind with the current layout position, so a reused holder registers again
        // for its new row.
        listVideoUtil.addVideoPlayer(getLayoutPosition(), mCover, tag, listItemContainer, listItemBtn);

        // Each bind replaces these listeners, which capture this bind's final item.
        mName.setOnClickListener(view -> VideoListActivity.start((Activity) context, item.video.classname, item.video.classid));
        mIcon.setOnClickListener(view -> VideoListActivity.start((Activity) context, item.video.classname, item.video.classid));
        // The detail activity starts before the optional callback is given the same item.
        rootView.setOnClickListener(view -> {
            VideoDetailActivity.start((Activity) context, item.video.id, false);
            if (null != itemClick) {
                itemClick.itemClick(item);
            }
        });

    }


}
