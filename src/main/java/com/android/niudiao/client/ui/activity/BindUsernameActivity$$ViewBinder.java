/*
 * Connects BindUsernameActivity's four fields to their views on bind and nulls them on unbind so
 * the views are not retained after the screen closes.
 */
package com.android.niudiao.client.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.niudiao.client.R;

public class BindUsernameActivity$$ViewBinder<T extends BindUsernameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The binding order differs from the field declarations, which does not matter because each
    // lookup is independent. A missing id fails the bind with the named field in the error.
    view = finder.findRequiredView(source, R.id.iv_design, "field 'ivDesign'");
    target.ivDesign = finder.castView(view, R.id.iv_design, "field 'ivDesign'");
    view = finder.findRequiredView(source, R.id.number_et, "field 'numberEt'");
    target.numberEt = finder.castView(view, R.id.number_et, "field 'numberEt'");
    view = finder.findRequiredView(source, R.id.login, "field 'login'");
    target.login = finder.castView(view, R.id.login, "field 'login'");
    view = finder.findRequiredView(source, R.id.rl_container, "field 'rlContainer'");
    target.rlContainer = finder.castView(view, R.id.rl_container, "field 'rlContainer'");
  }

  /**
   * Clears the same four fields that bind sets.
   */
  @Override public void unbind(T target) {
    target.ivDesign = null;
    target.numberEt = null;
    target.login = null;
    target.rlContainer = null;
  }
}
