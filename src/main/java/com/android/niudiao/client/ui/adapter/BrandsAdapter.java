/*
 * Backs a grid of brand cells, each showing a brand's icon, sized to a quarter of the usable
 * screen width, and its name. Each addList call replaces the held list and refreshes the grid.
 * Unless isAll is true, a list longer than eight is cut to seven brands plus one extra entry that
 * carries only a label name. getView recycles cells through a ViewHolder kept in the view's tag.
 */
package com.android.niudiao.client.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.niudiao.client.R;
import com.android.niudiao.client.bean.BrandBean;
import com.android.niudiao.client.util.Dimensions;
import com.android.niudiao.client.util.GlobalConstants;
import com.android.niudiao.client.util.ImgLoader;
import com.android.niudiao.client.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class BrandsAdapter extends BaseAdapter {

	private Context context;
	private List list;

	public BrandsAdapter(Context mContext) {
		context = mContext;
		list = new ArrayList();
	}

	/**
	 * Example: 12 brands become brands 0 to 6 plus the label entry, eight cells in all. A list of
	 * 8 or fewer is kept as given, by reference, so clearList then empties the caller's list too.
	 */
	public void addList(List list) {
		List<BrandBean> listData = new ArrayList<>();
		if (list.size() > 8) {
			// Copy the first 7 so the add below does not write into the caller's list.
			listData = new ArrayList<>(list.subList(0, 7));
			BrandBean brandBean = new BrandBean();
			brandBean.name = "查看更多";
			listData.add(brandBean);
			this.list = listData;
		} else {
			this.list = list;
		}
		notifyDataSetChanged();
	}

	/**
	 * With isAll true the whole list is shown and no label entry is added; otherwise this behaves
	 * like the one-argument addList.
	 */
	public void addList(List list, boolean isAll) {
		if (isAll) {
			this.list = list;
		} else {
			List<BrandBean> listData = new ArrayList<>();
			if (list.size() > 8) {
				listData = new ArrayList<>(list.subList(0, 7));
				BrandBean brandBean = new BrandBean();
				brandBean.name = "查看更多";
				listData.add(brandBean);
				this.list = listData;
			} else {
				this.list = list;
			}
		}
		notifyDataSetChanged();
	}

	public List getList() {
		return list;
	}

	/**
	 * This clears the list and calls notifyDataSetChanged, so the grid refreshes at once.
	 */
	public void clearList() {
		list.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.fragment_googs_brand_item, null);
			convertView.setTag(new ViewHolder(convertView));
		}
		initializeViews(getItem(position), (ViewHolder) convertView.getTag());
		return convertView;
	}

	private void initializeViews(Object object, ViewHolder holder) {
		String icon = ((BrandBean)object).icon;
		String name = ((BrandBean)object).name;
		ViewGroup.LayoutParams layoutParams = holder.icon.getLayoutParams();
		// The width makes four columns: the screen width, less 40dp and three 8dp gaps, split four
		// ways with integer division. If those dp values come out as 120 and 24 pixels on a
		// 1080-pixel screen, the width is (1080 - 120 - 72) / 4 = 222.
		layoutParams.width = (GlobalConstants.screenWidth - Dimensions.dip2px(40.0F) - Dimensions.dip2px(8.0F) * 3) / 4;
		// Height copies width, so the icon cell is square.
		layoutParams.height = layoutParams.width;
		holder.icon.setLayoutParams(layoutParams);
		ImgLoader.getInstance().showImg(icon, holder.icon);
		holder.name.setText(name);
	}

	protected class ViewHolder {
		private RoundImageView icon;
		private TextView name;

		public ViewHolder(View view) {
			icon = (RoundImageView) view.findViewById(R.id.icon);
			name = (TextView) view.findViewById(R.id.name);
		}
	}
}
