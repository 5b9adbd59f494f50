/*
 * Wires GoodsNewFragment's views into its fields after layout inflation. bind looks up each
 * required view by resource id in the source, casts it to the field's type and assigns it. It also
 * attaches debounced click listeners that forward taps to onArrowClick, onShowMoreClick and
 * onHideButtonClick. unbind nulls the twelve view fields so the fragment drops its view
 * references, while the click listeners stay on the views.
 */
package com.android.niudiao.client.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.niudiao.client.R;

public class GoodsNewFragment$$ViewBinder<T extends com.android.niudiao.client.ui.fragment.GoodsNewFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing from the source, and the description string
    // names the field or method for that error; castView converts the view to the field's declared
    // type.
    view = finder.findRequiredView(source, R.id.swipeToLoadView, "field 'swipeToLoadView'");
    target.swipeToLoadView = finder.castView(view, R.id.swipeToLoadView, "field 'swipeToLoadView'");
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.brands, "field 'brands'");
    target.brands = finder.castView(view, R.id.brands, "field 'brands'");
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.miaos, "field 'miaos'");
    target.miaos = finder.castView(view, R.id.miaos, "field 'miaos'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.relative, "field 'relativeView'");
    target.relativeView = finder.castView(view, R.id.relative, "field 'relativeView'");
    view = finder.findRequiredView(source, R.id.miaolayout, "field 'miaolayout'");
    target.miaolayout = finder.castView(view, R.id.miaolayout, "field 'miaolayout'");
    view = finder.findRequiredView(source, R.id.id_flowlayout, "field 'mFlowLayout'");
    target.mFlowLayout = finder.castView(view, R.id.id_flowlayout, "field 'mFlowLayout'");
    // The arrow view both fills mArrow and gets a click listener, so its description names both
    // uses.
    view = finder.findRequiredView(source, R.id.arrow, "field 'mArrow' and method 'onArrowClick'");
    target.mArrow = finder.castView(view, R.id.arrow, "field 'mArrow'");
    // DebouncingOnClickListener filters out clicks that arrive in quick succession, so one burst
    // of taps reaches the target handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onArrowClick();
      }
    });
    view = finder.findRequiredView(source, R.id.b_layout, "field 'mBottomLayout'");
    target.mBottomLayout = finder.castView(view, R.id.b_layout, "field 'mBottomLayout'");
    view = finder.findRequiredView(source, R.id.flowlayout, "field 'mBottomFlowLayout'");
    target.mBottomFlowLayout = finder.castView(view, R.id.flowlayout, "field 'mBottomFlowLayout'");
    // This view and buttonLayout are looked up only to attach click handlers, so no field is
    // assigned for them.
    view = finder.findRequiredView(source, R.id.brands_show_more_text, "method 'onShowMoreClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onShowMoreClick();
      }
    });
    view = finder.findRequiredView(source, R.id.buttonLayout, "method 'onHideButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onHideButtonClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the listeners set in bind still hold the target.
    target.swipeToLoadView = null;
    target.banner = null;
    target.brands = null;
    target.list = null;
    target.miaos = null;
    target.scrollView = null;
    target.relativeView = null;
    target.miaolayout = null;
    target.mFlowLayout = null;
    target.mArrow = null;
    target.mBottomLayout = null;
    target.mBottomFlowLayout = null;
  }
}
