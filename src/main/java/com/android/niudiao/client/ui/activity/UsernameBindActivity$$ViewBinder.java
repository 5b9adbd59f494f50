/*
 * Binds the five views of UsernameBindActivity by id onto its fields in bind and clears them in
 * unbind. No listeners are set here, because the activity registers its own click handling in
 * onCreate. For that reason these fields must be bound before that code runs.
 */
package com.android.niudiao.client.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.niudiao.client.R;

public class UsernameBindActivity$$ViewBinder<T extends UsernameBindActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with an error quoting the field description when its id is absent, so the
    // layout must contain all five ids with the declared types.
    view = finder.findRequiredView(source, R.id.iv_design, "field 'ivDesign'");
    target.ivDesign = (ImageView) finder.castView(view, R.id.iv_design, "field 'ivDesign'");
    view = finder.findRequiredView(source, R.id.number_et, "field 'numberEt'");
    target.numberEt = (EditText) finder.castView(view, R.id.number_et, "field 'numberEt'");
    view = finder.findRequiredView(source, R.id.login, "field 'login'");
    target.login = (TextView) finder.castView(view, R.id.login, "field 'login'");
    view = finder.findRequiredView(source, R.id.rl_container, "field 'rlContainer'");
    target.rlContainer = (LinearLayout) finder.castView(view, R.id.rl_container, "field 'rlContainer'");
    view = finder.findRequiredView(source, R.id.times, "field 'times'");
    target.times = (TextView) finder.castView(view, R.id.times, "field 'times'");
  }

  @Override public void unbind(T target) {
    target.ivDesign = null;
    target.numberEt = null;
    target.login = null;
    target.rlContainer = null;
    target.times = null;
  }
}
