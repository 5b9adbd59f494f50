/*
 * Attaches the views of an image row to an ImageViewHolder. bind looks up each required id in
 * source and stores the view, cast to the field's type, in the holder. unbind sets the same seven
 * fields back to null so the holder drops its view references. The holder's fields are usable only
 * after bind has run, and they must not be read after unbind.
 */
package com.android.niudiao.client.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.android.niudiao.client.R;

public class PostAdapter$ImageViewHolder$$ViewBinder<T extends PostAdapter.ImageViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time, with the given description naming the field, if the
    // layout lacks the id. A missing view therefore never leaves a silently null field.
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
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
   * Clears exactly the fields bind assigned, so a field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.image = null;
    target.layout = null;
    target.deletText = null;
    target.arrowUp = null;
    target.iconSort = null;
    target.arrowDown = null;
    target.arrowLayout = null;
  }
}
