/*
 * Shows FirstPageItem entries as product rows, each with a square image, a title and an
 * after-coupon price, and opens the product link when a row is tapped. onCreateDefViewHolder
 * inflates each row. The nested ViewHolder binds its views through annotations in its constructor.
 * convert passes each item to ViewHolder.update, which does all the per-row layout, text and click
 * setup.
 */
package com.android.niudiao.client.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.niudiao.client.R;
import com.android.niudiao.client.bean.FirstPageItem;
import com.android.niudiao.client.bean.GoodsBean;
import com.android.niudiao.client.util.Dimensions;
import com.android.niudiao.client.util.GlobalConstants;
import com.android.niudiao.client.util.ImgLoader;
import com.android.niudiao.client.util.LocalDisplay;
import com.android.niudiao.client.util.ShowUtils;

public class MiaosAdapter extends BaseTurboAdapter<FirstPageItem, BaseViewHolder> {

    /**
     * Screen width less 20 dp, set once in the constructor.
     */
    int imageWidth;

    private Activity mActivity;

    public MiaosAdapter(Activity activity) {
        super(activity);
        mActivity = activity;
        imageWidth = GlobalConstants.screenWidth - LocalDisplay.dp2px(20);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateItemView(R.layout.fragment_googs_miaos_item, parent));
    }

    @Override
    protected void convert(BaseViewHolder holder, FirstPageItem item) {
        ((ViewHolder) holder).update(item);
    }


    class ViewHolder extends BaseViewHolder<FirstPageItem> {

        @Bind(R.id.icon)
        ImageView icon;
        @Bind(R.id.tv_content)
        TextView tvContent;
        @Bind(R.id.buy)
        TextView buy;
        @Bind(R.id.tv_price)
        TextView tvPrice;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Expects result.goods to be non-null; title and price are passed to the views as they
         * are.
         */
        public void update(FirstPageItem result) {
            // Stays empty when the goods have no images, and the loader is given the empty string.
            String url = "";
            GoodsBean goodsBean = result.goods;
            if (goodsBean.imgs != null && goodsBean.imgs.size() > 0) {
                url = goodsBean.imgs.get(0).imgurl;
            }

            String name = goodsBean.title;
            String price = goodsBean.price;

            ViewGroup.LayoutParams params = icon.getLayoutParams();
            // Sizes the image so about 3.2 fit across the screen after 55 dp of margins. For
            // example, 1080 px wide with 55 dp at 165 px gives (1080 - 165) / 3.2 = 285.9,
            // truncated to 285 px on each side.
            params.width = (int) ((GlobalConstants.screenWidth - Dimensions.dip2px(55)) / 3.2f);
            params.height = params.width;
            icon.setLayoutParams(params);

            ImgLoader.getInstance().showImg(url, icon);
            tvContent.setText(name);
            tvPrice.setText(String.format("劵后价:¥%s", price));

            // Prefers taourl, and falls back to url when taourl is null or empty.
            final String finalTaourl = !TextUtils.isEmpty(goodsBean.taourl) ? goodsBean.taourl : goodsBean.url;
            final String finalName = name;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is replaced on every bind, so a recycled row opens the link of
                    // the item it now shows.
                    ShowUtils.openTaobaoShopping(mContext, finalTaourl, finalName);
                }
            });

        }
    }
}
