/*
 * Binds one ScoresBean to a score-history row, showing its date, description and signed score.
 */
package com.android.niudiao.client.ui.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.niudiao.client.R;
import com.android.niudiao.client.bean.ScoresBean;
import com.android.niudiao.client.ui.adapter.BaseViewHolder;
import com.android.niudiao.client.view.RecyclerViewItemClick;

public class JFViewHolder extends BaseViewHolder<Object> {
    public View rootView;
    public TextView dateTime;
    public TextView jf;
    public TextView label;
    private RecyclerViewItemClick itemClick;
    private Context context;

    public JFViewHolder(View itemView) {
        super(itemView);
        initViews(itemView);
    }

    public JFViewHolder(View itemView, RecyclerViewItemClick itemClick) {
        super(itemView);
        initViews(itemView);
        this.itemClick = itemClick;
    }

    private void initViews(View itemView) {
        context = itemView.getContext();
        rootView = itemView;
        dateTime = (TextView) findViewById(R.id.dateTime);
        label = (TextView) findViewById(R.id.label);
        jf = (TextView) findViewById(R.id.jf);
    }

    @Override
    public void setData(final Object item, RecyclerView.Adapter adapter) {
        // Any non-null item must be a ScoresBean, or the cast throws ClassCastException.
        if (item == null) {
            return;
        }
        ScoresBean scores = (ScoresBean) item;
        dateTime.setText(scores.getShowdate());
        label.setText(scores.getDescription());
        String s = scores.getScore();
        // An empty score counts as 0; a non-empty one must parse as an int.
        if (TextUtils.isEmpty(s)) {
            s = "0";
        }
        int num = Integer.valueOf(s);
        // Only positive values get a "+": "15" shows +15, "-3" shows -3, and an empty score shows
        // 0.
        jf.setText((num > 0 ? "+" : "") + num);
    }
}
