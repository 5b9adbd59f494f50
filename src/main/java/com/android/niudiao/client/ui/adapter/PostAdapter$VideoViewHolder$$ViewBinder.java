/*
 * Attaches the views of a video row to a VideoViewHolder. bind looks up each required id in
 * source, casts the view to the declared field type and assigns it. Compared with the image row it
 * also binds the duration label, for eight fields in all. unbind nulls those eight fields so the
 * holder releases the row's views. The fields can be read only between bind and unbind.
 */
package com.android.niudiao.client.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.android.niudiao.client.R;

public class PostAdapter$VideoViewHolder$$ViewBinder<T extends PostAdapter.VideoViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id or a view of the wrong type fails here, with the description naming the field.
    // The failure comes at bind, not at first use.
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.duration, "field 'duration'");
    target.duration = finder.castView(view, R.id.duration, "field 'duration'");
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.deletText, "field 'deletText'");
    target.deletText = finder.castView(view, R.id.deletText, "field 'deletText'");
    view = finder.findRequiredView(source, R.id.arrowUp, "field 'arrowUp'");
    target.arrowUp = finder.castView(view, R.id.arrowUp, "field 'arrowUp'");
    view = finder.findRequiredView(source, R.id.iconSort, "field 'iconSort'");
    target.iconSort = finder.castView(view, R.id.iconSort, "field 'iconSort'");
    view = finder.findRequiredView(source, R.id.arrowDown, "field 'arrowDown'");
    target.arrowDown = finder.castView(view, R.id.arrowDown, "field 'arrowDown'");
    view = finder.findRequiredView(source, R.id.arrowLayout, "field 'arrowLayout'");
    target.arrowLayout = finder.castView(view, R.id.arrowLayout, "field 'arrowLayout'");
  }

  /**
   * Nulls every field assigned in bind, including duration; add a line here for any new binding.
   */
  @Override public void unbind(T target) {
    target.image = null;
    target.duration = null;
    target.layout = null;
    target.deletText = null;
    target.arrowUp = null;
    target.iconSort = null;
    target.arrowDown = null;
    target.arrowLayout = null;
  }
}
