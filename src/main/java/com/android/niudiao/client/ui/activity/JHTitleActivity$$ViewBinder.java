package com.android.niudiao.client.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.niudiao.client.R;

/**
 * Connects the views of JHTitleActivity's layout to its fields and routes clicks on history,
 * get_jf and img2Frame to the activity's onClick. findRequiredView throws when an id is missing
 * from the layout, so every id listed here must exist there. DebouncingOnClickListener drops
 * clicks that come right after another one, so a double tap does not open two screens. img2Frame
 * gets only a listener and no field.
 */
public class JHTitleActivity$$ViewBinder<T extends JHTitleActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.fish_point, "field 'fish_point'");
		target.fish_point = finder.castView(view, R.id.fish_point, "field 'fish_point'");
		view = finder.findRequiredView(source, R.id.circle, "field 'mCircle'");
		target.mCircle = finder.castView(view, R.id.circle, "field 'mCircle'");
		view = finder.findRequiredView(source, R.id.dashboard_layout, "field 'mDashboardLayout'");
		target.mDashboardLayout = finder.castView(view, R.id.dashboard_layout, "field 'mDashboardLayout'");
		view = finder.findRequiredView(source, R.id.history, "field 'history' and method 'onClick'");
		target.history = finder.castView(view, R.id.history, "field 'history'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.time_bucket, "field 'timeBucket'");
		target.timeBucket = finder.castView(view, R.id.time_bucket, "field 'timeBucket'");
		view = finder.findRequiredView(source, R.id.jf, "field 'jf'");
		target.jf = finder.castView(view, R.id.jf, "field 'jf'");
		view = finder.findRequiredView(source, R.id.get_jf, "field 'getJf' and method 'onClick'");
		target.getJf = finder.castView(view, R.id.get_jf, "field 'getJf'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.title, "field 'title'");
		target.title = finder.castView(view, R.id.title, "field 'title'");
		view = finder.findRequiredView(source, R.id.score, "field 'score'");
		target.score = finder.castView(view, R.id.score, "field 'score'");
		view = finder.findRequiredView(source, R.id.percent, "field 'percent'");
		target.percent = finder.castView(view, R.id.percent, "field 'percent'");
		view = finder.findRequiredView(source, R.id.img2Frame, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	/**
	 * Clears only the fields. The click listeners stay on the views, and img2Frame has no field to
	 * clear.
	 */
	@Override
	public void unbind(T target) {
		target.fish_point = null;
		target.mCircle = null;
		target.mDashboardLayout = null;
		target.history = null;
		target.timeBucket = null;
		target.jf = null;
		target.getJf = null;
		target.title = null;
		target.score = null;
		target.percent = null;
	}
}
