/*
 * Attaches the views of a GoodsFragment to its fields and clears them again. bind looks up each
 * required view by its id in the given source, casts it to the field's type and stores it on the
 * target; the arrow view also gets a click listener. unbind sets every one of those fields back to
 * null, so bind must run before the fragment touches any of them.
 */
package com.android.niudiao.client.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.niudiao.client.R;

public class GoodsFragment$$ViewBinder<T extends com.android.niudiao.client.ui.fragment.GoodsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and castView fails when the view has the wrong
    // type; the quoted field name is the label used in that failure message.
    view = finder.findRequiredView(source, R.id.swipeToLoadView, "field 'swipeToLoadView'");
    target.swipeToLoadView = finder.castView(view, R.id.swipeToLoadView, "field 'swipeToLoadView'");
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.goods, "field 'goods'");
    target.goods = finder.castView(view, R.id.goods, "field 'goods'");
    view = finder.findRequiredView(source, R.id.goods_more, "field 'goodsMore'");
    target.goodsMore = finder.castView(view, R.id.goods_more, "field 'goodsMore'");
    view = finder.findRequiredView(source, R.id.classes, "field 'classes'");
    target.classes = finder.castView(view, R.id.classes, "field 'classes'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.relative, "field 'relativeView'");
    target.relativeView = finder.castView(view, R.id.relative, "field 'relativeView'");
    view = finder.findRequiredView(source, R.id.id_flowlayout, "field 'mFlowLayout'");
    target.mFlowLayout = finder.castView(view, R.id.id_flowlayout, "field 'mFlowLayout'");
    view = finder.findRequiredView(source, R.id.arrow, "field 'mArrow' and method 'onArrowClick'");
    target.mArrow = finder.castView(view, R.id.arrow, "field 'mArrow'");
    // DebouncingOnClickListener ignores rapid repeat taps, so a double tap does not toggle the
    // bottom layout twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onArrowClick();
      }
    });
    view = finder.findRequiredView(source, R.id.b_layout, "field 'mBottomLayout'");
    target.mBottomLayout = finder.castView(view, R.id.b_layout, "field 'mBottomLayout'");
    view = finder.findRequiredView(source, R.id.flowlayout, "field 'mBottomFlowLayout'");
    target.mBottomFlowLayout = finder.castView(view, R.id.flowlayout, "field 'mBottomFlowLayout'");
  }

  @Override
  public void unbind(T target) {
    // Nulling all eleven fields drops the target's references to the old view tree, and each field
    // must be rebound before it is used again.
    target.swipeToLoadView = null;
    target.banner = null;
    target.goods = null;
    target.goodsMore = null;
    target.classes = null;
    target.scrollView = null;
    target.relativeView = null;
    target.mFlowLayout = null;
    target.mArrow = null;
    target.mBottomLayout = null;
    target.mBottomFlowLayout = null;
  }
}
