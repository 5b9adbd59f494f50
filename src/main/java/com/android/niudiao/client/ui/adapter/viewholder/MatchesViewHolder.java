/*
 * Binds a match entry from a FirstPageItem into a row showing the cover, title, place, start time,
 * a sign-up count with a suffix, and an official badge. initViews resolves the widgets once per
 * holder, and setData reads item.matches on each bind. The click listener it sets on the content
 * layout opens the entry's url in WebActivity before calling the optional RecyclerViewItemClick
 * with the same item. Unlike the status-image variant, the start time is shown exactly as
 * received, with no label.
 */
package com.android.niudiao.client.ui.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.niudiao.client.R;
import com.android.niudiao.client.bean.FirstPageItem;
import com.android.niudiao.client.ui.activity.WebActivity;
import com.android.niudiao.client.ui.adapter.BaseViewHolder;
import com.android.niudiao.client.util.ImgLoader;
import com.android.niudiao.client.view.RecyclerViewItemClick;

public class MatchesViewHolder extends BaseViewHolder<FirstPageItem> {
    public View rootView;
    public View contentView;
    public ImageView mCover;
    public TextView mTvContent;
    public ImageView mIcon;
    public TextView mName;
    public ImageView mGov;
    public TextView mEnrollCount;
    public TextView mStartDate;
    /**
     * Null unless the two-argument constructor was used, in which case clicks also reach the
     * caller.
     */
    private RecyclerViewItemClick itemClick;
    private Context context;

    public MatchesViewHolder(View v, RecyclerViewItemClick mRecyclerViewItemClick) {
        super(v);
        initViews(v);
        itemClick = mRecyclerViewItemClick;
    }

    public MatchesViewHolder(View v) {
        super(v);
        initViews(v);
    }


    private void initViews(View v) {
        context = v.getContext();
        this.rootView = v;
        contentView = findViewById(R.id.content_layout);
        mCover = (ImageView) findViewById(R.id.cover);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mIcon = (ImageView) findViewById(R.id.icon);
        mName = (TextView) findViewById(R.id.name);
        mGov = (ImageView) findViewById(R.id.isgov);
        mEnrollCount = (TextView) findViewById(R.id.enroll_count);
        mStartDate = (TextView) findViewById(R.id.start_date);
    }

    @Override
    public void setData(final FirstPageItem item, RecyclerView.Adapter adapter) {
        if (item == null) return;
        if (item.matches == null)
            return;

        // The cover uses the first image's imgurl; when there are no images, showImg gets an empty
        // URL.
        if (item.matches.imgs != null && item.matches.imgs.size() > 0) {
            ImgLoader.getInstance().showImg(item.matches
                    .imgs.get(0).imgurl, mCover);
        } else {
            ImgLoader.getInstance().showImg("", mCover);
        }

        mTvContent.setText(item.matches.title);
        mName.setText(item.matches.place);
        mStartDate.setText(item.matches.starttime);

        if (TextUtils.isEmpty(item.matches.enrollcount)) {
            mEnrollCount.setText("");
        } else {
            // Empty and "0" counts both leave the view blank; "12" becomes 12 followed by the
            // suffix.
            mEnrollCount.setText(item.matches.enrollcount.equals("0") ? "" : item.matches.enrollcount + "人报名");
        }
        // GONE rather than INVISIBLE, so the badge takes no space when isgov is false.
        if (item.matches.isgov) {
            mGov.setVisibility(View.VISIBLE);
        } else {
            mGov.setVisibility(View.GONE);
        }
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The title is passed twice, with 5 as the last argument; the callback runs only
                // after the activity start call returns.
                WebActivity.start(context, item.matches.url, item.matches.title, item.matches.title, 5);
                if (itemClick != null) {
                    itemClick.itemClick(item);
                }
            }
        });
    }
}
