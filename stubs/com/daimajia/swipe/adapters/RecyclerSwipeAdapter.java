// Stands for com.daimajia.swipe.adapters.RecyclerSwipeAdapter (not served): own RecyclerView adapter
// base whose mItemManger keeps at most one row open, by adapter position.
package com.daimajia.swipe.adapters;

import android.support.v7.widget.RecyclerView;

public abstract class RecyclerSwipeAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected final SwipeItemManager mItemManger = new SwipeItemManager(this);

    /** Id of the SwipeLayout inside the row at this position. */
    public abstract int getSwipeLayoutResourceId(int position);

    public void closeItem(int position) {
        mItemManger.closeItem(position);
    }
}
