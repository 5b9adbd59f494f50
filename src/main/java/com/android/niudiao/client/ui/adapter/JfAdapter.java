/*
 * Lays out a history list of mixed objects for a RecyclerView. Each String entry becomes a head
 * row and every other non-null entry an item row. Both holder types bind themselves through
 * setData and receive this adapter.
 */
package com.android.niudiao.client.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.android.niudiao.client.R;
import com.android.niudiao.client.ui.adapter.viewholder.JFHeadViewHolder;
import com.android.niudiao.client.ui.adapter.viewholder.JFViewHolder;

import java.util.List;

public class JfAdapter extends BaseTurboAdapter<Object, BaseViewHolder> {

    /**
     * View type codes returned by getDefItemViewType and matched in onCreateDefViewHolder.
     */
    public static final int PAGE_TYPE_HEAD = 0;
    public static final int PAGE_TYPE_ITEM = 1;
    private String mTotal;

    public JfAdapter(Context mContext) {
        super(mContext);
    }

    public JfAdapter(Context context, List<Object> list) {
        super(context, list);
    }

    public void setTotal(String mTotal) {
        this.mTotal = mTotal;
    }

    public String getTotal() {
        return mTotal;
    }

    @Override
    protected int getDefItemViewType(int position) {
        Object item = null;
        // The data index is the adapter position minus the header count.
        if (getHeaderViewsCount() > 0) {
            item = mData.get(position - getHeaderViewsCount());
        } else {
            item = mData.get(position);
        }
        if (item != null) {
            // The type depends only on the runtime class: a String marks a head row and anything
            // else an item row. A null entry falls back to the base type.
            if (item instanceof String) {
                return PAGE_TYPE_HEAD;
            } else {
                return PAGE_TYPE_ITEM;
            }
        }
        return super.getDefItemViewType(position);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = null;
        switch (viewType) {
            case PAGE_TYPE_HEAD:
                viewHolder = new JFHeadViewHolder(inflateItemView(R.layout.layout_history_jf_head_item, parent));
                break;
            case PAGE_TYPE_ITEM:
                viewHolder = new JFViewHolder(inflateItemView(R.layout.layout_history_jf_item, parent));
                break;
        }
        return viewHolder;
    }


    @Override
    protected void convert(BaseViewHolder viewHolder, Object item) {
        if (viewHolder != null) {
            viewHolder.setData(item, this);
        }
    }


}
