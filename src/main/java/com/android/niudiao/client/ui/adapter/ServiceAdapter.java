/*
 * Shows services as toggleable chips and records which rows are chosen. A click on a row flips
 * that row's entry in the selected map and rebinds the row, so its background and text colour are
 * redrawn from the map. getSelect later turns the chosen positions into service ids.
 */
package com.android.niudiao.client.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.niudiao.client.R;
import com.android.niudiao.client.bean.Service;

import java.util.ArrayList;
import java.util.List;

public class ServiceAdapter extends BaseRecyclerViewAdapter<Service> {

    /**
     * Selection is keyed by adapter position, not by service id. A missing key reads as false, and
     * deselected rows keep an explicit false entry.
     */
    public SparseBooleanArray selected = new SparseBooleanArray();

    public ServiceAdapter(Activity mActivity) {
        super(mActivity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View layout = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.service_item, viewGroup, false);
        return new ServiceHolder(layout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseViewHolder, int position) {
        super.onBindViewHolder(baseViewHolder, position);
        ServiceHolder listHolder = (ServiceHolder) baseViewHolder;
        Service service = getList().get(position);
        listHolder.update(service, position);
    }

    class ServiceHolder extends RecyclerView.ViewHolder {

        View view;
        TextView mTextView;

        ServiceHolder(View view) {
            super(view);
            this.view = view;
            mTextView = (TextView) view.findViewById(R.id.text);
        }

        public void update(Service service, final int position) {
            mTextView.setText(service.name);
            // The background and the text colour come from the same map lookup, so a row's look
            // matches isSelected for the position it was bound at.
            mTextView.setBackgroundResource(selected.get(position) ? R.drawable.service_item_selected_bg : R.drawable.service_item_bg);
            mTextView.setTextColor(selected.get(position) ? Color.parseColor("#f2aeae") : Color.parseColor("#cfcfcf"));
            // The listener captures the position given at bind time. setSelected calls
            // notifyItemChanged, which rebinds the row and installs a fresh listener.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("ServiceAdapter", "isSelected :" + isSelected(position));

                    if (isSelected(position))
                        setSelected(position, false);
                    else
                        setSelected(position, true);
                }
            });
        }
    }

    public void setSelected(int position, boolean isSelect) {
        selected.put(position, isSelect);
        notifyItemChanged(position);
    }

    public boolean hasSelected() {
        return getSelect().size() > 0;
    }

    /**
     * Walks every position below getItemCount and keeps the ids whose entry is true. For example,
     * entries {1: true, 3: false} yield only the id of item 1. hasSelected builds this whole list
     * just to test that it is non-empty.
     */
    public List<String> getSelect() {
        List<String> services = new ArrayList<>();
        for (int i = 0; i < getItemCount(); i++)
            if (selected.get(i))
                services.add(getList().get(i).id);
        return services;
    }

    public boolean isSelected(int position) {
        return selected.get(position);
    }
}
