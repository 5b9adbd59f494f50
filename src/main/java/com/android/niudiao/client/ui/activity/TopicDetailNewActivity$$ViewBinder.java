/*
 * Looks up six views of the topic detail layout by resource id and stores them in the matching
 * package-private fields of TopicDetailNewActivity, then clears those same fields on unbind. bind
 * must run before the activity reads any of these fields, and after unbind they are null again.
 */
package com.android.niudiao.client.ui.activity;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.android.niudiao.client.R;
import com.android.niudiao.client.view.TopicActionsView;
import com.android.niudiao.client.view.ptr.ArtLiveSwipeToLoadView;

public class TopicDetailNewActivity$$ViewBinder<T extends com.android.niudiao.client.ui.activity.TopicDetailNewActivity> implements ButterKnife.ViewBinder<T> {

    public TopicDetailNewActivity$$ViewBinder() {
    }

    /**
     * Each field is set in two steps. findRequiredView locates the view in source, and castView
     * converts it to the field's type. The quoted field name is the label ButterKnife uses in its
     * error when the view is missing or has the wrong type.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // One local view variable is reused for every lookup; it only carries each found view into
        // the next castView.
        View view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = (View) finder.findRequiredView(source, R.id.commentRecyclerView, "field 'mCommentRecyclerView'");
        target.mCommentRecyclerView = (RecyclerView) finder.castView(view, R.id.commentRecyclerView, "field 'mCommentRecyclerView'");
        view = (View) finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
        target.mScrollView = (NestedScrollView) finder.castView(view, R.id.scrollView, "field 'mScrollView'");
        view = (View) finder.findRequiredView(source, R.id.swipeToLoadView, "field 'swipeToLoadView'");
        target.swipeToLoadView = (ArtLiveSwipeToLoadView) finder.castView(view, R.id.swipeToLoadView, "field 'swipeToLoadView'");
        view = (View) finder.findRequiredView(source, R.id.comment_bar, "field 'mCommentBar'");
        target.mCommentBar = (TopicActionsView) finder.castView(view, R.id.comment_bar, "field 'mCommentBar'");
        view = (View) finder.findRequiredView(source, R.id.video_full_container, "field 'videoFullContainer'");
        target.videoFullContainer = (FrameLayout) finder.castView(view, R.id.video_full_container, "field 'videoFullContainer'");
    }

    /**
     * Nulls exactly the six fields that bind sets, so the activity stops holding those views.
     */
    @Override
    public void unbind(T target) {
        target.recyclerView = null;
        target.mCommentRecyclerView = null;
        target.mScrollView = null;
        target.swipeToLoadView = null;
        target.mCommentBar = null;
        target.videoFullContainer = null;
    }
}
