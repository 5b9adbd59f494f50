/*
 * Feeds the filter popup's list, turning each Tag into one row that shows its name.
 */
package com.android.niudiao.client.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.niudiao.client.bean.Tag;

import java.util.List;

/**
 * Rows of the filter popup, one tag name each.
 */
public class PopWindowAdapter extends BaseAdapter {

    private Context context;
    private List<Tag> tags;

    public PopWindowAdapter(Context context, List<Tag> tags) {
        this.context = context;
        this.tags = tags;
    }

    @Override
    public int getCount() {
        // tags must not be null; its size is the row count.
        return tags.size();
    }

    @Override
    public Object getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is one this method made, so it is already a TextView; the cast relies on
        // simple_list_item_1's root being a TextView.
        TextView text = (TextView) convertView;
        if (text == null) {
            text = (TextView) LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
            // Colours and size are set once when the row is created; recycled rows keep them and
            // get only new text. setTextSize(15) is in sp.
            text.setBackgroundColor(Color.WHITE);
            text.setTextColor(0xff333333);
            text.setTextSize(15);
        }
        text.setText(tags.get(position).name);
        return text;
    }
}
