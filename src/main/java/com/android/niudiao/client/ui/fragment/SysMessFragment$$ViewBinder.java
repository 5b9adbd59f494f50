/*
 * Looks up the fragment's recycler view and swipe-to-load layout by id in the given source, casts
 * each to its type and stores it in the fragment's field; unbind sets both fields back to null so
 * the fragment no longer holds the views.
 */
package com.android.niudiao.client.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.android.niudiao.client.R;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

public class SysMessFragment$$ViewBinder<T extends com.android.niudiao.client.ui.fragment.SysMessFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = (View) finder.findRequiredView(source, R.id.swipeToLoadView, "field 'swipeToLoadView'");
    target.swipeToLoadView = (SwipeToLoadLayout) finder.castView(view, R.id.swipeToLoadView, "field 'swipeToLoadView'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.swipeToLoadView = null;
  }
}
