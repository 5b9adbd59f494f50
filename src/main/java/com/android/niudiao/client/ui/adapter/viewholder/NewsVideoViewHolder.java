/*
 * Binds the video part of a FirstPageItem into a feed card that always uses the video layout.
 * initViews shows video_layout and hides the cover and nine-grid once, when the holder is built,
 * so setData only fills the thumbnail, duration, title, class name, comment count and date.
 * Tapping the content layout opens VideoDetailActivity for the video id and then calls the
 * optional itemClick callback with the item.
 */
package com.android.niudiao.client.ui.adapter.viewholder;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.niudiao.client.R;
import com.android.niudiao.client.bean.FirstPageItem;
import com.android.niudiao.client.ui.activity.VideoDetailActivity;
import com.android.niudiao.client.ui.adapter.BaseViewHolder;
import com.android.niudiao.client.util.ImgLoader;
import com.android.niudiao.client.view.RecyclerViewItemClick;
import com.lzy.ninegrid.NineGridView;

public class NewsVideoViewHolder extends BaseViewHolder<FirstPageItem> {
    public View contentView;
    public ImageView mCover;
    public NineGridView mNineGrid;
    public TextView mTvContent;
    public ImageView mIcon;
    public TextView mName;
    public TextView mCommentCount;
    public TextView mDate;
    public View rootView;


    private Context context;
    /**
     * Null when built with the one-argument constructor; checked before each call.
     */
    private RecyclerViewItemClick itemClick;

    //视频相关view
    public ImageView video_cover;
    public View video_layout;
    public ImageView listItemBtn;
    private TextView mDuration;

    public NewsVideoViewHolder(View view, RecyclerViewItemClick itemClick) {
        super(view);
        initViews(view);
        this.itemClick = itemClick;
    }

    public NewsVideoViewHolder(View view) {
        super(view);
        initViews(view);
    }

    private void initViews(View view) {
        context = view.getContext();
        rootView = view;

        contentView = findViewById(R.id.content_layout);
        mCover = (ImageView) findViewById(R.id.cover);
        mNineGrid = (NineGridView) findViewById(R.id.nineGrid);
        mTvContent = (TextView) findViewById(R.id.tv_content);


        //用户和时间
        mIcon = (ImageView) findViewById(R.id.icon);
        mName = (TextView) findViewById(R.id.name);
        mCommentCount = (TextView) findViewById(R.id.comment_count);
        mDate = (TextView) findViewById(R.id.date);

        ///视频相关view
        video_cover = (ImageView) findViewById(R.id.video_cover);
        video_layout = findViewById(R.id.video_layout);
        listItemBtn = (ImageView) findViewById(R.id.list_item_btn);
        mDuration = (TextView) findViewById(R.id.duration);


        //只显示视频布局，隐藏封面和九宫格
        video_layout.setVisibility(View.VISIBLE);
        mCover.setVisibility(View.GONE);
        mNineGrid.setVisibility(View.GONE);


    }


    @Override
    public void setData(final FirstPageItem item, RecyclerView.Adapter adapter) {
        // Items whose video part is null skip binding.
        if (item != null && item.video != null) {

            //设置视频
            if (TextUtils.isEmpty(item.video.showduration)) {
                mDuration.setVisibility(View.GONE);
            } else {
                mDuration.setVisibility(View.VISIBLE);
            }
            mDuration.setText(item.video.showduration);

            // The thumbnail goes into video_cover, not into the hidden mCover.
            ImgLoader.getInstance().showImg(item.video.thumb, video_cover);
            mTvContent.setText(item.video.title);

            //设置用户和时间
            mName.setText(item.video.classname);
            mIcon.setImageResource(R.drawable.icon_video);
            // Null, empty and "0" counts show nothing; "8" shows as "8" plus the comment suffix.
            if (TextUtils.isEmpty(item.video.cmtcount)) {
                mCommentCount.setText("");
            } else {
                mCommentCount.setText(item.video.cmtcount.equals("0") ? "" : item.video.cmtcount + "评论");
            }
            mDate.setText(item.video.showdate);
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast to Activity needs the views to be inflated with an Activity
                    // context, or it throws ClassCastException.
                    VideoDetailActivity.start((Activity) context, item.video.id, false);
                    // The callback gets the whole FirstPageItem, after the detail screen has been
                    // started.
                    if (itemClick != null) {
                        itemClick.itemClick(item);
                    }
                }
            });

        }

    }
}
