/*
 * Draws one banner page: createView makes the ImageView that this holder keeps, and UpdateUI loads
 * the banner's icon into it, so each holder serves only the view it created.
 */
package com.android.niudiao.client.ui.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.android.niudiao.client.bean.BannerBean;
import com.android.niudiao.client.util.ImgLoader;
import com.bigkoo.convenientbanner.holder.Holder;

/**
 * One banner page: the banner's picture, cropped to fill.
 */
public class BannerImageHolderView implements Holder<BannerBean> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, BannerBean data) {
        ImgLoader.getInstance().showImg(data.icon, imageView);
    }
}
