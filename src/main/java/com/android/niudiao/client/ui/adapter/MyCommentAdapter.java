/*
 * Shows the user's own comments as rows with the comment text, its date and the title of the item
 * it was made on. The adapter inflates each row and hands the bean to the holder's setData.
 * Tapping the source area opens that item's detail.
 */
package com.android.niudiao.client.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.niudiao.client.R;
import com.android.niudiao.client.bean.CommentBean;
import com.android.niudiao.client.util.Commons;

public class MyCommentAdapter extends BaseTurboAdapter<CommentBean, BaseViewHolder> {

    public MyCommentAdapter(Activity activity) {
        super(activity);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateItemView(R.layout.my_comment_item, parent));
    }

    @Override
    protected void convert(BaseViewHolder holder, CommentBean item) {
        // All row work is done in the holder's setData.
        holder.setData(item, this);
    }

    public static class ViewHolder extends BaseViewHolder<CommentBean> {
        public TextView mText;
        public TextView mDate;
        public LinearLayout mTextLayout;
        public TextView mFrom;
        public LinearLayout mFromLayout;
        public View rootView;

        public ViewHolder(View view) {
            super(view);
            rootView = view;
            mText = (TextView) findViewById(R.id.text);
            mDate = (TextView) findViewById(R.id.date);
            mTextLayout = (LinearLayout) findViewById(R.id.text_layout);
            mFrom = (TextView) findViewById(R.id.from);
            mFromLayout = (LinearLayout) findViewById(R.id.from_layout);
        }

        /**
         * Expects both comment and befrom to be non-null. The date gets a fixed suffix, and the
         * source title gets a fixed prefix.
         */
        @Override
        protected void setData(final CommentBean commentBean, RecyclerView.Adapter adapter) {
            mText.setText(commentBean.comment.content);
            mDate.setText(commentBean.comment.showdate + "评论");
            mFrom.setText("来源：" + commentBean.befrom.title);
            // Only the source area is clickable; the whole bean is passed so the detail screen can
            // be chosen from it.
            mFromLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Commons.goToDetail(rootView.getContext(), commentBean);
                }
            });
        }
    }
}
