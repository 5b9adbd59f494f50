/*
 * Lists ClassBean categories by name and marks the ones whose select flag is set with a visible
 * arrow and red text. A tap only reports the position and bean to the OnItemClick callback, and
 * the adapter never changes any select flag itself. The callback owner must update the flags and
 * notify the adapter for the highlight to move. The list passed to the constructor is held by
 * reference.
 */
package com.android.niudiao.client.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.niudiao.client.R;
import com.android.niudiao.client.bean.ClassBean;

import java.util.List;

public class GoodsClassListAdapter extends RecyclerView.Adapter<GoodsClassListAdapter.ViewHolder> {
    private List<ClassBean> list;
    private LayoutInflater layoutInflater;
    private Context context;
    private OnItemClick onItemClick;

    public GoodsClassListAdapter(Context context, List<ClassBean> list, OnItemClick onItemClick) {
        this.context = context;
        this.list = list;
        this.layoutInflater = LayoutInflater.from(context);
        this.onItemClick = onItemClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        ViewHolder holder = new ViewHolder(layoutInflater.inflate(R.layout.activity_class_list_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.mTvContent.setText(list.get(position).name);
        // Both branches set the arrow and the colour, so a recycled holder never keeps the
        // previous row's highlight.
        if (list.get(position).select) {
            holder.mArrow.setVisibility(View.VISIBLE);
            holder.mTvContent.setTextColor(context.getResources().getColor(R.color.red));

        } else {
            // INVISIBLE rather than GONE keeps the arrow's space, so text stays aligned across
            // selected and unselected rows.
            holder.mArrow.setVisibility(View.INVISIBLE);
            holder.mTvContent.setTextColor(context.getResources().getColor(R.color.textColor));
        }
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a callback, taps do nothing; the bean passed along is read from the list
                // at click time.
                if (onItemClick != null) {
                    onItemClick.onItemClick(position, list.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mArrow;
        View mLine;
        TextView mTvContent;
        View view;

        ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            mArrow = (ImageView) itemView.findViewById(R.id.arrow);
            mLine = (View) itemView.findViewById(R.id.line);
            mTvContent = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }

    public interface OnItemClick {
        void onItemClick(int position, ClassBean bean);
    }

}
