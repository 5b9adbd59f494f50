/*
 * Shows a header row whose only content is the bound object's toString() in the dateTime view. The
 * optional click callback is stored but not used when binding.
 */
package com.android.niudiao.client.ui.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.niudiao.client.R;
import com.android.niudiao.client.ui.adapter.BaseViewHolder;
import com.android.niudiao.client.view.RecyclerViewItemClick;

public class JFHeadViewHolder extends BaseViewHolder<Object> {
    public View rootView;
    public TextView dateTime;

    private RecyclerViewItemClick itemClick;
    private Context context;

    public JFHeadViewHolder(View itemView) {
        super(itemView);
        initViews(itemView);
    }

    public JFHeadViewHolder(View itemView, RecyclerViewItemClick itemClick) {
        super(itemView);
        initViews(itemView);
        this.itemClick = itemClick;
    }

    private void initViews(View itemView) {
        context = itemView.getContext();
        rootView = itemView;
        dateTime = (TextView) findViewById(R.id.dateTime);
    }

    @Override
    public void setData(final Object item, RecyclerView.Adapter adapter) {
        // item must be non-null, since toString() is called on it directly.
        dateTime.setText(item.toString());
    }
}
