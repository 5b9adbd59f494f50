/*
 * Looks up the required video_full_container view by id, casts it to FrameLayout and stores it in
 * videoFullContainer. findRequiredView throws if the layout lacks that id. unbind nulls the field
 * so the activity stops referencing the view.
 */
package com.android.niudiao.client.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.android.niudiao.client.R;

public class NewsListActivity$$ViewBinder<T extends NewsListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_full_container, "field 'videoFullContainer'");
    target.videoFullContainer = (FrameLayout) finder.castView(view, R.id.video_full_container, "field 'videoFullContainer'");
  }

  @Override public void unbind(T target) {
    target.videoFullContainer = null;
  }
}
