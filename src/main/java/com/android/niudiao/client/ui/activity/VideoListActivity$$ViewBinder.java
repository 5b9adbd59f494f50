/*
 * Fills VideoListActivity's videoFullContainer from the source in bind and nulls it in unbind. If
 * the layout lacks that container, bind fails in findRequiredView before onCreate can hand it to
 * ListVideoUtil.
 */
package com.android.niudiao.client.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.android.niudiao.client.R;

public class VideoListActivity$$ViewBinder<T extends VideoListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_full_container, "field 'videoFullContainer'");
    target.videoFullContainer = finder.castView(view, R.id.video_full_container, "field 'videoFullContainer'");
  }

  @Override
  public void unbind(T target) {
    target.videoFullContainer = null;
  }
}
