/*
 * Binds comment rows, each showing the author's icon, name, time and text, with reply and report
 * actions. The first data row also shows a header bar with the total count set through setTotal.
 * The last row can show a prompt to scroll for more. Tapping a name or icon opens that user's
 * topic list. Tapping reply either asks to delete the user's own comment or builds a reply
 * payload, and both requests are posted on EventBus rather than handled here. The flag given to
 * the three-argument constructor decides whether the detail or the plain event classes are posted.
 */
package com.android.niudiao.client.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.niudiao.client.R;
import com.android.niudiao.client.bean.CommentBean;
import com.android.niudiao.client.event.OnClickedCommentEvent;
import com.android.niudiao.client.event.OnClickedDeleteCommentEvent;
import com.android.niudiao.client.event.OnClickedDetailCommentEvent;
import com.android.niudiao.client.event.OnClickedDetailDeleteCommentEvent;
import com.android.niudiao.client.ui.activity.TipOffListActivity;
import com.android.niudiao.client.ui.activity.TopicListActivity;
import com.android.niudiao.client.util.Commons;
import com.android.niudiao.client.util.Dimensions;
import com.android.niudiao.client.util.GlobalConstants;
import com.android.niudiao.client.util.ImgLoader;
import com.android.niudiao.client.util.ShowUtils;
import com.android.niudiao.client.view.BadgeCircleImageView;

import de.greenrobot.event.EventBus;

public class CommentAdapter extends BaseTurboAdapter<CommentBean, BaseViewHolder> {

    private Activity mActivity;
    private String id;
    /**
     * This is the overall comment count, set from outside, and it can exceed the rows loaded in
     * mData. It drives the header text and the scroll-for-more footer.
     */
    private int total;
    /**
     * When true, the Detail event classes are posted; the two-argument constructor leaves it
     * false.
     */
    private boolean mIsComeDetail;

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotal() {
        return total;
    }

    public CommentAdapter(Activity activity, String id, boolean isComeDetail) {
        super(activity);
        mActivity = activity;
        this.id = id;
        this.mIsComeDetail = isComeDetail;
    }


    public CommentAdapter(Activity activity, String id) {
        super(activity);
        mActivity = activity;
        this.id = id;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup viewGroup, int viewType) {
        View view = inflateItemView(R.layout.topic_detail_comment_item, viewGroup);
        CommentViewHolder buildHolder = new CommentViewHolder(view);
        return buildHolder;
    }

    @Override
    protected void convert(BaseViewHolder holder, CommentBean item) {
        setData(item, (CommentViewHolder) holder);
    }

    public void setData(final CommentBean result, final CommentViewHolder holder) {
        if (result == null) {
            return;
        }
        // The data index is the layout position minus the header rows, so index 0 is the first
        // comment even with headers above it. Both branches call setPadding with a bottom of 0,
        // which clears any bottom padding a recycled last row may still carry.
        if(holder.getLayoutPosition()-getHeaderViewsCount()==0){
            holder.view.setPadding(0, Dimensions.dip2px(mActivity, 10.0F), 0, 0);
            holder.mCommentTopBar.setVisibility(View.VISIBLE);
            // A total of 0 or less shows an empty count.
            if(total>0)
            holder.mCommentNum.setText("共"+total+"条");
            else holder.mCommentNum.setText("");
        }else {
            holder.view.setPadding(0, Dimensions.dip2px(mActivity, 0.0F), 0, 0);
            holder.mCommentTopBar.setVisibility(View.GONE);
        }
        // The footer shows only on the last adapter item, when more than 20 comments exist and
        // fewer than total are loaded. For example, a total of 35 with 20 loaded shows it; a total
        // of 20 never does.
        if(total>20&&holder.getLayoutPosition() == getItemCount() - 1&&total>mData.size()){
            holder.mAnswerBottomMore.setVisibility(View.VISIBLE);
            holder.mBottomMoreTv.setText("滑动查看更多讨论");
        }else holder.mAnswerBottomMore.setVisibility(View.GONE);
        if (result.comment != null) {
            holder.mText.setText(result.comment.content);
            holder.mTime.setText(result.comment.showdate);
        }
        if (result.user != null) {
            holder.mUserName.setText(result.user.username);
            ImgLoader.getInstance().showIcon(result.user.icon, holder.mIcon);
            Commons.showBadgeIcon(result.user, holder.mIcon);
        }
        holder.mUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like the binding above, a missing user is skipped.
                if (result.user != null) TopicListActivity.start(mActivity, result.user.id);
            }
        });
        holder.mIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (result.user != null) TopicListActivity.start(mActivity, result.user.id);
            }
        });
        // On the author's own comment, the reply button becomes delete and report is hidden. Both
        // branches set both views on every bind, so a recycled row never keeps the other state.
        if (result.user != null && Commons.isSelf(result.user.id, false)) {
            holder.mReply.setText("删除");
            holder.mReport.setVisibility(View.GONE);
        } else {
            holder.mReply.setText("回复");
            holder.mReport.setVisibility(View.VISIBLE);
        }
        holder.mReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty userid counts as logged out, so only a toast appears.
                if (TextUtils.isEmpty(GlobalConstants.userid)) {
                    ShowUtils.toast("未登录");
                } else {
                    if (result.user != null && result.comment != null) {
                        // Opens the report screen with the comment's text and id; the last
                        // argument is the fixed string "0".
                        TipOffListActivity.start((Activity) mContext, result.comment.content, result.comment.id, "0");
                    }
                }
            }
        });
        holder.mReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(GlobalConstants.userid)) {
                    ShowUtils.toast("未登录");
                } else {
                    if (result.user != null) {
                        // The delete request carries the data index, with header rows removed, so
                        // the receiver can find the comment in its own list.
                        if (Commons.isSelf(result.user.id, false)) {
                            if (mIsComeDetail)
                                EventBus.getDefault().post(new OnClickedDetailDeleteCommentEvent(holder.getLayoutPosition() - getHeaderViewsCount()));
                            else
                                EventBus.getDefault().post(new OnClickedDeleteCommentEvent(holder.getLayoutPosition() - getHeaderViewsCount()));
                        } else if (result.comment != null) {
                            String content = result.comment.content;
                            // Only the text before the first "//@" is quoted, which drops any
                            // earlier reply chain. Example: for author name N, the content
                            // "hi//@M:yo" becomes "//@N:hi", and plain "hi" also becomes
                            // "//@N:hi".
                            if (!TextUtils.isEmpty(result.comment.content) && result.comment.content.contains("//@")) {
                                String[] content1 = result.comment.content.split("//@");
                                content = "//@" + result.user.username + ":" + content1[0];
                            } else {
                                content = "//@" + result.user.username + ":" + result.comment.content;
                            }
                            // The payload joins fields with "::": the "comment" tag, the author
                            // id, the comment id, then the quoted text. hintTip carries the
                            // author's name for the receiver.
                            String data = "comment::" + result.user.id + "::" + result.comment.id + "::" + content;
                            String hintTip = "回复" + result.user.username + ":";
                            if (mIsComeDetail)
                                EventBus.getDefault().post(new OnClickedDetailCommentEvent(
                                        data, hintTip));
                            else
                                EventBus.getDefault().post(new OnClickedCommentEvent(
                                        data, hintTip));
                        }
                    }
                }
            }
        });
        // This runs after the top padding is set, so getPaddingTop keeps that value while 5dp of
        // bottom space is added to the final row.
        if (holder.getLayoutPosition() == getItemCount() - 1) {
            holder.view.setPadding(0, holder.view.getPaddingTop(), 0, Dimensions.dip2px(mActivity, 5.0F));
        }
    }

    /**
     * Caches the row's child views once per inflated row, so setData reaches them without repeated
     * lookups.
     */
    static class CommentViewHolder extends BaseViewHolder<CommentBean> {
        TextView mCommentNum;
        LinearLayout mCommentTopBar;
        BadgeCircleImageView mIcon;
        TextView mUserName;
        TextView mFloor;
        TextView mTime;
        TextView mText;
        TextView mTvCity;
        TextView mReply;
        TextView mReport;
        TextView mBottomMoreTv;
        LinearLayout mAnswerBottomMore;
        View mCommentLayout;
        FrameLayout mIconLayout;
        View view;

        CommentViewHolder(View view) {
            super(view);
            this.view = view;
            mCommentNum = (TextView) findViewById(R.id.comment_num);
            mCommentTopBar = (LinearLayout) findViewById(R.id.comment_top_bar);
            mIcon = (BadgeCircleImageView) findViewById(R.id.icon);
            mUserName = (TextView) findViewById(R.id.user_name);
            mTime = (TextView) findViewById(R.id.time);
            mTvCity = (TextView) findViewById(R.id.tv_city);
            mText = (TextView) findViewById(R.id.text);
            mFloor = (TextView) findViewById(R.id.floor);
            mReply = (TextView) findViewById(R.id.reply);
            mReport = (TextView) findViewById(R.id.report);
            mCommentLayout = findViewById(R.id.comment_layout);
            mBottomMoreTv= (TextView) findViewById(R.id.bottom_more_tv);
            mAnswerBottomMore= (LinearLayout) findViewById(R.id.answer_bottom_more);
        }
    }

}
