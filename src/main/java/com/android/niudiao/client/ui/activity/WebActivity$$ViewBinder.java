/*
 * Binds the web screen's progress bar, web view and comment bar onto the activity's fields by
 * resource id, and sets those fields back to null on unbind. findRequiredView fails when an id is
 * absent from the inflated layout, so bind only completes when all three views exist. Each
 * field-name string is used only in that failure message.
 */
package com.android.niudiao.client.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.android.niudiao.client.R;
import com.android.niudiao.client.view.CommentBarView;

public class WebActivity$$ViewBinder<T extends com.android.niudiao.client.ui.activity.WebActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.progressbar, "field 'mProgressbar'");
        target.mProgressbar = finder.castView(view, R.id.progressbar, "field 'mProgressbar'");
        view = finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
        target.mWebView = finder.castView(view, R.id.webView, "field 'mWebView'");
        view = finder.findRequiredView(source, R.id.comment_bar, "field 'mCommentBar'");
        target.mCommentBar = finder.castView(view, R.id.comment_bar, "field 'mCommentBar'");
    }

    @Override
    public void unbind(T target) {
        target.mProgressbar = null;
        target.mWebView = null;
        target.mCommentBar = null;
    }
}
