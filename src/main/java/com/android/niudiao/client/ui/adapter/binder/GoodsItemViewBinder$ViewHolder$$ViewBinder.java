/*
 * Fills the goods-item holder's view fields: `bind` finds each required view by id and casts it to
 * the field's widget type, and `unbind` nulls all seven fields. The quoted text in each call names
 * the field that the lookup serves.
 */
package com.android.niudiao.client.ui.adapter.binder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.niudiao.client.R;

public class GoodsItemViewBinder$ViewHolder$$ViewBinder<T extends GoodsItemViewBinder.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = (RelativeLayout) finder.castView(view, R.id.rootView, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = (ImageView) finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = (TextView) finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tv_content2, "field 'tvContent2'");
    target.tvContent2 = (TextView) finder.castView(view, R.id.tv_content2, "field 'tvContent2'");
    view = finder.findRequiredView(source, R.id.buy, "field 'buy'");
    target.buy = (TextView) finder.castView(view, R.id.buy, "field 'buy'");
    // The layout id is `Original_price`, while the holder field is `OriginalPrice`.
    view = finder.findRequiredView(source, R.id.Original_price, "field 'OriginalPrice'");
    target.OriginalPrice = (TextView) finder.castView(view, R.id.Original_price, "field 'OriginalPrice'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = (TextView) finder.castView(view, R.id.tv_price, "field 'tvPrice'");
  }

  /**
   * Clears every reference set in `bind`, so the holder no longer points at the views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.rootView = null;
    target.icon = null;
    target.tvContent = null;
    target.tvContent2 = null;
    target.buy = null;
    target.OriginalPrice = null;
    target.tvPrice = null;
  }
}
