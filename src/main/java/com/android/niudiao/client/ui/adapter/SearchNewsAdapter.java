/*
 * Lists news search results in a RecyclerView and picks a row layout from how many images each
 * item has. One image fills a single large cover, three fill a three-image strip, two fill the
 * strip with its third slot hidden, and any other count shows text only. Every layout sets the
 * title, class name and comment count the same way, and a tap opens the item's url in WebActivity
 * with a fixed heading and the value 1. imgs1 holds one image list per news item at the same
 * position, so it must be at least as long as newsList.
 */
package com.android.niudiao.client.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.niudiao.client.R;
import com.android.niudiao.client.bean.SearchNews;
import com.android.niudiao.client.ui.activity.WebActivity;
import com.bumptech.glide.Glide;

import java.util.List;

public class SearchNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Row data; its size sets the item count, and null gives zero rows.
	 */
	List<SearchNews> newsList;
	/**
	 * One inner list of image sources per news item, parallel to newsList; the size of the inner
	 * list picks the row layout.
	 */
	private List<List> imgs1;
	Activity  activity1;

	public SearchNewsAdapter(List<SearchNews> data,Activity activity,List<List> imgs){
		newsList = data;
		this.imgs1 = imgs;
		this.activity1 = activity;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated with no parent, so the layout parameters on the row's XML root are not applied.
		return new TestViewHolder(View.inflate(parent.getContext(), R.layout.fragment_news_item2,null));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder,final int position) {
		// 绑定数据
		TestViewHolder tHolder = (TestViewHolder) holder;
			// Single-image case: the large cover is shown and the three-image strip is hidden.
			if(imgs1.get(position).size() == 1){
				tHolder.tv_content.setText(newsList.get(position).getTitle());
				tHolder.name.setText(newsList.get(position).getClassname());
				tHolder.comment_count.setText(newsList.get(position).getCmtcount()+"评论");
				if(imgs1.size() != 0){
					tHolder.cover.setVisibility(View.VISIBLE);
					// Loads the first and only entry of this item's image list.
					Glide.with(activity1).load(imgs1.get(position).get(0)).into(tHolder.cover);
					tHolder.cover_layout.setVisibility(View.GONE);
				}else{
					tHolder.cover.setVisibility(View.GONE);
					tHolder.cover_layout.setVisibility(View.GONE);
				}
				tHolder.content_layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The heading string is fixed for every item; only the url and title vary.
						WebActivity.start(activity1, newsList.get(position).getUrl(),"筏钓人的江湖",newsList.get(position).getTitle(),1);
					}
				});
			}else if(imgs1.get(position).size() == 3){
				tHolder.tv_content.setText(newsList.get(position).getTitle());
				tHolder.name.setText(newsList.get(position).getClassname());
				tHolder.comment_count.setText(newsList.get(position).getCmtcount()+"评论");
				if(imgs1.size() != 0){
					// Hides the large cover so a recycled row from a one-image item does not still
					// show it.
					tHolder.cover.setVisibility(View.GONE);
					tHolder.cover_layout.setVisibility(View.VISIBLE);
					Glide.with(activity1).load(imgs1.get(position).get(0)).into(tHolder.cover0);
					Glide.with(activity1).load(imgs1.get(position).get(1)).into(tHolder.cover1);
					// cover2 is made visible again because an earlier two-image bind may have left
					// it INVISIBLE.
					tHolder.cover2.setVisibility(View.VISIBLE);
					Glide.with(activity1).load(imgs1.get(position).get(2)).into(tHolder.cover2);
				}else{
					tHolder.cover.setVisibility(View.GONE);
					tHolder.cover_layout.setVisibility(View.GONE);
				}
				tHolder.content_layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						WebActivity.start(activity1, newsList.get(position).getUrl(),"筏钓人的江湖",newsList.get(position).getTitle(),1);
					}
				});
			}else if(imgs1.get(position).size() == 2){
				tHolder.tv_content.setText(newsList.get(position).getTitle());
				tHolder.name.setText(newsList.get(position).getClassname());
				tHolder.comment_count.setText(newsList.get(position).getCmtcount()+"评论");
				if(imgs1.size() != 0){
					tHolder.cover.setVisibility(View.GONE);
					// With two images, cover2 is not loaded, so it is hidden to keep a recycled row
					// from showing an image from an earlier three-image item.
					tHolder.cover_layout.setVisibility(View.VISIBLE);
					// INVISIBLE rather than GONE keeps the empty slot's space in the strip.
					tHolder.cover2.setVisibility(View.INVISIBLE);
					Glide.with(activity1).load(imgs1.get(position).get(0)).into(tHolder.cover0);
					Glide.with(activity1).load(imgs1.get(position).get(1)).into(tHolder.cover1);

				}else{
					tHolder.cover.setVisibility(View.GONE);
					tHolder.cover_layout.setVisibility(View.GONE);
				}

				tHolder.content_layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						WebActivity.start(activity1, newsList.get(position).getUrl(),"筏钓人的江湖",newsList.get(position).getTitle(),1);
					}
				});
			}else{
				// Any other count, such as 0 or 4, gives a text-only row.
				tHolder.tv_content.setText(newsList.get(position).getTitle());
				tHolder.name.setText(newsList.get(position).getClassname());
				tHolder.comment_count.setText(newsList.get(position).getCmtcount()+"评论");
				// 复用的条目可能还显示着上一条的图片
				tHolder.cover.setVisibility(View.GONE);
				tHolder.cover_layout.setVisibility(View.GONE);
				// Same click behaviour as the image layouts, so every row opens its item the same
				// way.
				tHolder.content_layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						WebActivity.start(activity1, newsList.get(position).getUrl(),"筏钓人的江湖",newsList.get(position).getTitle(),1);
					}
				});
			}
	}

	@Override
	public int getItemCount() {
		return newsList == null ? 0 : newsList.size();
	}

	/**
	 * Holds the row views, looked up once per inflated row; binding fills tv_content, name,
	 * comment_count and the cover views.
	 */
	private class TestViewHolder extends RecyclerView.ViewHolder{

		TextView tv_content;
		ImageView nineGrid;
		ImageView icon;
		ImageView cover;
		ImageView cover0;
		ImageView cover1;
		ImageView cover2;
		TextView name,date;
		TextView comment_count;
		LinearLayout cover_layout;
		RelativeLayout content_layout;

		public TestViewHolder(View itemView) {
			super(itemView);
			tv_content = (TextView)itemView.findViewById(R.id.tv_content);
			nineGrid = (ImageView)itemView.findViewById(R.id.nineGrid);
			icon= (ImageView)itemView.findViewById(R.id.icon);
			cover= (ImageView)itemView.findViewById(R.id.cover);
			cover0= (ImageView)itemView.findViewById(R.id.cover0);
			cover1= (ImageView)itemView.findViewById(R.id.cover1);
			cover2= (ImageView)itemView.findViewById(R.id.cover2);
			name = (TextView)itemView.findViewById(R.id.name);
			comment_count = (TextView)itemView.findViewById(R.id.comment_count);
			date = (TextView)itemView.findViewById(R.id.date);
			cover_layout = (LinearLayout)itemView.findViewById(R.id.cover_layout);
			content_layout = (RelativeLayout)itemView.findViewById(R.id.content_layout);

		}
	}
}
