/*
 * Shows fishing-spot search results in a RecyclerView, each row with a cover image, title, comment
 * count, fee and location, and opens the spot's url in WebActivity when the row is tapped. Text
 * comes from the SearchFish list and the cover from the ImgsBean2 list at the same position, so
 * the image list must have at least as many entries as the result list.
 */
package com.android.niudiao.client.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.niudiao.client.R;
import com.android.niudiao.client.bean.ImgsBean2;
import com.android.niudiao.client.bean.SearchFish;
import com.android.niudiao.client.ui.activity.WebActivity;
import com.bumptech.glide.Glide;

import java.util.List;

public class SearchFishAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Row data; its size sets the item count, and null means zero rows.
	 */
	List<SearchFish> mfish;
	/**
	 * Cover images, indexed in step with mfish.
	 */
	List<ImgsBean2> mImgs;
	private Activity activity1;

	public SearchFishAdapter(List<SearchFish> user,List<ImgsBean2> img,Activity activity){
		mfish = user;
		mImgs = img;
		this.activity1 = activity;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated with no parent, so the layout parameters on the row's XML root are not applied.
		return new TestViewHolder(View.inflate(parent.getContext(), R.layout.search_fish_item,null));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder,final int position) {
		// 绑定数据

		TestViewHolder tHolder = (TestViewHolder) holder;
		Glide.with(activity1).load(mImgs.get(position).getImgurl()).into(tHolder.cover);
		tHolder.name.setText(mfish.get(position).getTitle());
		// A comment count of 12 is shown as "钓友12评论".
		tHolder.comment_count.setText("钓友"+mfish.get(position).getCmtcount()+"评论");
		tHolder.tv_fee.setText(mfish.get(position).getFee());
		// Province and city are joined with no separator.
		tHolder.tv_address.setText(mfish.get(position).getProvince()+mfish.get(position).getCity());
		tHolder.layout_content.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The title is passed twice along with the fixed value 6, and the position
				// captured at bind time picks the item.
				WebActivity.start(activity1, mfish.get(position).getUrl(),mfish.get(position).getTitle(),mfish.get(position).getTitle(),6);
			}
		});
	}

	@Override
	public int getItemCount() {
		return mfish == null ? 0 : mfish.size();
	}

	/**
	 * Holds the row views, looked up once when the row is inflated.
	 */
	private class TestViewHolder extends RecyclerView.ViewHolder{

		RelativeLayout layout_content;
		ImageView cover;
		TextView name,tv_address,tv_fee;
		TextView comment_count;

		public TestViewHolder(View itemView) {
			super(itemView);
			layout_content = (RelativeLayout)itemView.findViewById(R.id.layout_content);
			cover = (ImageView)itemView.findViewById(R.id.cover);
			name = (TextView)itemView.findViewById(R.id.name);
			comment_count = (TextView)itemView.findViewById(R.id.comment_count);
			tv_fee = (TextView)itemView.findViewById(R.id.tv_fee);
			tv_address = (TextView)itemView.findViewById(R.id.tv_address);
		}
	}
}
