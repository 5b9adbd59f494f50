/*
 * Binds the two views that SearchNewsFragment marks with @Bind. It finds search_rv and
 * swipeToLoadView in the source view, casts them to RecyclerView and SwipeToLoadLayout, and stores
 * them in the fragment's fields, failing if either view is absent. unbind sets both fields back to
 * null and is reached through ButterKnife.unbind in onDestroyView.
 */
package com.android.niudiao.client.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.android.niudiao.client.R;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

public class SearchNewsFragment$$ViewBinder<T extends SearchNewsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.search_rv, "field 'searchRv'");
    target.searchRv = (RecyclerView) finder.castView(view, R.id.search_rv, "field 'searchRv'");
    view = (View) finder.findRequiredView(source, R.id.swipeToLoadView, "field 'swipeToLoadView'");
    target.swipeToLoadView = (SwipeToLoadLayout) finder.castView(view, R.id.swipeToLoadView, "field 'swipeToLoadView'");
  }

  @Override public void unbind(T target) {
    target.searchRv = null;
    target.swipeToLoadView = null;
  }
}
