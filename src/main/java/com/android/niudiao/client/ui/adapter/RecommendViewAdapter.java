/*
 * Shows FirstPageItem entries, each in a recommend_video_item row backed by
 * RecommendVideoViewHolder. The adapter only creates rows. Each row's content is bound by the
 * holder's setData, which receives both the item and this adapter.
 */
package com.android.niudiao.client.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.android.niudiao.client.R;
import com.android.niudiao.client.bean.FirstPageItem;
import com.android.niudiao.client.ui.adapter.viewholder.RecommendVideoViewHolder;

import java.util.List;

public class RecommendViewAdapter extends BaseTurboAdapter<FirstPageItem, BaseViewHolder> {

    public RecommendViewAdapter(Context context) {
        super(context);
    }

    public RecommendViewAdapter(Context context, List<FirstPageItem> data) {
        super(context,data);
    }


    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Every viewType gets the same row, so the list has a single layout.
        return new RecommendVideoViewHolder(inflateItemView(R.layout.recommend_video_item,parent));
    }
    @Override
    protected void convert(BaseViewHolder holder, FirstPageItem item) {
        // Skips binding when the holder is null. Otherwise the holder does all the binding, using
        // the adapter it is given.
        if(holder != null){
             holder.setData(item,this);
        }
    }
}
