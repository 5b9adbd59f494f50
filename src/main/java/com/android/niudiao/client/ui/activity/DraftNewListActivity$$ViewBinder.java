/*
 * Binds DraftNewListActivity's recyclerView field to the view with the same id, and clears it on
 * unbind.
 */
package com.android.niudiao.client.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.android.niudiao.client.R;

public class DraftNewListActivity$$ViewBinder<T extends com.android.niudiao.client.ui.activity.DraftNewListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  /**
   * Clearing the field releases the view reference once the binding is no longer needed.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}
