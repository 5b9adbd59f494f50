/*
 * ButterKnife view binder for GoodsListActivity. bind finds each required view by id in source and
 * casts it into the matching target field: the classes and goods RecyclerViews, linearLayout and
 * the swipe layout. A missing id fails the bind with the given field description. unbind nulls the
 * same four fields so the activity stops referencing the views.
 */
package com.android.niudiao.client.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.android.niudiao.client.R;
import com.android.niudiao.client.view.ptr.ArtLiveSwipeToLoadView;

public class GoodsListActivity$$ViewBinder<T extends GoodsListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.classes, "field 'classes'");
    target.classes = finder.castView(view, R.id.classes, "field 'classes'");
    view = finder.findRequiredView(source, R.id.goods, "field 'goods'");
    target.goods = finder.castView(view, R.id.goods, "field 'goods'");
    view = finder.findRequiredView(source, R.id.linearLayout, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.linearLayout, "field 'linearLayout'");
    view = finder.findRequiredView(source, R.id.swipeToLoadView, "field 'swipeToLoadView'");
    target.swipeToLoadView = finder.castView(view, R.id.swipeToLoadView, "field 'swipeToLoadView'");
  }

  @Override public void unbind(T target) {
    target.classes = null;
    target.goods = null;
    target.linearLayout = null;
    target.swipeToLoadView = null;
  }
}
