/*
 * Shows a capped preview of a post's comments. At most ten items are listed, the first carries a
 * header bar with the total count, and the last can show a see-more row wired to a caller-supplied
 * listener. Taps on reply, report, name and avatar either open another screen or post an EventBus
 * event. The isComeDetail flag set at construction decides whether the detail event classes or the
 * plain ones are posted. Positions sent in events are data indexes, found by taking header views
 * off the layout position. setTotal should get the full count so the header text and the see-more
 * row come out right.
 */
package com.android.niudiao.client.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

public class TenCommentAdapter extends BaseTurboAdapter<CommentBean, BaseViewHolder> {

    private Activity mActivity;
    private boolean mIsComeDetail;
    /**
     * The full number of comments on the post, which can exceed the ten rows shown. It drives the
     * header count text and the see-more row.
     */
    private int total;
    private String id;
    private View.OnClickListener allClickListener;

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotal() {
        return total;
    }

    public TenCommentAdapter(Activity mActivity, String id, boolean isComeDetail) {
        super(mActivity);
        this.mActivity = mActivity;
        this.id = id;
        mIsComeDetail = isComeDetail;
    }

    /**
     * mIsComeDetail stays false here, so reply and delete taps post the non-detail events.
     */
    public TenCommentAdapter(Activity mActivity, String id) {
        super(mActivity);
        this.mActivity = mActivity;
        this.id = id;
    }

    /**
     * The listener is attached to the see-more row during setData, so it only reaches rows bound
     * after it is set.
     */
    public void setAllCommentsClick(View.OnClickListener listener) {
        this.allClickListener = listener;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new CommentViewHolder(inflateItemView(R.layout.topic_detail_comment_item, parent));
    }

    /**
     * Caps the rows taken from mData at ten. For example, 25 loaded comments give 10, and a null
     * list gives 0.
     */
    private int getDataSize() {
        if (mData == null) {
            return 0;
        } else {
            int size = mData.size();
            if (size > 10)
                size = 10;
            return size;
        }
    }

    @Override
    public int getItemCount() {
        /**
         * 只返回有限条评论
         */

        int count;
        // While loading, one extra row is counted in place of the footers. The empty flag is reset
        // on every call, and the empty view is enabled and counted only when nothing else is.
        if (mLoading)
            count = getDataSize() + 1 + getHeaderViewsCount();
        else
            count = getDataSize() + getHeaderViewsCount() + getFooterViewsCount();
        mEmptyEnable = false;
        if (count == 0) {
            mEmptyEnable = true;
            count += getEmptyViewCount();
        }
        return count;
    }

    @Override
    protected void convert(BaseViewHolder holder, CommentBean item) {
        setData(item, (CommentViewHolder) holder);
    }

    static class CommentViewHolder extends BaseViewHolder<CommentBean> {
        View view;
        BadgeCircleImageView mIcon;
        FrameLayout mIconLayout;
        ImageView icon_pendant;
        TextView mUserName;
        TextView mTime;
        TextView mFloor;
        TextView mText;
        TextView mTvCity;
        TextView mReport;
        TextView mReply;
        TextView mCommentNum; // 评论总数

        LinearLayout mCommentTopBar; // 评论顶部 bar, 包含头部

        TextView mBottomMoreTv; // 查看更多
        LinearLayout mAnswerBottomMore; // 查看更多条目

        // 外部背景布局
        View mCommentLayout;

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
            mCommentLayout = (View) findViewById(R.id.comment_layout);

            // 查看更多评论
            mBottomMoreTv = (TextView) findViewById(R.id.bottom_more_tv);
            mAnswerBottomMore = (LinearLayout) findViewById(R.id.answer_bottom_more);
            icon_pendant = (ImageView) findViewById(R.id.icon_pendant);
        }
    }

    public void setData(final CommentBean result, final CommentViewHolder holder) {
        if (result == null) {
            return;
        }

        // The first data row after the header views gets 10dp of top padding and a visible top
        // bar. Other rows reset both, because a recycled holder may have been the first row
        // before.
        if (holder.getLayoutPosition() - getHeaderViewsCount() == 0) {
            holder.view.setPadding(0, Dimensions.dip2px(mActivity, 10), 0, 0);
            holder.mCommentTopBar.setVisibility(View.VISIBLE);

            // A zero or negative total clears the count text instead of showing 共0条.
            if (total > 0)
                holder.mCommentNum.setText("共" + total + "条");
            else
                holder.mCommentNum.setText("");
        } else {
            holder.view.setPadding(0, Dimensions.dip2px(mActivity, 0), 0, 0);
            holder.mCommentTopBar.setVisibility(View.GONE);
        }

        /**
         * 当评论总数大于 10 条时, 且是最后一个 item 时
         */
        if (total > 10 && holder.getLayoutPosition() == getItemCount() - 1 && total > getDataSize()) {
            holder.mAnswerBottomMore.setVisibility(View.VISIBLE);
            holder.mAnswerBottomMore.setOnClickListener(allClickListener);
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
            Commons.showBadgeIcon(result.user, holder.mIcon);
            // Honour codes "1" to "6" each pick a pendant drawable. Any other value, or no honour,
            // falls back to the same drawable as "1".
            if (result.user.honour != null) {
                if (result.user.honour.equals("1")) {
                    holder.icon_pendant.setImageResource(R.drawable.icon_diao_shou);
                } else if (result.user.honour.equals("2")) {
                    holder.icon_pendant.setImageResource(R.drawable.icon_diao_gong);
                } else if (result.user.honour.equals("3")) {
                    holder.icon_pendant.setImageResource(R.drawable.icon_diao_jiang);
                } else if (result.user.honour.equals("4")) {
                    holder.icon_pendant.setImageResource(R.drawable.icon_diao_shi);
                } else if (result.user.honour.equals("5")) {
                    holder.icon_pendant.setImageResource(R.drawable.icon_diao_zong);
                } else if (result.user.honour.equals("6")) {
                    holder.icon_pendant.setImageResource(R.drawable.icon_diao_sheng);
                } else {
                    holder.icon_pendant.setImageResource(R.drawable.icon_diao_shou);
                }
            } else {
                holder.icon_pendant.setImageResource(R.drawable.icon_diao_shou);
            }

        }

        // Like the block above, these listeners skip a missing user.
        holder.mUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (result.user != null) TopicListActivity.start(mActivity, result.user.id);
            }
        });

        holder.mIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (result.user != null) TopicListActivity.start(mActivity, result.user.id);
            }
        });

        // A comment by the signed-in user turns reply into delete and hides report, matching the
        // reply listener's branch below.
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
                // Report needs a signed-in user id; otherwise it only shows a toast. The report
                // screen gets the comment text, its id and the fixed type "0".
                if (TextUtils.isEmpty(GlobalConstants.userid)) {
                    ShowUtils.toast("未登录");
                    return;
                } else {
                    if (result.user != null && result.comment != null) {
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
                    return;
                } else {
                    if (result.user != null) {
                        if (Commons.isSelf(result.user.id, false)) {
                            // Delete is only posted as an event carrying the data index; this
                            // adapter does not touch its own data.
                            if (mIsComeDetail) {
                                EventBus.getDefault().post(new OnClickedDetailDeleteCommentEvent(
                                        holder.getLayoutPosition() - getHeaderViewsCount()));
                            } else {
                                EventBus.getDefault().post(new OnClickedDeleteCommentEvent(
                                        holder.getLayoutPosition() - getHeaderViewsCount()));
                            }
                        } else if (result.comment != null) {
                            String content;
                            // When the content already quotes someone through "//@", only the text
                            // before the first marker is kept, so quotes do not pile up. For
                            // example, alice's "nice//@bob:hi" becomes "//@alice:nice".
                            if (!TextUtils.isEmpty(result.comment.content) && result.comment.content.contains("//@")) {
                                String[] strs = result.comment.content.split("//@");
                                content = "//@" + result.user.username + ":" + strs[0];
                            } else {
                                content = "//@" + result.user.username + ":" + result.comment.content;
                            }
                            // The tag joins the word comment, the user id, the comment id and the
                            // quoted text with "::". The hint is 回复 followed by the user name and
                            // a colon.
                            String tag = "comment::" + result.user.id + "::" + result.comment.id + "::" + content;
                            String hint = "回复" + result.user.username + ":";
                            if (mIsComeDetail) {
                                EventBus.getDefault().post(
                                        new OnClickedDetailCommentEvent(tag, hint));
                            } else {
                                EventBus.getDefault().post(
                                        new OnClickedCommentEvent(tag, hint));
                            }
                        }
                    }
                }
            }
        });

        // The last row gets 5dp of bottom padding while keeping the top padding set above. The
        // earlier branches set bottom padding to 0, so a recycled row does not keep it.
        if (holder.getLayoutPosition() == getItemCount() - 1) {
            holder.view.setPadding(0, holder.view.getPaddingTop(), 0, Dimensions.dip2px(mActivity, 5));
        }
    }
}
