/*
 * Connects AboutActivity's version and phone fields to their views on bind, and clears both
 * references on unbind so the views are not held after the screen is torn down.
 */
package com.android.niudiao.client.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.niudiao.client.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error raised when this id cannot be found in
    // the source view tree.
    view = finder.findRequiredView(source, R.id.version, "field 'version'");
    target.version = finder.castView(view, R.id.version, "field 'version'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
  }

  @Override public void unbind(T target) {
    target.version = null;
    target.phone = null;
  }
}
