/*
 * Looks up the views with ids search_rv and swipeToLoadView in the bound source, casts them and
 * stores them in the fragment's searchRv and swipeToLoadView fields. unbind sets both fields back
 * to null.
 */
package com.android.niudiao.client.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.android.niudiao.client.R;

public class SearchFishFragment$$ViewBinder<T extends SearchFishFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.search_rv, "field 'searchRv'");
    target.searchRv = finder.castView(view, R.id.search_rv, "field 'searchRv'");
    view = finder.findRequiredView(source, R.id.swipeToLoadView, "field 'swipeToLoadView'");
    target.swipeToLoadView = finder.castView(view, R.id.swipeToLoadView, "field 'swipeToLoadView'");
  }

  @Override public void unbind(T target) {
    target.searchRv = null;
    target.swipeToLoadView = null;
  }
}
