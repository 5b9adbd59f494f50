/*
 * Shows a list of FollowBean entries, each with avatar, badge, name, time and a pendant image
 * chosen from the user's honour value. Tapping a row opens that user's topic list. When the
 * adapter is not in fans mode, a row can be swiped to reveal a delete button that calls follow
 * with isfollow false. After the login and network checks pass, follow sends the request with a
 * loading dialog showing, and on status 0 it closes the open swipe row, removes the entry and
 * redraws the list. addData swaps in the whole list, and the swipe library's item manager tracks
 * open rows by position.
 */
package com.android.niudiao.client.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.niudiao.client.R;
import com.android.niudiao.client.api.result.Result;
import com.android.niudiao.client.bean.FollowBean;
import com.android.niudiao.client.ui.activity.PhoneLoginActivity;
import com.android.niudiao.client.ui.activity.TopicListActivity;
import com.android.niudiao.client.util.Commons;
import com.android.niudiao.client.util.DialogHelper;
import com.android.niudiao.client.util.GlobalConstants;
import com.android.niudiao.client.util.HttpHelper;
import com.android.niudiao.client.util.ImgLoader;
import com.android.niudiao.client.util.ShowUtils;
import com.android.niudiao.client.util.SystemInfoUtil;
import com.android.niudiao.client.view.BadgeCircleImageView;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import retrofit2.adapter.Subscriber;

public class FollowAdapter extends RecyclerSwipeAdapter<BaseViewHolder> {
    /**
     * Starts empty so getItemCount works before addData, and becomes the caller's list itself once
     * addData runs; successful unfollows remove entries from that same list.
     */
    private List<FollowBean> list = new ArrayList<>();
    //判断是否是粉丝
    boolean isFans = false;
    private Context context;
    protected LayoutInflater mLayoutInflater;

    public FollowAdapter(Context context, boolean isFans) {
        this.context = context;
        this.isFans = isFans;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = new SupportViewHolder(inflateItemView(R.layout.follow_item, parent));
        if (!isFans) {
            // Added once per holder at creation time, so rebinding never stacks listeners; fans
            // mode never gets it because its rows cannot swipe.
            holder.mSwipe.addSwipeListener(new SimpleSwipeListener() {
                @Override
                public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
                    // On every swipe update this clears the disallow-intercept flag up the parent
                    // chain, so ancestors may intercept touches again during the swipe.
                    layout.requestDisallowInterceptTouchEvent(false);
                    super.onUpdate(layout, leftOffset, topOffset);
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, final int position) {
        // The position is within range because getItemCount reports list.size().
        final FollowBean item = list.get(position);
        viewHolder.setData(item, this);

        if (!isFans) {
            viewHolder.mSwipe.setSwipeEnabled(true);
            viewHolder.mSwipe.setShowMode(SwipeLayout.ShowMode.LayDown);
            viewHolder.mDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isfollow false sends action code "2" for this row's followId; the row index
                    // captured here is what follow later closes and removes.
                    follow(item.follow.followId, false, position);
                }
            });
        } else {
            // isFans is fixed at construction, so an adapter always takes the same branch;
            // disabling swipe keeps fan rows from exposing the delete button.
            viewHolder.mSwipe.setSwipeEnabled(false);
        }
        // Registers this row with the library's item manager under its position, using the view id
        // from getSwipeLayoutResourceId, so the manager can open or close that row's swipe layout.
        mItemManger.bindView(viewHolder.itemView, position);
    }

    @Override
    public int getItemCount() {
        // A null passed to addData makes the list report zero rows instead of throwing.
        return list != null ? list.size() : 0;
    }

    public void addData(List<FollowBean> list) {
        // No copy is made and the full refresh redraws every row, so the caller must not change
        // the list afterwards without notifying.
        this.list = list;
        notifyDataSetChanged();
    }

    class SupportViewHolder extends BaseViewHolder<FollowBean> {
        View view;
        BadgeCircleImageView mIcon;
        public View contentView;
        TextView mUserName;
        TextView mTime;
        ImageView icon_pendant;

        SupportViewHolder(View view) {
            super(view);
            this.view = view;
            mIcon = (BadgeCircleImageView) findViewById(R.id.icon);
            contentView = findViewById(R.id.content_layout);
            mUserName = (TextView) findViewById(R.id.user_name);
            mTime = (TextView) findViewById(R.id.time);
            icon_pendant = (ImageView) findViewById(R.id.icon_pendant);
        }

        @Override
        public void setData(final FollowBean result, RecyclerView.Adapter adapter) {
            if (result != null) {
                if (result.follow != null) {
                    mTime.setText(result.follow.showdate);
                }
                if (result.user != null) {

                    mUserName.setText(result.user.username);
                    ImgLoader.getInstance().showIcon(result.user.icon, mIcon);
                    Commons.showBadgeIcon(result.user, mIcon);
                    // honour "1" to "6" each picks a pendant drawable. Any other non-null value
                    // falls back to the "1" drawable, and so does null.
                    if (result.user.honour != null) {
                        if (result.user.honour.equals("1")) {
                            icon_pendant.setImageResource(R.drawable.icon_diao_shou);
                        } else if (result.user.honour.equals("2")) {
                            icon_pendant.setImageResource(R.drawable.icon_diao_gong);
                        } else if (result.user.honour.equals("3")) {
                            icon_pendant.setImageResource(R.drawable.icon_diao_jiang);
                        } else if (result.user.honour.equals("4")) {
                            icon_pendant.setImageResource(R.drawable.icon_diao_shi);
                        } else if (result.user.honour.equals("5")) {
                            icon_pendant.setImageResource(R.drawable.icon_diao_zong);
                        } else if (result.user.honour.equals("6")) {
                            icon_pendant.setImageResource(R.drawable.icon_diao_sheng);
                        } else {
                            icon_pendant.setImageResource(R.drawable.icon_diao_shou);
                        }
                    } else {
                        icon_pendant.setImageResource(R.drawable.icon_diao_shou);
                    }

                    contentView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Requires the adapter's context to be an Activity, or the cast throws
                            // when the row is tapped.
                            TopicListActivity.start((Activity) FollowAdapter.this.context, result.user.id);
                        }
                    });
                }

            }
        }
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Must match the SwipeLayout id in follow_item so the item manager can find each row's
        // swipe layout.
        return R.id.swipe;
    }

    protected View inflateItemView(int layoutResId, ViewGroup parent) {
        return mLayoutInflater.inflate(layoutResId, parent, false);
    }

    //用户关注或取消关注
    public void follow(String userId, final boolean isfollow, final int position) {
        // A user who is not logged in is sent to phone login and no request is made.
        if (!GlobalConstants.isLogin()) {
            PhoneLoginActivity.start((Activity) context);
        } else if (!SystemInfoUtil.isNetworkAvailable()) {
            ShowUtils.toast("无网络连接");
        } else {
            // The dialog is dismissed first thing in both the success and the error callback, so
            // it closes however the request ends.
            DialogHelper.showLoadingDialog(context);
            // true maps to "1" and false to "2"; this adapter only ever passes false, from the
            // delete button.
            HttpHelper.getInstance().follow(userId, isfollow ? "1" : "2"
                    , new Subscriber(new Consumer<Result>() {
                        @Override
                        public void accept(Result result) throws Exception {
                            DialogHelper.dismissLoadingDialog();

                            // A null result only dismisses the dialog, and the list stays
                            // unchanged.
                            if (result != null) {
                                if (result.status == 0) {
                                    // Closes the swiped row in the item manager before the entry
                                    // is removed and the rows shift down.
                                    closeItem(position);
                                    list.remove(position);
                                    notifyDataSetChanged();
                                } else {
                                    // Any non-zero status leaves the row in place and shows the
                                    // server's message.
                                    ShowUtils.toast(result.msg);
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Exception {
                            DialogHelper.dismissLoadingDialog();
                            ShowUtils.toast(e.getMessage());
                        }
                    }));
        }
    }
}
