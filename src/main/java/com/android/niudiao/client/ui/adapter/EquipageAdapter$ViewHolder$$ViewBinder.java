/*
 * Fills the six view fields of an EquipageAdapter.ViewHolder from an inflated item view and clears
 * them again. bind finds each view by id, failing with a message that names the field if one is
 * absent, and casts it into the matching holder field; unbind nulls the same six fields.
 * ButterKnife.bind in the holder constructor locates this class by its name.
 */
package com.android.niudiao.client.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.niudiao.client.R;

public class EquipageAdapter$ViewHolder$$ViewBinder<T extends EquipageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
        target.icon = finder.castView(view, R.id.icon, "field 'icon'");
        view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
        target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
        view = finder.findRequiredView(source, R.id.tv_content2, "field 'tvContent2'");
        target.tvContent2 = finder.castView(view, R.id.tv_content2, "field 'tvContent2'");
        view = finder.findRequiredView(source, R.id.buy, "field 'buy'");
        target.buy = finder.castView(view, R.id.buy, "field 'buy'");
        view = finder.findRequiredView(source, R.id.Original_price, "field 'OriginalPrice'");
        target.OriginalPrice = finder.castView(view, R.id.Original_price, "field 'OriginalPrice'");
        view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
        target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    }

    /**
     * Mirrors bind field for field, so any field added there needs clearing here too.
     */
    @Override
    public void unbind(T target) {
        target.icon = null;
        target.tvContent = null;
        target.tvContent2 = null;
        target.buy = null;
        target.OriginalPrice = null;
        target.tvPrice = null;
    }
}
