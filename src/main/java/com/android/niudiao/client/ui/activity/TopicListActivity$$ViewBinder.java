/*
 * Connects TopicListActivity's four @Bind fields to views in its layout. bind looks up each
 * required id, casts the view to the field's type and assigns it. unbind sets the same fields back
 * to null.
 */
package com.android.niudiao.client.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.niudiao.client.R;
import com.android.niudiao.client.view.ptr.ArtLiveSwipeToLoadView;

public class TopicListActivity$$ViewBinder<T extends TopicListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is absent, naming the field in its message, so a layout
        // missing any of these views fails at bind time.
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.swipeToLoadView, "field 'swipeToLoadView'");
        target.swipeToLoadView = finder.castView(view, R.id.swipeToLoadView, "field 'swipeToLoadView'");
        view = finder.findRequiredView(source, R.id.video_full_container, "field 'videoFullContainer'");
        target.videoFullContainer = finder.castView(view, R.id.video_full_container, "field 'videoFullContainer'");
        view = finder.findRequiredView(source, R.id.attention, "field 'mAttention'");
        target.mAttention = finder.castView(view, R.id.attention, "field 'mAttention'");
    }

    @Override
    public void unbind(T target) {
        // After unbind, these fields are null, so code that still uses them would fail.
        target.recyclerView = null;
        target.swipeToLoadView = null;
        target.videoFullContainer = null;
        target.mAttention = null;
    }
}
