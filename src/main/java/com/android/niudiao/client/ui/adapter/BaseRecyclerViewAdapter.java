/*
 * Keeps a RecyclerView's rows in one list that subclasses read through getList; each change method
 * edits the list and then redraws every row with notifyDataSetChanged.
 */
package com.android.niudiao.client.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a plain list; subclasses create and bind their own holders.
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context mContext;
    private List<T> mList = new ArrayList<>();

    public BaseRecyclerViewAdapter(Activity activity) {
        mContext = activity;
    }

    public List<T> getList() {
        return mList;
    }

    public void setList(List<T> list) {
        // The given list is kept itself, not copied, and null becomes a new empty list so
        // getItemCount never fails.
        mList = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    public void addList(List<T> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void add(T item) {
        mList.add(item);
        notifyDataSetChanged();
    }

    /**
     * Binds nothing; subclasses override it.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
