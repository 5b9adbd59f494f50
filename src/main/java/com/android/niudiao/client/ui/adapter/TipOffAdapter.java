/*
 * Presents report reasons as a single-choice list: tapping a row checks it and clears any other,
 * or unchecks it if it was already checked. setItemChecked updates the checked map and
 * selectedIndex together, then rebinds the whole list so every row's check mark is redrawn.
 * getSelected then returns the chosen reason, or null.
 */
package com.android.niudiao.client.ui.adapter;

import android.app.Activity;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.niudiao.client.R;
import com.android.niudiao.client.bean.ReportBean;

import java.util.List;

public class TipOffAdapter extends BaseTurboAdapter<ReportBean, BaseViewHolder> {

    /**
     * Holds at most one entry after any setItemChecked call, since the map is cleared first.
     */
    private final SparseBooleanArray mCheckedItems = new SparseBooleanArray();
    private Activity mActivity;
    public int selectedIndex = -1;
    public TipOffAdapter(Activity mActivity, List<ReportBean> stringList) {
        super(mActivity);
        setNewData(stringList);
        this.mActivity = mActivity;
    }

    public boolean isChecked(int position) {
        return mCheckedItems.get(position);
    }

    public void setItemChecked(int position, boolean isChecked) {
        mCheckedItems.clear();
        // an unchecked item leaves nothing selected
        selectedIndex = isChecked ? position : -1;
        mCheckedItems.put(position, isChecked);

        // A full rebind is needed because the previously checked row, at a position not tracked
        // here, must hide its mark too.
        notifyDataSetChanged();
    }

    public ReportBean getSelected(){
        // -1 means nothing is chosen, so null is returned rather than reading an item.
        return selectedIndex == -1 ? null : getItem(selectedIndex);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateItemView(R.layout.activity_tip_off_list_layout_item, parent));
    }

    @Override
    protected void convert(BaseViewHolder holder, ReportBean item) {
        setData(item, (ViewHolder) holder);
    }

    static class ViewHolder extends BaseViewHolder<String> {
        View view;
        TextView check_text;
        ImageView check_box;

        ViewHolder(View view) {
            super(view);
            this.view = view;
            check_box = (ImageView) findViewById(R.id.check_box);
            check_text = (TextView) findViewById(R.id.check_text);
        }
    }

    public void setData(ReportBean result, final ViewHolder holder) {
        if (result == null)
            return;


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the row is tapped, so a listener set during an earlier
                // bind still acts on the row's current place.
                int position = holder.getLayoutPosition();
                if (isChecked(position))
                    setItemChecked(position, false);
                else
                    setItemChecked(position, true);
            }
        });

        holder.check_text.setText(result.des);

        holder.check_box.setVisibility(mCheckedItems.get(holder.getLayoutPosition()) ? View.VISIBLE : View.GONE);
    }
}
