package com.android.niudiao.client.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.android.niudiao.client.R;
import com.android.niudiao.client.widget.TabWidget;

/**
 * Looks up the tab bar, the content frame and the fullscreen video container of MainActivity's
 * layout by id and assigns them to the activity's fields. findRequiredView throws when an id is
 * missing.
 */
public class MainActivity$$ViewBinder<T extends MainActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tab, "field 'tabWidget'");
		target.tabWidget = finder.castView(view, R.id.tab, "field 'tabWidget'");
		view = finder.findRequiredView(source, R.id.content, "field 'content'");
		target.content = finder.castView(view, R.id.content, "field 'content'");
		view = finder.findRequiredView(source, R.id.video_full_container, "field 'videoFullContainer'");
		target.videoFullContainer = finder.castView(view, R.id.video_full_container, "field 'videoFullContainer'");
	}

	/**
	 * Clears the three fields when the activity unbinds.
	 */
	@Override
	public void unbind(T target) {
		target.tabWidget = null;
		target.content = null;
		target.videoFullContainer = null;
	}
}
