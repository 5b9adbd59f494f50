/*
 * Binds a MessageBean row in which the user name and action label are fixed texts rather than read
 * from the bean; only the avatar comes from getUser(). The comment's date and text come from
 * getComment(), and the source title from getBefrom() is shown after an inline icon. The item is
 * cast to MessageBean at the start of setData. The click listener set on the whole item view reads
 * getBefrom() again at click time to pick a web, video, topic or new-topic screen by type code.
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

public class MessMyCommViewHolder extends BaseViewHolder<Object> {

    private Context context;

    public View rootView;
    public TextView mContentLabel;
    public  TextView mCommentText;
    public  BadgeCircleImageView mAvatar;
    public TextView mUserName;
    public TextView  mCreateTime;
    public TextView mOriginalText;
    private RecyclerViewItemClick itemClick;
    public MessMyCommViewHolder(View v) {
        super(v);
        initViews(v);
    }
    public MessMyCommViewHolder(View v, RecyclerViewItemClick mRecyclerViewItemClick) {
        super(v);
        initViews(v);
        itemClick=mRecyclerViewItemClick;
    }

    private void initViews(final View v) {
        // Used for CenterImageSpan below; the click handler takes its own Context from itemView.
        context = v.getContext();
        this.rootView = v;
        mAvatar = (BadgeCircleImageView) findViewById(R.id.avatar);
        mUserName = (TextView) findViewById(R.id.tv_username);
        mContentLabel = (TextView) findViewById(R.id.contentLabel);
        mCreateTime = (TextView) findViewById(R.id.createTime);
        mCommentText = (TextView) findViewById(R.id.comment_text);
        mOriginalText = (TextView) findViewById(R.id.originalText);
    }

    @Override
    public void setData(final Object item, RecyclerView.Adapter adapter) {
        // Both labels are constants, so they are the same on every bind.
        mUserName.setText("我");
        mContentLabel.setText("发表评论");
        final MessageBean messageBean = (MessageBean) item;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageBean mm = (MessageBean) item;
                MessageBean.BefromBean from = mm.getBefrom();
                // A row without a source ignores clicks.
                if (from == null) {
                    return;
                }
                Context context = itemView.getContext();
                // Type dispatch: 1 opens a web page with a fixed title, 2 a video, 3 a topic, 4 to
                // 6 a web page with the source title, and 7 a new topic; any other value does
                // nothing.
                switch (from.getType()) {
                    case 1:
                        WebActivity.start(context, from.getUrl(), "筏钓人的江湖", from.getTitle(), from.getType());
                        break;
                    case 2://视频
                        // This Activity cast requires the item view's Context to be an Activity.
                        VideoDetailActivity.start((Activity) context, from.getId(), false);
                        break;
                    case 3://话题
                        TopicDetailActivity.start((Activity) context, from.getId(), false);
                        break;
                    case 4:
                    case 5:
                    case 6:
                        WebActivity.start(context, from.getUrl(), from.getTitle(), from.getTitle(), from.getType());
                        break;
                    case 7://新的话题
                        TopicDetailNewActivity.start((Activity) context, from.getId(), false);
                        break;
                }
            }
        });
        // Only the avatar depends on getUser(); a null user leaves the previous image in place.
        if (messageBean.getUser() != null) {
            ImgLoader.getInstance().showIcon(messageBean.getUser().getIcon(), mAvatar);
        }
        if (messageBean.getComment() != null) {
            mCreateTime.setText(messageBean.getComment().getShowdate());
            // Visibility is set in both branches, so a row hidden on an earlier bind becomes
            // visible again when content is present.
            if(TextUtils.isEmpty(messageBean.getComment().getContent())){
                mCommentText.setVisibility(View.GONE);
            }else {
                mCommentText.setVisibility(View.VISIBLE);
                mCommentText.setText(messageBean.getComment().getContent());
            }
        }
        if (messageBean.getBefrom() != null) {
            mOriginalText.setText(messageBean.getBefrom().getTitle());
            // the two placeholder characters are replaced by the source icon
            Spannable span = new SpannableStringBuilder("占位  "+messageBean.getBefrom().getTitle());
            // Indexes 0 to 2 cover just the two placeholder characters. With
            // SPAN_INCLUSIVE_EXCLUSIVE, text inserted at the start would join the span, and text
            // inserted at the end would not.
            span.setSpan(new CenterImageSpan(context, R.drawable.ic_soure_text, 1), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mOriginalText.setText(span);
        }
    }
}
