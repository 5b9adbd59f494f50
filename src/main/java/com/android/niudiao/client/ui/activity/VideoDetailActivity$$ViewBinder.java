/*
 * Binds seven view fields of a VideoDetailActivity to their layout ids and clears them again. bind
 * looks up each required view in the source and casts it to the field's type, and unbind nulls the
 * same seven fields so the activity stops holding those views.
 */
package com.android.niudiao.client.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.niudiao.client.R;
import com.android.niudiao.client.view.CommentBarView;
import com.android.niudiao.client.view.ptr.ArtLiveSwipeToLoadView;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Typed on T, so any subclass of VideoDetailActivity is bound with the same lookups and casts.
 */
public class VideoDetailActivity$$ViewBinder<T extends VideoDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent, and castView throws when the view has the
        // wrong type; both use the quoted field description in their message. Each pair of calls
        // reuses the one local view variable.
        view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = (View) finder.findRequiredView(source, R.id.swipeToLoadView, "field 'swipeToLoadView'");
        target.swipeToLoadView = (ArtLiveSwipeToLoadView) finder.castView(view, R.id.swipeToLoadView, "field 'swipeToLoadView'");
        view = (View) finder.findRequiredView(source, R.id.comment_bar, "field 'mCommentBar'");
        target.mCommentBar = (CommentBarView) finder.castView(view, R.id.comment_bar, "field 'mCommentBar'");
        view = (View) finder.findRequiredView(source, R.id.detail_player, "field 'detailPlayer'");
        target.detailPlayer = (StandardGSYVideoPlayer) finder.castView(view, R.id.detail_player, "field 'detailPlayer'");
        view = (View) finder.findRequiredView(source, R.id.duration, "field 'mDuration'");
        target.mDuration = (TextView) finder.castView(view, R.id.duration, "field 'mDuration'");
        view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'mBack'");
        target.mBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'mBack'");
        view = (View) finder.findRequiredView(source, R.id.video_layout, "field 'videoLayout'");
        target.videoLayout = (RelativeLayout) finder.castView(view, R.id.video_layout, "field 'videoLayout'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields that bind sets, so a field added to bind must also be nulled
        // here.
        target.recyclerView = null;
        target.swipeToLoadView = null;
        target.mCommentBar = null;
        target.detailPlayer = null;
        target.mDuration = null;
        target.mBack = null;
        target.videoLayout = null;
    }
}
