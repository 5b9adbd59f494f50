/*
 * Finds each of PostNewActivity's bound views by id, casts it into the matching field, and
 * attaches click listeners that forward the cover, text, image and video taps to onItemClick.
 * unbind releases the view fields.
 */
package com.android.niudiao.client.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.niudiao.client.R;

public class PostNewActivity$$ViewBinder<T extends com.android.niudiao.client.ui.activity.PostNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the layout lacks the id, and the description string names the
    // field and method in that failure.
    view = finder.findRequiredView(source, R.id.cover, "field 'mCover' and method 'onItemClick'");
    target.mCover = finder.castView(view, R.id.cover, "field 'mCover'");
    // DebouncingOnClickListener ignores a click that arrives right after another, so a quick
    // double tap cannot open two pickers or editors.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.tip, "field 'tip'");
    target.tip = finder.castView(view, R.id.tip, "field 'tip'");
    view = finder.findRequiredView(source, R.id.recycler, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.text, "field 'text' and method 'onItemClick'");
    target.text = finder.castView(view, R.id.text, "field 'text'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image, "field 'image' and method 'onItemClick'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.video, "field 'video' and method 'onItemClick'");
    target.video = finder.castView(view, R.id.video, "field 'video'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.b_layout, "field 'bLayout'");
    target.bLayout = finder.castView(view, R.id.b_layout, "field 'bLayout'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every field assigned in bind, so the activity no longer holds references to these
    // views. The click listeners set in bind stay on the views.
    target.mCover = null;
    target.mTitle = null;
    target.tip = null;
    target.recyclerView = null;
    target.text = null;
    target.image = null;
    target.video = null;
    target.bLayout = null;
  }
}
