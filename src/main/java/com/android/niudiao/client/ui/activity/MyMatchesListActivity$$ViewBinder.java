/*
 * Looks up MyMatchesListActivity's recyclerView and swipeToLoadView by id through ButterKnife and
 * casts them to their field types. findRequiredView throws if an id is absent from the layout, so
 * a missing view fails at bind time. unbind clears both fields.
 */
package com.android.niudiao.client.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.android.niudiao.client.R;
import com.android.niudiao.client.view.ptr.ArtLiveSwipeToLoadView;

public class MyMatchesListActivity$$ViewBinder<T extends MyMatchesListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swipeToLoadView, "field 'swipeToLoadView'");
    target.swipeToLoadView = (ArtLiveSwipeToLoadView) finder.castView(view, R.id.swipeToLoadView, "field 'swipeToLoadView'");
  }

  /**
   * After unbind the activity holds no view references, and any later access sees null.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.swipeToLoadView = null;
  }
}
