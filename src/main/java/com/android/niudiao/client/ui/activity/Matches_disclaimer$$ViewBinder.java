/*
 * Assigns the title_tab view of the disclaimer layout to titleTab. findRequiredView throws if the
 * id is missing, and unbind clears the field.
 */
package com.android.niudiao.client.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.niudiao.client.R;

public class Matches_disclaimer$$ViewBinder<T extends Matches_disclaimer>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.title_tab, "field 'titleTab'");
		target.titleTab = finder.castView(view, R.id.title_tab, "field 'titleTab'");
	}

	@Override
	public void unbind(T target) {
		target.titleTab = null;
	}
}
