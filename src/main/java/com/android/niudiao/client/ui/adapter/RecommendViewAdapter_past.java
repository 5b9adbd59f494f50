/*
 * Shows FirstPageItem entries in recommend_video_item rows through RecommendVideoViewHolder. The
 * adapter creates the rows, and each holder's setData binds the item, with this adapter passed
 * along. Every viewType maps to the same layout, so the list has one row type.
 */
package com.android.niudiao.client.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.android.niudiao.client.R;
import com.android.niudiao.client.bean.FirstPageItem;
import com.android.niudiao.client.ui.adapter.viewholder.RecommendVideoViewHolder;

import java.util.List;

public class RecommendViewAdapter_past extends BaseTurboAdapter<FirstPageItem, BaseViewHolder> {

    public RecommendViewAdapter_past(Context context) {
        super(context);
    }

    public RecommendViewAdapter_past(Context context, List<FirstPageItem> data) {
        super(context,data);
    }


    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // The same holder type and layout serve every item, whatever the viewType.
        return new RecommendVideoViewHolder(inflateItemView(R.layout.recommend_video_item,parent));
    }
    @Override
    protected void convert(BaseViewHolder holder, FirstPageItem item) {
        // Binding is left to the holder, and a null holder is skipped.
        if(holder != null){
            holder.setData(item,this);
        }
    }
}
