/*
 * Turns each String item of a multi-type list into a title row whose text is the string itself.
 */
package com.android.niudiao.client.ui.adapter.binder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.niudiao.client.R;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Draws a String item as a section title.
 */
public class TitleItemViewBinder extends ItemViewBinder<String, TitleItemViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflated with parent for its layout params but not attached; the list adds the row
        // itself.
        return new ViewHolder(inflater.inflate(R.layout.item_title_binder, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull String item) {
        holder.title.setText(item);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            // The whole inflated row is the title, so item_title_binder's root must be a TextView
            // or this cast fails.
            title = (TextView) itemView;
        }
    }
}
