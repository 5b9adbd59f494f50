/*
 * Attaches MyCollectionActivity's annotated view fields to the views with matching ids and clears
 * them again on unbind. Each field is first looked up by id, then cast to the field's type and
 * stored on the target.
 */
package com.android.niudiao.client.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.niudiao.client.R;
import com.android.niudiao.client.view.ptr.ArtLiveSwipeToLoadView;

public class MyCollectionActivity$$ViewBinder<T extends MyCollectionActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required. The text passed with the id names the field and appears in the error
   * raised when no such view is found in source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_filter, "field 'tvFilter'");
    target.tvFilter = finder.castView(view, R.id.tv_filter, "field 'tvFilter'");
    view = finder.findRequiredView(source, R.id.iv_filter, "field 'ivFilter'");
    target.ivFilter = finder.castView(view, R.id.iv_filter, "field 'ivFilter'");
    view = finder.findRequiredView(source, R.id.rl_filter, "field 'rlFilter'");
    target.rlFilter = finder.castView(view, R.id.rl_filter, "field 'rlFilter'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swipeToLoadView, "field 'swipeToLoadView'");
    target.swipeToLoadView = finder.castView(view, R.id.swipeToLoadView, "field 'swipeToLoadView'");
    view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    // divider is declared as a plain View, so it is stored without a cast.
    target.divider = view;
    view = finder.findRequiredView(source, R.id.video_full_container, "field 'videoFullContainer'");
    target.videoFullContainer = finder.castView(view, R.id.video_full_container, "field 'videoFullContainer'");
  }

  /**
   * Sets every bound field to null so the target no longer holds its views after unbind.
   */
  @Override public void unbind(T target) {
    target.tvFilter = null;
    target.ivFilter = null;
    target.rlFilter = null;
    target.recyclerView = null;
    target.swipeToLoadView = null;
    target.divider = null;
    target.videoFullContainer = null;
  }
}
