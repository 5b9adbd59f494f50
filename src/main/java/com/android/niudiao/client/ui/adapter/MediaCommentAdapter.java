/*
 * Lists CommentBean comments for a RecyclerView in a single row type, with all binding done in
 * setData. The first data row also shows a top bar with the comment total. The last row shows a
 * load-more bar when the total from setTotal exceeds both 20 and the number of comments loaded.
 * Tapping a user's name or avatar opens that user's topic list, and the report button opens a
 * report screen. The reply button deletes the user's own comment or replies to someone else's.
 * Delete and reply are posted on the default EventBus, and mIsComeDetail chooses between the
 * detail-screen and regular event classes.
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

public class MediaCommentAdapter extends BaseTurboAdapter<CommentBean, BaseViewHolder> {

    private Activity mActivity;
    private String id;
    /**
     * Total comment count supplied through setTotal; it drives the count text and the load-more
     * bar.
     */
    private int total;
    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Selects the detail-screen event classes for reply and delete; it stays false with the
     * two-argument constructor.
     */
    private boolean mIsComeDetail;

    public MediaCommentAdapter(Activity activity, String id,boolean isComeDetail) {
        super(activity);
        mActivity = activity;
        this.id = id;
        this.mIsComeDetail = isComeDetail;
    }

    public MediaCommentAdapter(Activity activity, String id) {
        super(activity);
        mActivity = activity;
        this.id = id;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = null;
        // Every view type gets the same comment holder.
        viewHolder = new CommentViewHolder(inflateItemView(R.layout.topic_detail_comment_item, parent));
        return viewHolder;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, CommentBean data) {
        // The cast holds because onCreateDefViewHolder only creates CommentViewHolder.
        setData(data, (CommentViewHolder) viewHolder);
    }

    /**
     * Holds view lookups only; binding happens in the adapter's setData.
     */
    static class CommentViewHolder extends BaseViewHolder<CommentBean> {

        View view;
        TextView mCommentNum;
        LinearLayout mCommentTopBar;
        BadgeCircleImageView mIcon;
        TextView mUserName;
        TextView mTime;
        TextView mTvCity;
        TextView mText;
        TextView mFloor;
        TextView mReply;
        TextView mReport;
        View mCommentLayout;
        TextView mBottomMoreTv;
        LinearLayout mAnswerBottomMore;
        FrameLayout mIconLayout;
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
            mBottomMoreTv = (TextView) findViewById(R.id.bottom_more_tv);
            mAnswerBottomMore = (LinearLayout) findViewById(R.id.answer_bottom_more);
        }
    }

    public void setData(final CommentBean result, CommentViewHolder holder) {
        if (result != null) {
            // Layout position minus header count is the data index, so index 0 is the first
            // comment even when headers are present.
            if (holder.getLayoutPosition() - getHeaderViewsCount() == 0) {//头部评论显示
                // Padding is set on every bind, with 10dp at the top here and 0 otherwise. A
                // recycled holder therefore never keeps the first row's spacing or the last row's
                // bottom padding.
                holder.view.setPadding(0, Dimensions.dip2px(mActivity, 10), 0, 0);
                holder.mCommentTopBar.setVisibility(View.VISIBLE);
                // A total of zero or below leaves the count text empty.
                if (total>0) {
                    holder.mCommentNum.setText("共" + total + "条");
                } else {
                    holder.mCommentNum.setText("");
                }
            } else {//评论item显示
                holder.view.setPadding(0, Dimensions.dip2px(mActivity, 0), 0, 0);
                holder.mCommentTopBar.setVisibility(View.GONE);
            }
            // With a total of 35 and 20 comments loaded, the last row shows the more bar, and once
            // all 35 are loaded it is hidden. Totals of 20 or fewer never show it.
            if (total > 20 && holder.getLayoutPosition() == getItemCount() - 1) {

                if (total > mData.size()) {
                    holder.mAnswerBottomMore.setVisibility(View.VISIBLE);
                } else {
                    holder.mAnswerBottomMore.setVisibility(View.GONE);
                }
            } else {
                holder.mAnswerBottomMore.setVisibility(View.GONE);
            }
            if (result.comment != null) {
                holder.mText.setText(result.comment.content);
                holder.mTime.setText(result.comment.showdate);
            }
            if (result.user != null) {
                holder.mUserName.setText(result.user.username);
                ImgLoader.getInstance().showIcon(result.user.icon, holder.mIcon);
                Commons.showBadgeIcon(result.user,holder.mIcon);
            }
            holder.mUserName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Like other places in this method, a missing user is skipped.
                    if (result.user != null) TopicListActivity.start(mActivity, result.user.id);
                }
            });
            holder.mIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (result.user != null) TopicListActivity.start(mActivity, result.user.id);
                }
            });
            //显示回复和举报回复
            if (result.user != null && Commons.isSelf(result.user.id,false)) {
                //回复自己对此评论进行删除操作
                holder.mReply.setText("删除");
                // On the user's own comment the reply button becomes a delete button and reporting
                // is hidden.
                holder.mReport.setVisibility(View.GONE);
            } else {
                holder.mReply.setText("回复");
                holder.mReport.setVisibility(View.VISIBLE);
            }
            //举报
            holder.mReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reporting requires a logged-in user, marked by a non-empty
                    // GlobalConstants.userid.
                    if (TextUtils.isEmpty(GlobalConstants.userid)) {
                        ShowUtils.toast("未登录");
                        return;
                    }
                    if(result.user!=null && result.comment != null) {
                        // mContext is cast to Activity here, so the adapter relies on being built
                        // from an Activity, which both constructors take.
                        TipOffListActivity.start((Activity) mContext, result.comment.content,result.comment.id,"0");
                    }
                }
            });
            //回复、删除
            holder.mReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Replying and deleting also require login. The choice between them is made
                    // again at tap time with the same self check.
                    if (TextUtils.isEmpty(GlobalConstants.userid)) {
                        ShowUtils.toast("未登录");
                        return;
                    }
                    if (result.user != null) {
                        if (Commons.isSelf(result.user.id,false)) {
                            //回复自己对此评论进行删除操作
                            if (mIsComeDetail) {
                                //扔给详情处理
                                EventBus.getDefault().post(new OnClickedDetailDeleteCommentEvent(holder.getLayoutPosition() - getHeaderViewsCount()));
                            } else {
                                // Delete events carry the data index, layout position minus header
                                // count, read at tap time.
                                EventBus.getDefault().post(new OnClickedDeleteCommentEvent(holder.getLayoutPosition() - getHeaderViewsCount()));
                            }
                        } else if (result.comment != null) {//发送回复
                            String msg;
                            //回复别人
                            String params;
                            // Only the text before the first "//@" is quoted, and everything from
                            // there on is dropped. For example, user id 7 named u1 who wrote
                            // "nice//@u2:hi" as comment 42 gives "comment::7::42:://@u1:nice".
                            if (!TextUtils.isEmpty(result.comment.content) && result.comment.content.contains("//@")) {
                                String[] strs = result.comment.content.split("//@");
                                params = "comment::" + result.user.id + "::" + result.comment.id + "::" + "//@" + result.user.username+":" + strs[0];
                            } else {
                                params = "comment::" + result.user.id + "::" + result.comment.id + "::" + "//@" + result.user.username+":" + result.comment.content;
                            }
                            // msg is "回复" followed by the commenter's name and a colon; it travels
                            // in the event together with params.
                            msg = "回复" + result.user.username + ":";
                            if(mIsComeDetail){
                                //扔给详情处理
                                EventBus.getDefault().post(new OnClickedDetailCommentEvent(params, msg));
                            }else {
                                EventBus.getDefault().post(new OnClickedCommentEvent(params, msg));
                            }
                        }
                    }
                }
            });
            //修正最后一条评论底部距离
            if (holder.getLayoutPosition() == getItemCount() - 1) {
                // The last row keeps its top padding and gains 5dp at the bottom.
                holder.view.setPadding(0, holder.view.getPaddingTop(), 0, Dimensions.dip2px(mActivity, 5));
            }
        }
    }



}
