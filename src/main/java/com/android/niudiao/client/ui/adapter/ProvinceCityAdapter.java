/*
 * Lists ProvinceCity entries by name in rows built from activity_province_list_item. Tapping a row
 * passes its item to the RecyclerViewItemClick set through setOnItemClick. onCreateDefViewHolder
 * creates only ProvinceCityViewHolder, so the type check in convert passes for every holder this
 * adapter makes.
 */
package com.android.niudiao.client.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.niudiao.client.R;
import com.android.niudiao.client.bean.ProvinceCity;
import com.android.niudiao.client.view.RecyclerViewItemClick;

import java.util.List;

public class ProvinceCityAdapter extends BaseTurboAdapter<ProvinceCity, BaseViewHolder> {

    /**
     * Read when a tap happens, not at bind time. A listener set after the rows are bound still
     * receives taps, and while it is null taps are ignored.
     */
    private RecyclerViewItemClick onItemClick;

    public void setOnItemClick(RecyclerViewItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public ProvinceCityAdapter(Context context) {
        super(context);
    }

    public ProvinceCityAdapter(Context context, List<ProvinceCity> data) {
        super(context, data);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new ProvinceCityViewHolder(inflateItemView(R.layout.activity_province_list_item, parent));
    }

    @Override
    protected void convert(BaseViewHolder holder, final ProvinceCity item) {
        // Binds only holders of the row type; any other holder is left as it is.
        if (holder instanceof ProvinceCityViewHolder) {
            ((ProvinceCityViewHolder)holder).mCity.setText(item.name);
            ((ProvinceCityViewHolder) holder).view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onItemClick != null){
                        onItemClick.itemClick(item);
                    }
                }
            });
        }
    }
    /**
     * Caches the row's root view, which takes the tap, and the city label, so binding does no view
     * lookups.
     */
    static class ProvinceCityViewHolder extends BaseViewHolder {
        TextView mCity;
        View view;
        ProvinceCityViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            mCity = (TextView) itemView.findViewById(R.id.city);
        }
    }
}
