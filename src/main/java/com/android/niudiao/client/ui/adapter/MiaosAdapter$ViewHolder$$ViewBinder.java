/*
 * Wires a MiaosAdapter.ViewHolder to its row views. bind finds each of four required views by id
 * in the source and casts it into the matching holder field. unbind sets those same four fields
 * back to null.
 */
package com.android.niudiao.client.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.niudiao.client.R;

public class MiaosAdapter$ViewHolder$$ViewBinder<T extends MiaosAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is the label reported if the id is absent from the row, so binding
    // stops at the first missing view.
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.buy, "field 'buy'");
    target.buy = finder.castView(view, R.id.buy, "field 'buy'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
  }

  /**
   * Clears exactly the fields bind filled, so the holder no longer refers to the row's views.
   */
  @Override public void unbind(T target) {
    target.icon = null;
    target.tvContent = null;
    target.buy = null;
    target.tvPrice = null;
  }
}
