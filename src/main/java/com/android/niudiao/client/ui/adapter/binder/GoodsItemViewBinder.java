/*
 * Renders one goods card: a square product image, a title split over two lines, a struck-through
 * old price, a current price, and a click that opens the item's shopping link. `onBindViewHolder`
 * hands the item to `update`. `update` pulls the display strings from either a `FirstPageItem`
 * wrapping goods or a plain `GoodsBean`, sizes the image, then calls `getSubString` to divide the
 * title across two `TextView`s.
 */
package com.android.niudiao.client.ui.adapter.binder;

import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.niudiao.client.R;
import com.android.niudiao.client.bean.FirstPageItem;
import com.android.niudiao.client.bean.GoodsBean;
import com.android.niudiao.client.util.Dimensions;
import com.android.niudiao.client.util.GlobalConstants;
import com.android.niudiao.client.util.ImgLoader;
import com.android.niudiao.client.util.ShowUtils;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Typed on `Object` so the same binder can display both `FirstPageItem` and `GoodsBean` items.
 */
public class GoodsItemViewBinder extends ItemViewBinder<Object, GoodsItemViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        final View root = inflater.inflate(R.layout.layout_googs_equipage_item, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Object item) {
        holder.update(item);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.rootView) RelativeLayout rootView;
        @Bind(R.id.icon) ImageView icon;
        @Bind(R.id.tv_content) TextView tvContent;
        @Bind(R.id.tv_content2) TextView tvContent2;
        @Bind(R.id.buy) TextView buy;
        @Bind(R.id.Original_price) TextView OriginalPrice;
        @Bind(R.id.tv_price) TextView tvPrice;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Any item that is neither a `FirstPageItem` nor a `GoodsBean` leaves every string empty.
         * The card is still laid out, with empty text.
         */
        public void update(Object object) {
            String url = "";
            String title = "";
            String OriPrice = "";
            String price = "";
            String taourl = "";
            if (object instanceof FirstPageItem) {
                GoodsBean goodsBean = ((FirstPageItem) object).goods;
                // Only the first image is shown. With no images the url stays the empty string.
                if (goodsBean.imgs != null && goodsBean.imgs.size() > 0) {
                    url = goodsBean.imgs.get(0).imgurl;
                }
                title = goodsBean.title;
                price = goodsBean.price;
                OriPrice = goodsBean.oldprice;
                // The `taourl` link is preferred, and the plain `url` is used only when `taourl`
                // is empty.
                if (!TextUtils.isEmpty(goodsBean.taourl)) {
                    taourl = goodsBean.taourl;
                } else {
                    taourl = goodsBean.url;
                }
            } else if (object instanceof GoodsBean) {
                GoodsBean goodsBean = (GoodsBean) object;
                if (goodsBean.imgs != null && goodsBean.imgs.size() > 0) {
                    url = goodsBean.imgs.get(0).imgurl;
                }
                title = goodsBean.title;
                price = goodsBean.price;
                OriPrice = goodsBean.oldprice;
                if (!TextUtils.isEmpty(goodsBean.taourl)) {
                    taourl = goodsBean.taourl;
                } else {
                    taourl = goodsBean.url;
                }
            }
            // icon为正方形,宽为屏宽减去20dp后的一半
            ViewGroup.LayoutParams lp = icon.getLayoutParams();
            // For example, with `screenWidth` 1080 and `dip2px(20)` returning 60 at density 3, the
            // width is (1080 - 60) / 2 = 510 px.
            lp.width = (GlobalConstants.screenWidth - Dimensions.dip2px(10 + 10))/2;
            lp.height = lp.width;
            icon.setLayoutParams(lp);
            ImgLoader.getInstance().showImg(url, icon);
            // 按图片宽度把标题截取到两个TextView中
            getSubString(tvContent, tvContent2, title, lp.width);
            OriginalPrice.setText(String.format("¥%s", OriPrice));
            // `setFlags` replaces the paint's existing flags, so only strike-through and
            // anti-aliasing stay set.
            OriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);     //设置中划线
            tvPrice.setText(String.format("¥%s", price));

            // Final copies are needed because the anonymous listener can only capture final
            // locals.
            final String finalTaourl = taourl;
            final String finalTitle = title;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShowUtils.openTaobaoShopping(itemView.getContext(), finalTaourl, finalTitle);
                }
            });
        }

        /**
         * 按照TextView宽度截取字符串并分别显示到两个TextView中
         */
        private void getSubString(TextView desText, TextView desText2, String content, float allWidth) {
            // Splits the title at an estimated character count: the measured text width divided by
            // the character count gives an average glyph width, and the line width divided by that
            // average gives how many characters fit on the first line.
            float length = desText.getPaint().measureText(content);
            //判断content的宽度是否大于tv的宽度,是的话就显示两行
            if (length / allWidth > (int) Math.rint(1)) {
                //用宽度除以每个字的平均宽度，得出一行能放下的字数,这里可能会有误差
                int width = (int) (allWidth / (length * 1.0f / content.length()) * 1.0f);
                // Because `length` exceeds `allWidth` here, `width` is below `content.length()`,
                // so both substrings are in range. The remainder goes to the second view without
                // further cutting.
                String subStrContent = content.substring(0, width);
                String subStrContent2 = content.substring(width, content.length());
                desText.setText(subStrContent);
                desText2.setText(subStrContent2);
            } else {
                desText.setText(content);
                // Clearing the second line matters because holders are reused, and old text from a
                // previous item would otherwise remain.
                desText2.setText("");
            }
        }

    }
}
