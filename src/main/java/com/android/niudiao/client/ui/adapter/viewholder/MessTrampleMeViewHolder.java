/*
 * Binds a MessageBean for a notification row saying someone disliked the user's content. Unlike
 * the like row, the actor is shown anonymously: a fixed display name, no avatar load, and no click
 * listener. The comment date and text, the type-based label and the icon-prefixed source title are
 * filled the same way as in MessPraiseMeViewHolder.
 */
package com.android.niudiao.client.ui.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.niudiao.client.R;
import com.android.niudiao.client.bean.MessageBean;
import com.android.niudiao.client.ui.adapter.BaseViewHolder;
import com.android.niudiao.client.view.BadgeCircleImageView;
import com.android.niudiao.client.view.CenterImageSpan;
import com.android.niudiao.client.view.RecyclerViewItemClick;

public class MessTrampleMeViewHolder extends BaseViewHolder<Object> {
    public TextView mContentLabel;
    public TextView mOriginalText;
    public TextView mCommentText;
    public TextView mUserName;
    public BadgeCircleImageView mAvatar;
    public TextView mCreateTime;
    public View rootView;


    private Context context;
    private RecyclerViewItemClick itemClick;


    public MessTrampleMeViewHolder(View view) {
        super(view);
        initViews(view);
    }


    public MessTrampleMeViewHolder(View view, RecyclerViewItemClick itemClick) {
        super(view);
        initViews(view);
        this.itemClick = itemClick;
    }

    /**
     * Resolves the child views once per holder; the avatar view is looked up but setData never
     * loads an image into it.
     */
    private void initViews(View view) {
        context = view.getContext();
        rootView = view;
        mAvatar = (BadgeCircleImageView) findViewById(R.id.avatar);
        mUserName = (TextView) findViewById(R.id.tv_username);
        mContentLabel = (TextView) findViewById(R.id.contentLabel);
        mCreateTime = (TextView) findViewById(R.id.createTime);
        mCommentText = (TextView) findViewById(R.id.comment_text);
        mOriginalText = (TextView) findViewById(R.id.originalText);
    }


    @Override
    public void setData(Object item, RecyclerView.Adapter adapter) {
        // The item is cast to MessageBean without a check, so a different type throws
        // ClassCastException.
        final MessageBean messageBean = (MessageBean) item;


        // Every row shows the same fixed name, whatever user the message comes from.
        mUserName.setText("江湖钓友");
        if (messageBean.getComment() != null) {
            mCreateTime.setText(messageBean.getComment().getShowdate());

            // A null or empty comment hides the text line, and a non-empty one makes it visible
            // again on a recycled row.
            if (TextUtils.isEmpty(messageBean.getComment().getContent())) {
                mCommentText.setVisibility(View.GONE);
            } else {
                mCommentText.setVisibility(View.VISIBLE);
                mCommentText.setText(messageBean.getComment().getContent());
            }

        }
        if (messageBean.getBefrom() != null) {


            // Only type codes 1 to 6 get a label; type 7 and any other code leave the label
            // unchanged.
            if (messageBean.getBefrom().getType() == 6) {
                mContentLabel.setText("踩了我的钓点");
            } else if (messageBean.getBefrom().getType() == 5) {
                mContentLabel.setText("踩了我的赛事");
            } else if (messageBean.getBefrom().getType() == 4) {
                mContentLabel.setText("踩了我的装备");
            } else if (messageBean.getBefrom().getType() == 3) {
                mContentLabel.setText("踩了我的江湖");
            } else if (messageBean.getBefrom().getType() == 2) {
                mContentLabel.setText("踩了我的视频");
            } else if (messageBean.getBefrom().getType() == 1) {
                mContentLabel.setText("踩了我的文章");
            }
            // The first two characters are covered by the image span set below, and the two spaces
            // that follow keep the icon apart from the title.
            Spannable content = new SpannableStringBuilder("占位  " + messageBean.getBefrom().getTitle());
            CenterImageSpan span = new CenterImageSpan(context, R.drawable.ic_soure_text, 1);
            content.setSpan(span, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mOriginalText.setText(content);

        }

    }
}
