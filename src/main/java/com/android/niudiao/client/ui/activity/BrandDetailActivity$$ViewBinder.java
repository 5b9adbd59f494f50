/*
 * Fills BrandDetailActivity's recyclerView and swipeToLoadView fields from the view hierarchy, and
 * clears them again on unbind.
 */
package com.android.niudiao.client.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.android.niudiao.client.R;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

public class BrandDetailActivity$$ViewBinder<T extends com.android.niudiao.client.ui.activity.BrandDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by id as a required view, then cast to the field's type; the string
   * names the field in any failure message.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = (View) finder.findRequiredView(source, R.id.swipeToLoadView, "field 'swipeToLoadView'");
    target.swipeToLoadView = (SwipeToLoadLayout) finder.castView(view, R.id.swipeToLoadView, "field 'swipeToLoadView'");
  }

  /**
   * Nulling the fields drops the activity's references to the views.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.swipeToLoadView = null;
  }
}
