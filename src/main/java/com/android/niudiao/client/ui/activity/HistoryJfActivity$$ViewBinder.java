/*
 * ButterKnife view binder for HistoryJfActivity. bind resolves the required recyclerView and
 * swipeToLoadView by id from source and casts them into the target fields, failing with the field
 * description if either is missing. unbind sets both fields back to null.
 */
package com.android.niudiao.client.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.android.niudiao.client.R;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

public class HistoryJfActivity$$ViewBinder<T extends HistoryJfActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swipeToLoadView, "field 'swipeToLoadView'");
    target.swipeToLoadView = finder.castView(view, R.id.swipeToLoadView, "field 'swipeToLoadView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.swipeToLoadView = null;
  }
}
