package com.android.niudiao.client.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.niudiao.client.R;
import com.daimajia.swipe.SwipeLayout;

/**
 * Row holder of BaseTurboAdapter; subclasses find their views and bind an item in setData. Rows
 * whose layout is a swipe-to-delete row (ids swipe and delete) get mSwipe and mDelete, others null.
 */
public class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    public SwipeLayout mSwipe;
    public View mDelete;

    public BaseViewHolder(View itemView) {
        super(itemView);
        mSwipe = findViewById(R.id.swipe);
        mDelete = findViewById(R.id.delete);
    }

    /**
     * The row's view with this id, typed as the caller's field.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V findViewById(int id) {
        return (V) itemView.findViewById(id);
    }

    /**
     * Binds item; adapter is the one showing the row. Does nothing unless overridden.
     */
    protected void setData(T item, RecyclerView.Adapter adapter) {
    }
}
