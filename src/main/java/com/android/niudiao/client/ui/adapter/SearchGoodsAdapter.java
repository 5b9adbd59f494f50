/*
 * Lists equipment search results in a RecyclerView. Each row shows an image, a title, a
 * struck-through old price and the current price, and tapping the row opens the item through
 * ShowUtils.openTaobaoShopping. The image comes from the ImgsBean2 list at the same position as
 * the SearchGoods entry, so both lists must line up index for index.
 */
package com.android.niudiao.client.ui.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.niudiao.client.R;
import com.android.niudiao.client.bean.ImgsBean2;
import com.android.niudiao.client.bean.SearchGoods;
import com.android.niudiao.client.util.ShowUtils;
import com.bumptech.glide.Glide;

import java.util.List;

public class SearchGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Row data; its size sets the item count, and a null list gives zero rows.
	 */
	List<SearchGoods> mGoods;
	/**
	 * Product images, indexed in step with mGoods.
	 */
	List<ImgsBean2> mImgs;
	private Activity activity1;

	public SearchGoodsAdapter(List<SearchGoods> user,List<ImgsBean2> img,Activity activity){
		mGoods = user;
		mImgs = img;
		this.activity1 = activity;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new TestViewHolder(View.inflate(parent.getContext(), R.layout.search_goods_item,null));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder,final int position) {
		// 绑定数据

		TestViewHolder tHolder = (TestViewHolder) holder;
		Glide.with(activity1).load(mImgs.get(position).getImgurl()).into(tHolder.goods_img);
		tHolder.goods_title.setText(mGoods.get(position).getTitle());
		// A value of 99 is shown as "¥99"; the same prefix goes on the current price.
		tHolder.oldprice.setText("¥"+mGoods.get(position).getOldprice());
		tHolder.price.setText("¥"+mGoods.get(position).getPrice());
		// Strikethrough is added to the existing paint flags, which are kept.
		tHolder.oldprice.setPaintFlags(tHolder.oldprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //加横线
		// The listener reads mGoods when clicked, using the position captured when the row was
		// bound.
		tHolder.goods_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String url = null;
                // The taourl link is preferred, and url is used when taourl is null or empty.
                if(!TextUtils.isEmpty(mGoods.get(position).getTaourl())){
                    url =  mGoods.get(position).getTaourl();
                }else{
                    url =  mGoods.get(position).getUrl();
                }
                 ShowUtils.openTaobaoShopping(activity1,url,mGoods.get(position).getTitle());
				
			}
		});
	}

	@Override
	public int getItemCount() {
		return mGoods == null ? 0 : mGoods.size();
	}

	/**
	 * Holds the row views, looked up once per inflated row.
	 */
	private class TestViewHolder extends RecyclerView.ViewHolder{

		RelativeLayout goods_layout;
		ImageView goods_img;
		TextView goods_title,oldprice,price;

		public TestViewHolder(View itemView) {
			super(itemView);
			goods_layout = (RelativeLayout)itemView.findViewById(R.id.goods_layout);
			goods_img = (ImageView)itemView.findViewById(R.id.goods_img);
			goods_title = (TextView)itemView.findViewById(R.id.goods_title);
			oldprice = (TextView)itemView.findViewById(R.id.oldprice);
			price = (TextView)itemView.findViewById(R.id.price);

		}
	}
}
