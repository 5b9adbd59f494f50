/*
 * Lists the user's collected items in swipeable rows, picking a ViewHolder for each data type.
 * Swiping a row shows a delete button, and collectApi then sends a collect request for that item.
 * On a success status the item is removed from the shared list and the view. The swipe item
 * manager inherited from RecyclerSwipeAdapter tracks which rows are open, keyed by position. Bind
 * and delete calls must therefore use positions that match the current list.
 */
package com.android.niudiao.client.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.niudiao.client.R;
import com.android.niudiao.client.api.result.Result;
import com.android.niudiao.client.bean.FirstPageItem;
import com.android.niudiao.client.ui.adapter.viewholder.GoodsViewHolder;
import com.android.niudiao.client.ui.adapter.viewholder.MatchesViewHolder;
import com.android.niudiao.client.ui.adapter.viewholder.NewsFishAreaViewHolder;
import com.android.niudiao.client.ui.adapter.viewholder.NewsVideoViewHolder;
import com.android.niudiao.client.ui.adapter.viewholder.NewsViewHolder;
import com.android.niudiao.client.ui.adapter.viewholder.TopicArticlesViewHolder;
import com.android.niudiao.client.ui.adapter.viewholder.TopicViewHolder;
import com.android.niudiao.client.util.DialogHelper;
import com.android.niudiao.client.util.HttpHelper;
import com.android.niudiao.client.util.ShowUtils;
import com.android.niudiao.client.util.SystemInfoUtil;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.shuyu.gsyvideoplayer.utils.ListVideoUtil;

import io.reactivex.functions.Consumer;

import java.util.List;

import retrofit2.adapter.Subscriber;

public class MyCollectAdapter extends RecyclerSwipeAdapter<BaseViewHolder> {

    /**
     * Held by reference from the caller and shrunk in place when a delete succeeds.
     */
    private List<FirstPageItem> list;
    protected static final String TAG = "MyCollectAdapter";
    protected LayoutInflater mLayoutInflater;
    private ListVideoUtil listVideoUtil;
    private Context context;
    private String mTotal;
    /**
     * On every swipe update it lets the parent view intercept touch events again, then defers to
     * the default handling.
     */
    private final SimpleSwipeListener mSwipeListener = new SimpleSwipeListener() {
        @Override
        public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
            layout.requestDisallowInterceptTouchEvent(false);
            super.onUpdate(layout, leftOffset, topOffset);
        }
    };

    public MyCollectAdapter(Context context, ListVideoUtil listVideoUtil, List<FirstPageItem> list) {
        this.context = context;
        this.listVideoUtil = listVideoUtil;
        this.list = list;
        mLayoutInflater = LayoutInflater.from(context);

    }

    /**
     * 按条目的数据类型返回视图类型
     */
    @Override
    public int getItemViewType(int position) {
        FirstPageItem item = list.get(position);
        // A null item falls back to the default view type, which matches no case below and yields
        // a bare row.
        return item != null ? item.getDataType() : super.getItemViewType(position);
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays a bare row with no swipe layout for any data type outside 1 to 7, and
        // onBindViewHolder then skips the row.
        BaseViewHolder viewHolder = new BaseViewHolder(new View(parent.getContext()));
        switch (viewType) {
            case 1:
                viewHolder = new NewsViewHolder(inflateItemView(R.layout.fragment_news_item, parent));
                break;
            case 2:
                viewHolder = new NewsVideoViewHolder(inflateItemView(R.layout.fragment_news_item, parent));
                break;
            case 3:
                viewHolder = new NewsFishAreaViewHolder(inflateItemView(R.layout.fragment_news_item, parent));
                break;
            case 4:
                viewHolder = new TopicViewHolder(inflateItemView(R.layout.fragment_topic_item, parent), listVideoUtil, TAG);
                break;
            case 5:
                viewHolder = new GoodsViewHolder(inflateItemView(R.layout.fragment_news_item, parent));
                break;
            case 6:
                viewHolder = new MatchesViewHolder(inflateItemView(R.layout.fragment_matches_item, parent));
                break;
            case 7:
                viewHolder = new TopicArticlesViewHolder(inflateItemView(R.layout.fragment_topic_articles_item, parent), listVideoUtil, TAG);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder viewHolder, final int position) {
        // Only holders whose layout has a swipe view are filled; the bare fallback row shows
        // nothing.
        if (viewHolder.mSwipe != null) {

            viewHolder.setData(list.get(position), this);
            // Swipe setup repeats on every bind; the shared listener is removed before being added
            // so a reused holder keeps only one.
            viewHolder.mSwipe.setSwipeEnabled(true);
            viewHolder.mSwipe.setShowMode(SwipeLayout.ShowMode.LayDown);
            viewHolder.mSwipe.removeSwipeListener(mSwipeListener);
            viewHolder.mSwipe.addSwipeListener(mSwipeListener);
            viewHolder.mDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the position captured at bind time; after a removal,
                    // notifyItemRangeChanged rebinds the later rows so their captured positions
                    // match the list again.
                    collectApi(position, viewHolder);
                }
            });

            // Records this row's open or closed swipe state against its position in the item
            // manager.
            mItemManger.bindView(viewHolder.itemView, position);
        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row type must contain a swipe layout with this id for the swipe machinery to find
        // it.
        return R.id.swipe;
    }

    protected View inflateItemView(int resourceId, ViewGroup rootView) {
        return mLayoutInflater.inflate(resourceId, rootView, false);
    }

    /**
     * Without a network connection it only shows a toast and sends nothing.
     */
    public void collectApi(final int position, final BaseViewHolder viewHolder) {
        if (!SystemInfoUtil.isNetworkAvailable()) {
            ShowUtils.toast("无网络连接");

        } else {

            FirstPageItem firstPageItem = list.get(position);
            String objectid = "";
            String type = "";
            // The first non-null content field decides the object id and type code, checked from
            // news to fisharea as 1 to 6. An item with none of them set sends both values empty.
            if (firstPageItem.news != null) {
                objectid = firstPageItem.news.id;
                type = "1";
            } else if (firstPageItem.video != null) {
                objectid = firstPageItem.video.id;
                type = "2";
            } else if (firstPageItem.topic != null) {
                objectid = firstPageItem.topic.id;
                type = "3";
            } else if (firstPageItem.goods != null) {
                objectid = firstPageItem.goods.id;
                type = "4";
            } else if (firstPageItem.matches != null) {
                objectid = firstPageItem.matches.id;
                type = "5";
            } else if (firstPageItem.fisharea != null) {
                objectid = firstPageItem.fisharea.id;
                type = "6";
            }

            // The dialog is dismissed in both the success and the error callback.
            DialogHelper.showLoadingDialog(context);

            HttpHelper.getInstance().collect(objectid, "2", type, new Subscriber(new Consumer<Result>() {
                @Override
                public void accept(Result result) throws Exception {
                    DialogHelper.dismissLoadingDialog();
                    if (result != null) {

                        // A status of 0 counts as success; any other status shows the returned
                        // message.
                        if (result.status == 0) {
                            // The open layout is dropped from the manager before the item leaves
                            // the list. For example, deleting position 2 of 5 leaves 4 items, and
                            // the range change rebinds from position 2 onward with the new
                            // positions.
                            mItemManger.removeShownLayouts(viewHolder.mSwipe);
                            list.remove(position);
                            notifyItemRemoved(position);
                            notifyItemRangeChanged(position, list.size());
                            mItemManger.closeAllItems();
                        } else {

                            ShowUtils.toast(result.msg);
                        }

                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    DialogHelper.dismissLoadingDialog();
                    // Network or parsing errors show only the throwable's message.
                    ShowUtils.toast(throwable.getMessage());
                }
            }));
        }
    }
}
