/*
 * Fills PostTextActivity's input and tvCountLimit fields from its layout in bind, failing with the
 * field description when an id is missing, and nulls both in unbind so the activity drops its view
 * references.
 */
package com.android.niudiao.client.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.niudiao.client.R;

public class PostTextActivity$$ViewBinder<T extends PostTextActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.input, "field 'input'");
    target.input = finder.castView(view, R.id.input, "field 'input'");
    view = finder.findRequiredView(source, R.id.tv_count_limit, "field 'tvCountLimit'");
    target.tvCountLimit = finder.castView(view, R.id.tv_count_limit, "field 'tvCountLimit'");
  }

  @Override public void unbind(T target) {
    target.input = null;
    target.tvCountLimit = null;
  }
}
