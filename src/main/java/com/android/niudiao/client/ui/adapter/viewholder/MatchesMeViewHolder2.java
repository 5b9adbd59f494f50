/*
 * Does the same row binding as the FirstPageItem version, but is fed by FirstPageItem2: cover,
 * title, labelled start time, sign-up count, official badge and an end-or-enrolment status image,
 * all read from item.matches. initViews looks the widgets up once at construction. Each setData
 * call refills them and replaces the content layout's click listener. That listener opens the
 * entry's url in WebActivity and afterwards hands the FirstPageItem2 to the RecyclerViewItemClick
 * when one was given.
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

public class MatchesMeViewHolder2 extends BaseViewHolder<FirstPageItem2> {
    public View rootView;
    public View contentView;
    public ImageView mCover;
    public TextView mTvContent;
    public ImageView mGov;
    public TextView mStartDate;
    public TextView msignup_person;
    public ImageView msignup_type;
    private RecyclerViewItemClick itemClick;
    private Context context;

    public MatchesMeViewHolder2(View v, RecyclerViewItemClick mRecyclerViewItemClick) {
        super(v);
        initViews(v);
        itemClick = mRecyclerViewItemClick;
    }

    public MatchesMeViewHolder2(View v) {
        super(v);
        initViews(v);
    }


    private void initViews(View v) {
        // Captured once here because the click listener built in setData uses it later to start
        // WebActivity.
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
    public void setData(final FirstPageItem2 item, RecyclerView.Adapter adapter) {
        // Nothing is bound when the item or its matches entry is null; the views keep their
        // earlier content.
        if (item == null) return;
        if (item.matches == null)
            return;

        if (item.matches.imgs != null && item.matches.imgs.size() > 0) {
            ImgLoader.getInstance().showImg(item.matches
                    .imgs.get(0).imgurl, mCover);
        } else {
            ImgLoader.getInstance().showImg("", mCover);
        }

        mTvContent.setText(item.matches.title);
        mStartDate.setText("时间 : "+item.matches.starttime);

        // TextUtils.isEmpty is true for both null and "", so a missing count never reaches the
        // equals call below.
        if (TextUtils.isEmpty(item.matches.enrollcount)) {
            msignup_person.setText("");
        } else {
            msignup_person.setText(item.matches.enrollcount.equals("0") ? "" : "报名人数：" + item.matches.enrollcount);
        }
        if (item.matches.isgov) {
            mGov.setVisibility(View.VISIBLE);
        } else {
            mGov.setVisibility(View.GONE);
        }
        // isend picks the status drawable: true shows end, false shows enrolment. Both branches
        // set an image, so a recycled row that gets past the null checks is always overwritten.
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
