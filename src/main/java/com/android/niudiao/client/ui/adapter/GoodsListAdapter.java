package com.android.niudiao.client.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.niudiao.client.R;
import com.android.niudiao.client.bean.FirstPageItem;
import com.android.niudiao.client.ui.activity.WebActivity;
import com.android.niudiao.client.util.ImgLoader;
import com.android.niudiao.client.view.RecyclerViewItemClick;

import java.util.List;

/**
 * Renders FirstPageItem goods entries as rows showing the first image, title and price. The link
 * and dial icons appear only when the goods have a URL or phone number. A tap first notifies the
 * optional itemClick callback and then opens the URL in WebActivity when one exists. View types
 * come from each item's data type, but every type is built with the same holder and layout.
 */
public class GoodsListAdapter extends BaseTurboAdapter<FirstPageItem, BaseViewHolder> {
    private RecyclerViewItemClick itemClick;

    public GoodsListAdapter(Context context) {
        super(context);
    }

    public GoodsListAdapter(Context context, List<FirstPageItem> data) {
        super(context, data);
    }

    @Override
    protected int getDefItemViewType(int position) {
        // Reads mData at the raw adapter position with no header offset; a null item falls back to
        // the base class's type.
        FirstPageItem item = mData.get(position);
        return item != null ? item.getDataType() : super.getDefItemViewType(position);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored here, so every row shares activity_goods_list_item.
        return new ViewHolder(inflateItemView(R.layout.activity_goods_list_item, parent));
    }

    @Override
    protected void convert(BaseViewHolder holder, final FirstPageItem item) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Items without goods are left as the recycled holder last drew them, with no click
        // listener replaced.
        if (item != null && item.goods != null) {
            // Only the first image is shown; a null or empty image list skips the load.
            if (item.goods.imgs != null && item.goods.imgs.size() > 0) {
                ImgLoader.getInstance().showImg(item.goods.imgs.get(0).imgurl, viewHolder.mIcon);
            }
            viewHolder.mTvContent.setText(item.goods.title);
            // The price is joined as-is after the yuan sign, e.g. price 12.5 shows "¥12.5".
            viewHolder.mTvPrice.setText("¥" + item.goods.price);
            // GONE removes the icon's space, so rows without a link or phone close the gap.
            if (TextUtils.isEmpty(item.goods.url)) {
                viewHolder.mLink.setVisibility(View.GONE);
            } else {
                viewHolder.mLink.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(item.goods.phone)) {
                viewHolder.mDialing.setVisibility(View.GONE);
            } else {
                viewHolder.mDialing.setVisibility(View.VISIBLE);
            }
            viewHolder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClick != null) {
                        itemClick.itemClick(item);
                    }
                    // A tap with no URL still reaches itemClick but opens no page.
                    if (!TextUtils.isEmpty(item.goods.url)) {
                        WebActivity.start(mContext, item.goods.url, item.goods.title, item.goods.title, 4);
                    }
                }
            });
        }
    }

    static class ViewHolder extends BaseViewHolder<FirstPageItem> {
        public View view;
        public ImageView mIcon;
        public ImageView mDialing;
        public ImageView mLink;
        public TextView mTvContent;
        public TextView mTvPrice;
        public View mLine;

        ViewHolder(View view) {
            super(view);
            this.view = view;
            mIcon = (ImageView) findViewById(R.id.icon);
            mDialing = (ImageView) findViewById(R.id.dialing);
            mLink = (ImageView) findViewById(R.id.link);
            mTvContent = (TextView) findViewById(R.id.tv_content);
            mTvPrice = (TextView) findViewById(R.id.tv_price);
            mLine = (View) findViewById(R.id.line);
        }
    }
}
