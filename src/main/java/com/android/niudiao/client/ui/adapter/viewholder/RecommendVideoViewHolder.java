/*
 * Binds a FirstPageItem that carries a video to a compact recommended-video row showing a
 * thumbnail, title text and an optional duration. initViews looks up the three views once. setData
 * fills them per item and makes the whole item view clickable. A tap opens VideoDetailActivity
 * with the video id and then reports to the optional RecyclerViewItemClick.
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

/**
 * 推荐视频的item
 */
public class RecommendVideoViewHolder extends BaseViewHolder<FirstPageItem> {

    public ImageView mCover;
    public TextView mDuration;
    public View rootView;
    private Context context;
    public TextView mTvContent;


    private RecyclerViewItemClick itemClick;

    /**
     * The one-argument constructor leaves itemClick null, so taps then only open the detail
     * screen.
     */
    public RecommendVideoViewHolder(View itemView, RecyclerViewItemClick itemClick) {
        super(itemView);
        initViews(itemView);
        this.itemClick = itemClick;
    }

    public RecommendVideoViewHolder(View itemView) {
        super(itemView);
        initViews(itemView);
    }

    /**
     * The title goes into desc_content here, not tv_content as in the news rows.
     */
    private void initViews(View itemView) {
        context = itemView.getContext();
        rootView = itemView;
        mTvContent = (TextView) findViewById(R.id.desc_content);
        mDuration = (TextView) findViewById(R.id.duration);
        mCover = (ImageView) findViewById(R.id.cover);
    }


    @Override
    public void setData(final FirstPageItem item, RecyclerView.Adapter adapter) {
        // A null item or missing video returns before any view or listener changes.
        if (item == null || item.video == null)
            return;

        // Both states are set because holders are reused; a null or empty showduration hides the
        // label.
        if (TextUtils.isEmpty(item.video.showduration)) {
            mDuration.setVisibility(View.GONE);
        } else {
            mDuration.setVisibility(View.VISIBLE);
        }

        mTvContent.setText(item.video.title);
        mDuration.setText(item.video.showduration);
        ImgLoader.getInstance().showImg(item.video.thumb, mCover);


        // The listener is set on the whole item view and replaced on each bind. The context from
        // the item view is cast to Activity for the start call.
        rootView.setOnClickListener(new View.OnClickListener() {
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
