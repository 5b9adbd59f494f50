/*
 * Binds the four views of TopicDetailCommentActivity through ButterKnife's Finder and clears them
 * again. bind looks up each id in the source, casts the view to the field's type and assigns it on
 * the target. unbind sets the same four fields back to null so the target no longer holds the
 * views. bind must run before the activity touches these fields.
 */
package com.android.niudiao.client.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.android.niudiao.client.R;
import com.android.niudiao.client.view.CommentBarView;
import com.android.niudiao.client.view.ptr.ArtLiveSwipeToLoadView;

public class TopicDetailCommentActivity$$ViewBinder<T extends TopicDetailCommentActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with the quoted field description when the id is absent, so a
        // layout without any of these ids stops binding here instead of leaving a null field.
        View view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = (View) finder.findRequiredView(source, R.id.swipeToLoadView, "field 'swipeToLoadView'");
        target.swipeToLoadView = (ArtLiveSwipeToLoadView) finder.castView(view, R.id.swipeToLoadView, "field 'swipeToLoadView'");
        view = (View) finder.findRequiredView(source, R.id.comment_bar, "field 'mCommentBar'");
        target.mCommentBar = (CommentBarView) finder.castView(view, R.id.comment_bar, "field 'mCommentBar'");
        target.videoFullContainer = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.video_full_container, "field 'videoFullContainer'"), R.id.video_full_container, "field 'videoFullContainer'");
    }

    @Override
    public void unbind(T target) {
        target.recyclerView = null;
        target.swipeToLoadView = null;
        target.mCommentBar = null;
        target.videoFullContainer = null;
    }
}
