/*
 * Looks up the fragment's RecyclerView and SwipeToLoadLayout by id in the given source and assigns
 * them to the target's fields. unbind clears the same two fields, so the target keeps no reference
 * to views after its layout goes away.
 */
package com.android.niudiao.client.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.android.niudiao.client.R;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

public class FragmentItem$$ViewBinder<T extends FragmentItem> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports the quoted field name if the id is absent, and castView turns the
    // found view into the field's declared type.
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
