/*
 * Attaches MyCommentListActivity's list and swipe container fields to the views with matching ids,
 * and sets them to null on unbind.
 */
package com.android.niudiao.client.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.android.niudiao.client.R;
import com.android.niudiao.client.view.ptr.ArtLiveSwipeToLoadView;

public class MyCommentListActivity$$ViewBinder<T extends MyCommentListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Both views are required; the field text is used in the error raised if either id is missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swipeToLoadView, "field 'swipeToLoadView'");
    target.swipeToLoadView = finder.castView(view, R.id.swipeToLoadView, "field 'swipeToLoadView'");
  }

  /**
   * Clears both fields so the target no longer holds its views.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.swipeToLoadView = null;
  }
}
