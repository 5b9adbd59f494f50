/*
 * Attaches the views of a text row to a TextViewHolder. bind looks up each required id in source,
 * casts the view to the field's type and stores it in the holder. The holder's fields are usable
 * only after bind has run. unbind sets the same seven fields back to null so the holder no longer
 * references the row's views.
 */
package com.android.niudiao.client.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.android.niudiao.client.R;

public class PostAdapter$TextViewHolder$$ViewBinder<T extends PostAdapter.TextViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails here, with the description naming the field, if the inflated layout has no view with
    // this id. A layout without the input view breaks at bind rather than later.
    view = finder.findRequiredView(source, R.id.input, "field 'input'");
    target.input = finder.castView(view, R.id.input, "field 'input'");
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
   * Must clear every field that bind set; keep both lists in step when the layout changes.
   */
  @Override public void unbind(T target) {
    target.input = null;
    target.layout = null;
    target.deletText = null;
    target.arrowUp = null;
    target.iconSort = null;
    target.arrowDown = null;
    target.arrowLayout = null;
  }
}
