/*
 * Binds MoreBrandListActivity's five views from its layout by id and casts each into the activity
 * field of the matching type. unbind sets the same five fields back to null, and no click
 * listeners are attached here.
 */
package com.android.niudiao.client.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.android.niudiao.client.R;

public class MoreBrandListActivity$$ViewBinder<T extends com.android.niudiao.client.ui.activity.MoreBrandListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipeToLoadView, "field 'swipeToLoadView'");
    target.swipeToLoadView = finder.castView(view, R.id.swipeToLoadView, "field 'swipeToLoadView'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    // The layout id relative is bound to the field relativeView, so renaming either one must keep
    // this pairing.
    view = finder.findRequiredView(source, R.id.relative, "field 'relativeView'");
    target.relativeView = finder.castView(view, R.id.relative, "field 'relativeView'");
    view = finder.findRequiredView(source, R.id.brands, "field 'brands'");
    target.brands = finder.castView(view, R.id.brands, "field 'brands'");
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
  }

  @Override
  public void unbind(T target) {
    target.swipeToLoadView = null;
    target.scrollView = null;
    target.relativeView = null;
    target.brands = null;
    target.banner = null;
  }
}
