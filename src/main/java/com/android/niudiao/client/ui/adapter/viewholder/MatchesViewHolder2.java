/*
 * Binds a FirstPageItem2 match entry into a row with cover, title, place, raw start time, a
 * suffixed sign-up count and an official badge, using the same layout ids as the FirstPageItem
 * version. The widgets are found once in initViews, and each setData call rewrites them from
 * item.matches. It also installs a fresh click listener on the content layout. That listener opens
 * the entry's url in WebActivity and then forwards the item to the RecyclerViewItemClick if one
 * was supplied.
 */
package com.android.niudiao.client.ui.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.niudiao.client.R;
import com.android.niudiao.client.bean.FirstPageItem2;
import com.android.niudiao.client.ui.activity.WebActivity;
import com.android.niudiao.client.ui.adapter.BaseViewHolder;
import com.android.niudiao.client.util.ImgLoader;
import com.android.niudiao.client.view.RecyclerViewItemClick;

public class MatchesViewHolder2 extends BaseViewHolder<FirstPageItem2> {
    public View rootView;
    public View contentView;
    public ImageView mCover;
    public TextView mTvContent;
    public ImageView mIcon;
    public TextView mName;
    public ImageView mGov;
    public TextView mEnrollCount;
    public TextView mStartDate;
    private RecyclerViewItemClick itemClick;
    private Context context;

    public MatchesViewHolder2(View v, RecyclerViewItemClick mRecyclerViewItemClick) {
        super(v);
        initViews(v);
        itemClick = mRecyclerViewItemClick;
    }

    public MatchesViewHolder2(View v) {
        super(v);
        initViews(v);
    }


    private void initViews(View v) {
        // Stored for the click listener, which starts WebActivity with it.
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
    public void setData(final FirstPageItem2 item, RecyclerView.Adapter adapter) {
        // A null item or matches entry returns before any view or listener is touched.
        if (item == null) return;
        if (item.matches == null)
            return;

        // Guarded so that get(0) never runs on a null or empty list.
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
            // Example: enrollcount "8" gives 8 with the suffix; "0" gives an empty string.
            mEnrollCount.setText(item.matches.enrollcount.equals("0") ? "" : item.matches.enrollcount + "人报名");
        }
        if (item.matches.isgov) {
            mGov.setVisibility(View.VISIBLE);
        } else {
            mGov.setVisibility(View.GONE);
        }
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebActivity.start(context, item.matches.url, item.matches.title, item.matches.title, 5);
                // The item captured by this listener is the one from this bind, so a recycled row
                // reports its newest item.
                if (itemClick != null) {
                    itemClick.itemClick(item);
                }
            }
        });
    }
}
