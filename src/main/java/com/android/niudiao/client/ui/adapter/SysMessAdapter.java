/*
 * Serves one of five message pages with a single adapter. The page type chosen by setPageType
 * becomes the view type of every row, and onCreateDefViewHolder turns that type into the matching
 * holder class. Binding is handed entirely to the holder, which receives the item and this adapter
 * so it can read the page type and total. setPageType therefore decides which holder class new
 * rows get.
 */
package com.android.niudiao.client.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.android.niudiao.client.R;
import com.android.niudiao.client.ui.adapter.viewholder.MessCommMineViewHolder;
import com.android.niudiao.client.ui.adapter.viewholder.MessMyCommViewHolder;
import com.android.niudiao.client.ui.adapter.viewholder.MessPraiseMeViewHolder;
import com.android.niudiao.client.ui.adapter.viewholder.MessSysViewHolder;
import com.android.niudiao.client.ui.adapter.viewholder.MessTrampleMeViewHolder;

import java.util.List;

/**
 * 消息总列表适配器
 * <p/>
 * 1. 系统消息 ;
 * 2. 我的评论;
 * 3. 评论我的;
 * 4. 赞我的;
 * 5. 踩我的;
 */
public class SysMessAdapter extends BaseTurboAdapter<Object, BaseViewHolder> {

    public static final int PAGE_TYPE_SYS_MESS = 0;
    public static final int PAGE_TYPE_MY_COMMENT = 1;
    public static final int PAGE_TYPE_COMMENT_MINE = 2;
    public static final int PAGE_TYPE_ZAN_WO = 3;
    public static final int PAGE_TYPE_CAI_WO = 4;

    // 当前的页面类型
    private int pageType;

    /**
     * The total count is kept as text for holders or callers to fetch through getTotal; nothing
     * here parses it.
     */
    private String mTotal;

    /**
     * @param context context
     */
    public SysMessAdapter(Context context) {
        super(context);
    }

    /**
     * @param context context
     * @param data    data
     */
    public SysMessAdapter(Context context, List<Object> data) {
        super(context, data);
    }

    /**
     * 设置当前页面类型
     *
     * @param pageType 页面类型
     */
    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    /**
     * 获取页面类型
     */
    public int getPageType() {
        return pageType;
    }

    public void setTotal(String total) {
        mTotal = total;
    }

    public String getTotal() {
        return mTotal;
    }

    @Override
    protected int getDefItemViewType(int position) {
        // Every position gets the same view type, so rows on one page never mix holder classes.
        // For example, page type 3 makes every row a MessPraiseMeViewHolder.
        return pageType;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Stays null when viewType matches none of the five constants; convert checks for that
        // case.
        BaseViewHolder holder = null;

        switch (viewType) {
            case PAGE_TYPE_SYS_MESS:
                holder = new MessSysViewHolder(inflateItemView(
                        R.layout.fragment_my_mess_sys_item, parent));
                break;
            case PAGE_TYPE_MY_COMMENT:
                // The four comment-style pages share one row layout and differ only in the holder
                // class that fills it.
                holder = new MessMyCommViewHolder(inflateItemView(
                        R.layout.fragment_my_mess_comm_item, parent));
                break;
            case PAGE_TYPE_COMMENT_MINE:
                holder = new MessCommMineViewHolder(inflateItemView(
                        R.layout.fragment_my_mess_comm_item, parent));
                break;
            case PAGE_TYPE_ZAN_WO:
                holder = new MessPraiseMeViewHolder(inflateItemView(
                        R.layout.fragment_my_mess_comm_item, parent));
                break;
            case PAGE_TYPE_CAI_WO:
                holder = new MessTrampleMeViewHolder(inflateItemView(
                        R.layout.fragment_my_mess_comm_item, parent));
                break;
        }

        return holder;
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        if (holder != null) {
            // Passing the adapter lets a holder see the current page type and total while it fills
            // its row.
            holder.setData(item, this);
        }
    }
}
