/*
 * Binds a MessageBean row labelled with a fixed action text. It shows the user name and avatar
 * from getUser(), the time and text from getComment(), and the getBefrom() title preceded by an
 * inline icon. setData first casts the untyped item to MessageBean, so any other type fails with
 * ClassCastException. It also sets a click listener on the whole item view, which reads
 * getBefrom() at click time and uses its type code to open a web page, a video, a topic or a newer
 * topic screen.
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

public class MessCommMineViewHolder extends BaseViewHolder<Object> {

    private Context context;

    public View rootView;
    public TextView mContentLabel;
    public TextView mCommentText;
    public BadgeCircleImageView mAvatar;
    public TextView mUserName;
    public TextView mCreateTime;
    public TextView mOriginalText;

    private RecyclerViewItemClick itemClick;

    public MessCommMineViewHolder(View v) {
        super(v);
        initViews(v);
    }

    public MessCommMineViewHolder(View v, RecyclerViewItemClick mRecyclerViewItemClick) {
        super(v);
        initViews(v);
        itemClick=mRecyclerViewItemClick;
    }

    private void initViews(View v) {
        // This field is used for the icon span; the click handler instead takes the Context from
        // itemView when the click happens.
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
        mContentLabel.setText("评论了我");
        final MessageBean messageBean = (MessageBean) item;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageBean mm = (MessageBean) item;
                MessageBean.BefromBean from = mm.getBefrom();
                // No source means the click does nothing.
                if (from == null) {
                    return;
                }
                Context context = itemView.getContext();
                // Type codes outside 1 to 7 match no case, so the click does nothing.
                switch (from.getType()) {
                    case 1:
                        // Type 1 shows a fixed title string instead of the source title.
                        WebActivity.start(context, from.getUrl(), "筏钓人的江湖", from.getTitle(), from.getType());
                        break;
                    case 2://视频
                        // The video, topic and new-topic branches cast the Context to Activity, so
                        // they need the row to have been inflated with an Activity context.
                        VideoDetailActivity.start((Activity) context, from.getId(), false);
                        break;
                    case 3://话题
                        TopicDetailActivity.start((Activity) context, from.getId(), false);
                        break;
                    case 4:
                    case 5:
                    case 6:
                        // Types 4, 5 and 6 share one call and pass the type itself through as the
                        // last argument.
                        WebActivity.start(context, from.getUrl(), from.getTitle(), from.getTitle(), from.getType());
                        break;
                    case 7://新的话题
                        TopicDetailNewActivity.start((Activity) context, from.getId(), false);
                        break;
                }
            }
        });
        // Without a user, the name and avatar are not set on this bind.
        if (messageBean.getUser() != null) {
            mUserName.setText(messageBean.getUser().getUsername());
            ImgLoader.getInstance().showIcon(messageBean.getUser().getIcon(), mAvatar);
        }
        if (messageBean.getComment() != null) {
            mCreateTime.setText(messageBean.getComment().getShowdate());
            // An empty or null comment hides the text view, and a non-empty one makes it visible
            // again, since a recycled row may have hidden it.
            if(TextUtils.isEmpty(messageBean.getComment().getContent())){
                mCommentText.setVisibility(View.GONE);
            }else {
                mCommentText.setVisibility(View.VISIBLE);
                mCommentText.setText(messageBean.getComment().getContent());
            }
        }
        if (messageBean.getBefrom() != null) {
            // the two placeholder characters are replaced by the source icon
            Spannable span = new SpannableStringBuilder("占位  "+messageBean.getBefrom().getTitle());
            // The span covers indexes 0 to 2, which are only the two placeholder characters; the
            // two spaces after them separate the icon from the title. For example, a title "Spring
            // trip" is drawn as the icon, two spaces, then Spring trip.
            span.setSpan(new CenterImageSpan(context, R.drawable.ic_soure_text, 1), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mOriginalText.setText(span);
        }
    }
}
