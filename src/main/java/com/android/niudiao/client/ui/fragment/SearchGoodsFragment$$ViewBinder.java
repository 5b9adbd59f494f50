/*
 * Connects SearchGoodsFragment to its layout: bind finds search_rv and swipeToLoadView in the
 * source through the finder, which throws if either is missing, and casts each into the matching
 * fragment field.
 */
package com.android.niudiao.client.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.android.niudiao.client.R;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

public class SearchGoodsFragment$$ViewBinder<T extends SearchGoodsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_rv, "field 'searchRv'");
    target.searchRv = finder.castView(view, R.id.search_rv, "field 'searchRv'");
    view = finder.findRequiredView(source, R.id.swipeToLoadView, "field 'swipeToLoadView'");
    target.swipeToLoadView = finder.castView(view, R.id.swipeToLoadView, "field 'swipeToLoadView'");
  }

  /**
   * Nulls both fields so the fragment holds no views once ButterKnife.unbind runs in
   * onDestroyView.
   */
  @Override public void unbind(T target) {
    target.searchRv = null;
    target.swipeToLoadView = null;
  }
}
