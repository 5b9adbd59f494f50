/*
 * Lays out share targets as icon-and-label cells from two parallel lists and hands taps to one
 * outside listener. The clicked view carries the tapped icon's resource id as its tag, so the
 * listener tells targets apart by that tag.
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

import java.util.List;

public class SharedAdapter extends RecyclerView.Adapter<SharedAdapter.ViewHolder> {

    /**
     * texts and imgids are read at the same index. The count comes from imgids, so texts must be
     * at least as long.
     */
    private List<String> texts;
    private List<Integer> imgids;
    private Context mContext;
    private View.OnClickListener listener;

    public SharedAdapter(Context mContext, List<String> texts, List<Integer> imgids, View.OnClickListener onClickListener) {
        this.mContext = mContext;
        this.texts = texts;
        this.imgids = imgids;
        this.listener = onClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_shared_layout, viewGroup, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.ivShare.setBackgroundResource(imgids.get(position));
        holder.tvShare.setText(texts.get(position));
    }

    @Override
    public int getItemCount() {
        return imgids.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivShare;
        private TextView tvShare;

        public ViewHolder(View itemView) {
            super(itemView);
            ivShare = (ImageView) itemView.findViewById(R.id.iv_share);
            tvShare = (TextView) itemView.findViewById(R.id.tv_share);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not at bind time. The tag is set before
                    // the listener runs so that the listener can read it. With a null listener, a
                    // tap only sets the tag.
                    v.setTag(imgids.get(getLayoutPosition()));
                    if (listener != null) listener.onClick(v);
                }
            });
        }
    }
}
