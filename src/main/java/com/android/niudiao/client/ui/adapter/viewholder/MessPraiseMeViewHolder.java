/*
 * Binds a MessageBean for a notification row saying someone liked the user's content. The row
 * shows the liker's name and avatar, the comment date and text, a label chosen by the source's
 * type code, and the source title behind an inline icon. Tapping the row reads the same type code
 * to open WebActivity, VideoDetailActivity, TopicDetailActivity or TopicDetailNewActivity. setData
 * casts the item to MessageBean directly, so any other item type throws ClassCastException.
 */
package com.android.niudiao.client.ui.adapter.viewholder;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.niudiao.client.R;
import com.android.niudiao.client.bean.MessageBean;
import com.android.niudiao.client.ui.activity.TopicDetailActivity;
import com.android.niudiao.client.ui.activity.TopicDetailNewActivity;
import com.android.niudiao.client.ui.activity.VideoDetailActivity;
import com.android.niudiao.client.ui.activity.WebActivity;
import com.android.niudiao.client.ui.adapter.BaseViewHolder;
import com.android.niudiao.client.util.ImgLoader;
import com.android.niudiao.client.view.BadgeCircleImageView;
import com.android.niudiao.client.view.CenterImageSpan;
import com.android.niudiao.client.view.RecyclerViewItemClick;

public class MessPraiseMeViewHolder extends BaseViewHolder<Object> {
    public TextView mContentLabel;
    public TextView mOriginalText;
    public TextView mCommentText;
    public TextView mUserName;
    public BadgeCircleImageView mAvatar;
    public TextView mCreateTime;
    public View rootView;


    /**
     * Taken from the item view in initViews and later passed to CenterImageSpan when the title is
     * built.
     */
    private Context context;
    private RecyclerViewItemClick itemClick;


    public MessPraiseMeViewHolder(View view) {
        super(view);
        initViews(view);
    }


    public MessPraiseMeViewHolder(View view, RecyclerViewItemClick itemClick) {
        super(view);
        initViews(view);
        this.itemClick = itemClick;
    }

    /**
     * Looks up each child view once so that every later setData call on this recycled holder can
     * reuse them.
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
    public void setData(final Object item, RecyclerView.Adapter adapter) {
        final MessageBean messageBean = (MessageBean) item;

        // A new listener replaces the old one on every bind, so a recycled row always opens the
        // item it currently shows.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final MessageBean messageBean = (MessageBean) item;
                final MessageBean.BefromBean befromBean = messageBean.getBefrom();
                // With no source there is nothing to open, so the tap is ignored.
                if (befromBean == null) {
                    return;
                }
                final Context context = itemView.getContext();
                //按原文类型打开对应详情页
                switch (befromBean.getType()) {
                    // Type 1 passes a fixed header string plus the source title to WebActivity,
                    // while types 4 to 6 pass the title twice.
                    case 1:
                        WebActivity.start(context, befromBean.getUrl(), "筏钓人的江湖", befromBean.getTitle(),
                                befromBean.getType());
                        break;
                    case 2:
                        // The cast requires the holder's views to be inflated with an Activity
                        // context; any other Context type throws ClassCastException here.
                        VideoDetailActivity.start((Activity) context, befromBean.getId(), false);
                        break;
                    case 3:
                        TopicDetailActivity.start((Activity) context, befromBean.getId(), false);
                        break;

                    // Type 4 has no statements of its own, so it falls through to the branch
                    // shared with types 5 and 6.
                    case 4:

                    case 5:
                    case 6:
                        WebActivity.start(context, befromBean.getUrl(), befromBean.getTitle(), befromBean.getTitle(),
                                befromBean.getType());
                        break;
                    // Type codes outside 1 to 7 match no case, so the tap does nothing.
                    case 7:
                        TopicDetailNewActivity.start((Activity) context, befromBean.getId(), false);
                        break;
                }


            }
        });
        // The name and avatar are set only when the message carries a user object.
        if (messageBean.getUser() != null) {
            mUserName.setText(messageBean.getUser().getUsername());
            ImgLoader.getInstance().showIcon(messageBean.getUser().getIcon(), mAvatar);
        }
        if (messageBean.getComment() != null) {
            mCreateTime.setText(messageBean.getComment().getShowdate());

            // TextUtils.isEmpty treats null and "" alike, so a like without text hides the comment
            // line.
            if (TextUtils.isEmpty(messageBean.getComment().getContent())) {
                mCommentText.setVisibility(View.GONE);
            } else {
                mCommentText.setVisibility(View.VISIBLE);
                mCommentText.setText(messageBean.getComment().getContent());
            }

        }
        if (messageBean.getBefrom() != null) {


            // Type codes 1 to 6 each pick one label; type 7 and any other code set no label here.
            if (messageBean.getBefrom().getType() == 6) {
                mContentLabel.setText("赞了我的钓点");
            } else if (messageBean.getBefrom().getType() == 5) {
                mContentLabel.setText("赞了我的赛事");
            } else if (messageBean.getBefrom().getType() == 4) {
                mContentLabel.setText("赞了我的装备");
            } else if (messageBean.getBefrom().getType() == 3) {
                mContentLabel.setText("赞了我的江湖");
            } else if (messageBean.getBefrom().getType() == 2) {
                mContentLabel.setText("赞了我的视频");
            } else if (messageBean.getBefrom().getType() == 1) {
                mContentLabel.setText("赞了我的文章");
            }
            // The span below covers characters 0 to 2 of this string, so those two characters are
            // drawn as the icon, and the two spaces after them separate it from the title. A null
            // title becomes the text "null" through string concatenation.
            Spannable content = new SpannableStringBuilder("占位  " + messageBean.getBefrom().getTitle());
            CenterImageSpan span = new CenterImageSpan(context, R.drawable.ic_soure_text, 1);
            // With INCLUSIVE_EXCLUSIVE, text inserted at offset 0 would join the span, but text
            // inserted at offset 2 would not.
            content.setSpan(span, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mOriginalText.setText(content);

        }

    }
}
