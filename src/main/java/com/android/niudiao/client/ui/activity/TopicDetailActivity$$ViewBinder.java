/*
 * Binds the four annotated view fields of the topic detail activity to their layout views, and
 * clears them again on unbind. Each view is found by id as required and cast to the field's
 * declared type. The string passed with each lookup names the field, so a failed lookup or cast
 * reports which field it was.
 */
package com.android.niudiao.client.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.android.niudiao.client.R;
import com.android.niudiao.client.view.TopicActionsView;
import com.android.niudiao.client.view.ptr.ArtLiveSwipeToLoadView;

public class TopicDetailActivity$$ViewBinder<T extends TopicDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = (View) finder.findRequiredView(source, R.id.swipeToLoadView, "field 'swipeToLoadView'");
    target.swipeToLoadView = (ArtLiveSwipeToLoadView) finder.castView(view, R.id.swipeToLoadView, "field 'swipeToLoadView'");
    view = (View) finder.findRequiredView(source, R.id.comment_bar, "field 'mCommentBar'");
    target.mCommentBar = (TopicActionsView) finder.castView(view, R.id.comment_bar, "field 'mCommentBar'");
    view = (View) finder.findRequiredView(source, R.id.video_full_container, "field 'videoFullContainer'");
    target.videoFullContainer = (FrameLayout) finder.castView(view, R.id.video_full_container, "field 'videoFullContainer'");
  }

  /**
   * Sets the same four fields back to null, so views found in bind are no longer held once the
   * activity is unbound.
   */
  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.swipeToLoadView = null;
    target.mCommentBar = null;
    target.videoFullContainer = null;
  }
}
