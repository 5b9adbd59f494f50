/*
 * Lists match search results in a RecyclerView, showing a cover image, title, place, sign-up count
 * and start time. A badge appears only for items whose isgov flag is set. Tapping a row opens its
 * url in WebActivity with the title and the fixed value 5. Covers come from the ImgsBean2 list at
 * the same index as each SearchMatches entry.
 */
package com.android.niudiao.client.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.niudiao.client.R;
import com.android.niudiao.client.bean.ImgsBean2;
import com.android.niudiao.client.bean.SearchMatches;
import com.android.niudiao.client.ui.activity.WebActivity;
import com.bumptech.glide.Glide;

import java.util.List;

public class SearchMatchesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Row data; its size sets the item count, and null gives zero rows.
	 */
	List<SearchMatches> mMatches;
	/**
	 * Cover images, indexed in step with mMatches.
	 */
	List<ImgsBean2> mImgs;
	private Activity activity1;

	public SearchMatchesAdapter(List<SearchMatches> user,List<ImgsBean2> img,Activity activity){
		mMatches = user;
		mImgs = img;
		this.activity1 = activity;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new TestViewHolder(View.inflate(parent.getContext(), R.layout.fragment_matches_item2,null));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder,final int position) {
		// 绑定数据

		TestViewHolder tHolder = (TestViewHolder) holder;
		Glide.with(activity1).load(mImgs.get(position).getImgurl()).into(tHolder.cover);
		tHolder.tv_content.setText(mMatches.get(position).getTitle());
		tHolder.name.setText(mMatches.get(position).getPlace());
		// An enroll count of 30 reads "30人报名".
		tHolder.enroll_count.setText(mMatches.get(position).getEnrollcount()+"人报名");
		tHolder.start_date.setText(mMatches.get(position).getStarttime());

		// Both branches set the badge's visibility, because recycled rows would otherwise keep the
		// state of the item they showed before.
		if(mMatches.get(position).isIsgov()){
			tHolder.isgov.setVisibility(View.VISIBLE);
		}else{
			tHolder.isgov.setVisibility(View.GONE);
		}

		tHolder.content_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The title is passed twice, and the position captured at bind time picks the
				// item.
				WebActivity.start(activity1, mMatches.get(position).getUrl(),mMatches.get(position).getTitle(),mMatches.get(position).getTitle(),5);
			}
		});
	}

	@Override
	public int getItemCount() {
		return mMatches == null ? 0 : mMatches.size();
	}

	/**
	 * Holds the row views, looked up once per inflated row.
	 */
	private class TestViewHolder extends RecyclerView.ViewHolder{

		LinearLayout content_layout;
		ImageView cover,isgov;
		TextView tv_content;
		TextView name,enroll_count,start_date;

		public TestViewHolder(View itemView) {
			super(itemView);
			content_layout = (LinearLayout)itemView.findViewById(R.id.content_layout);
			cover = (ImageView)itemView.findViewById(R.id.cover);
			isgov = (ImageView)itemView.findViewById(R.id.isgov);
			tv_content = (TextView)itemView.findViewById(R.id.tv_content);
			name = (TextView)itemView.findViewById(R.id.name);
			enroll_count = (TextView)itemView.findViewById(R.id.enroll_count);
			start_date = (TextView)itemView.findViewById(R.id.start_date);
		}
	}
}
