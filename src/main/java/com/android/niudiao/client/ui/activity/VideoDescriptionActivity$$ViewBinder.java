/*
 * Sets VideoDescriptionActivity's content field from the source by id in bind and clears it in
 * unbind; a missing content view makes findRequiredView throw during bind.
 */
package com.android.niudiao.client.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.android.niudiao.client.R;

public class VideoDescriptionActivity$$ViewBinder<T extends VideoDescriptionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
  }

  @Override
  public void unbind(T target) {
    target.content = null;
  }
}
