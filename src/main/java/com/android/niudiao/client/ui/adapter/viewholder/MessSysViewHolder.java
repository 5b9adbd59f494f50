/*
 * Shows a system message row by writing a MessageBean's showdate and content fields into two text
 * views; this holder sets no click listener.
 */
package com.android.niudiao.client.ui.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.niudiao.client.R;
import com.android.niudiao.client.bean.MessageBean;
import com.android.niudiao.client.ui.adapter.BaseViewHolder;
import com.android.niudiao.client.view.RecyclerViewItemClick;

public class MessSysViewHolder extends BaseViewHolder<Object> {
    public TextView dateTime;
    public TextView mTvContent;
    public View rootView;
    private Context context;

    private RecyclerViewItemClick itemClick;

    public MessSysViewHolder(View view) {
        super(view);
        initViews(view);
    }

    public MessSysViewHolder(View view, RecyclerViewItemClick itemClick) {
        super(view);
        initViews(view);
        this.itemClick = itemClick;
    }

    private void initViews(View view) {
        context = view.getContext();
        rootView = view;

        dateTime = (TextView) findViewById(R.id.dateTime);
        mTvContent = (TextView) findViewById(R.id.tv_content);
    }


    @Override
    public void setData(Object item, RecyclerView.Adapter adapter) {
        // A null item skips binding entirely.
        if (item != null) {
            final MessageBean messages = (MessageBean) item;
            // Concatenating with "" turns a null field into the text "null" instead of throwing,
            // and also accepts fields that are not strings.
            dateTime.setText("" + messages.showdate);
            mTvContent.setText("" + messages.content);


        }

    }
}
