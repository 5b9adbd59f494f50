/*
 * Fills one RecyclerView row from the match entry in a FirstPageItem: cover image, title, labelled
 * start time, sign-up count, official badge, and a status image that is either the end or the
 * enrolment drawable. The constructors resolve the widgets once via initViews. On every bind,
 * setData refills them from item.matches and sets a click listener on the content layout. That
 * listener opens the entry's url in WebActivity and then notifies the optional
 * RecyclerViewItemClick.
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

public class MatchesMeViewHolder extends BaseViewHolder<FirstPageItem> {
    public View rootView;
    public View contentView;
    public ImageView mCover;
    public TextView mTvContent;
    public ImageView mGov;
    public TextView mStartDate;
    public TextView msignup_person;
    public ImageView msignup_type;
    /**
     * Only the two-argument constructor sets this; otherwise it stays null and a click only opens
     * the page.
     */
    private RecyclerViewItemClick itemClick;
    private Context context;

    public MatchesMeViewHolder(View v, RecyclerViewItemClick mRecyclerViewItemClick) {
        super(v);
        initViews(v);
        itemClick = mRecyclerViewItemClick;
    }

    public MatchesMeViewHolder(View v) {
        super(v);
        initViews(v);
    }


    private void initViews(View v) {
        context = v.getContext();
        this.rootView = v;
        contentView = findViewById(R.id.content_layout);
        mCover = (ImageView) findViewById(R.id.cover);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mGov = (ImageView) findViewById(R.id.isgov);
        mStartDate = (TextView) findViewById(R.id.start_date);
        msignup_person = (TextView) findViewById(R.id.signup_person);
        msignup_type = (ImageView) findViewById(R.id.signup_type);
    }

    @Override
    public void setData(final FirstPageItem item, RecyclerView.Adapter adapter) {
        // A null item or a null matches entry ends the bind here, leaving the row with the text,
        // images and listener from its previous bind.
        if (item == null) return;
        if (item.matches == null)
            return;

        // Only the first image is used; with a null or empty list, showImg is still called, with
        // an empty URL.
        if (item.matches.imgs != null && item.matches.imgs.size() > 0) {
            ImgLoader.getInstance().showImg(item.matches
                    .imgs.get(0).imgurl, mCover);
        } else {
            ImgLoader.getInstance().showImg("", mCover);
        }

        mTvContent.setText(item.matches.title);
        mStartDate.setText("时间 : "+item.matches.starttime);

        if (TextUtils.isEmpty(item.matches.enrollcount)) {
            msignup_person.setText("");
        } else {
            // A count of "0" is blanked like an empty one, so "12" becomes the label followed by
            // 12, and "0" shows nothing.
            msignup_person.setText(item.matches.enrollcount.equals("0") ? "" : "报名人数：" + item.matches.enrollcount);
        }
        if (item.matches.isgov) {
            mGov.setVisibility(View.VISIBLE);
        } else {
            mGov.setVisibility(View.GONE);
        }
        if (item.matches.isend) {
            msignup_type.setImageResource(R.drawable.end);
        } else {
            msignup_type.setImageResource(R.drawable.enrolment);

        }
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebActivity.start(context, item.matches.url, item.matches.title, item.matches.title, 5);
                if (itemClick != null) {
                    itemClick.itemClick(item);
                }
            }
        });
    }
}
