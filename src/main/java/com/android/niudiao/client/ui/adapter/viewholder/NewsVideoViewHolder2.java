/*
 * Binds a FirstPageItem2 that carries a video to a list row showing its thumbnail, title, class
 * name, comment count, date and optional duration. Both constructors look up the child views once
 * through initViews and lock the row into video layout. setData then fills those views for each
 * item and sets a click handler. The handler opens VideoDetailActivity with the video id and then
 * notifies the optional RecyclerViewItemClick callback.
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
import com.android.niudiao.client.bean.FirstPageItem2;
import com.android.niudiao.client.ui.activity.VideoDetailActivity;
import com.android.niudiao.client.ui.adapter.BaseViewHolder;
import com.android.niudiao.client.util.ImgLoader;
import com.android.niudiao.client.view.RecyclerViewItemClick;
import com.lzy.ninegrid.NineGridView;

public class NewsVideoViewHolder2 extends BaseViewHolder<FirstPageItem2> {

    public View contentView;
    public ImageView mCover;
    public NineGridView mNineGrid;
    public TextView mTvContent;
    public ImageView mIcon;
    public TextView mName;
    public TextView mCommentCount;
    public TextView mDate;

    public View rootView;


    public ImageView video_cover;
    public View video_layout;
    public ImageView listItemBtn;
    private TextView mDuration;

    private Context context;


    private RecyclerViewItemClick itemClick;

    /**
     * The one-argument constructor leaves itemClick null, so with it a tap only opens the detail
     * screen and reports nothing.
     */
    public NewsVideoViewHolder2(View itemView, RecyclerViewItemClick itemClick) {
        super(itemView);
        initViews(itemView);
        this.itemClick = itemClick;
    }

    public NewsVideoViewHolder2(View itemView) {
        super(itemView);
        initViews(itemView);
    }

    /**
     * These visibilities are set only once per holder, because setData never touches video_layout,
     * mCover or mNineGrid, so they hold across every rebind.
     */
    private void initViews(View itemView) {
        context = itemView.getContext();
        rootView = itemView;
        contentView = findViewById(R.id.content_layout);
        mCover = (ImageView) findViewById(R.id.cover);
        mNineGrid = (NineGridView) findViewById(R.id.nineGrid);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mIcon = (ImageView) findViewById(R.id.icon);
        mName = (TextView) findViewById(R.id.name);
        mCommentCount = (TextView) findViewById(R.id.comment_count);
        mDate = (TextView) findViewById(R.id.date);

        video_cover = (ImageView) findViewById(R.id.video_cover);
        video_layout = findViewById(R.id.video_layout);
        listItemBtn = (ImageView) findViewById(R.id.list_item_btn);
        mDuration = (TextView) findViewById(R.id.duration);
        video_layout.setVisibility(View.VISIBLE);
        mCover.setVisibility(View.GONE);
        mNineGrid.setVisibility(View.GONE);
    }


    @Override
    public void setData(final FirstPageItem2 item, RecyclerView.Adapter adapter) {
        // A null item or one with no video returns before any view or listener changes.
        if (item == null || item.video == null)
            return;

        // Both states are set explicitly because a reused holder may still show the previous
        // item's duration; null or empty hides the label.
        if (TextUtils.isEmpty(item.video.showduration)) {
            mDuration.setVisibility(View.GONE);
        } else {
            mDuration.setVisibility(View.VISIBLE);
        }
        mDuration.setText(item.video.showduration);

        ImgLoader.getInstance().showImg(item.video.thumb, video_cover);
        mTvContent.setText(item.video.title);
        mName.setText(item.video.classname);
        mIcon.setImageResource(R.drawable.icon_video);

        // Null, empty and "0" all give a blank label; a count such as "12" is shown as "12"
        // followed by the fixed comment suffix.
        if (TextUtils.isEmpty(item.video.cmtcount)
                ) {
            mCommentCount.setText("");
        } else {
            mCommentCount.setText(item.video.cmtcount.equals("0") ? "" : item.video.cmtcount + "评论");
        }
        mDate.setText(item.video.showdate);


        // Each bind replaces the listener, so a reused row opens the video it now shows; the item
        // view's context is cast to Activity for the start call.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoDetailActivity.start((Activity) context, item.video.id, false);

                if (itemClick != null) {
                    itemClick.itemClick(item);
                }
            }
        });

    }

}
