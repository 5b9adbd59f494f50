/*
 * Fills the @Bind view fields of PhoneLoginActivity from its layout and clears them again. bind
 * looks up each id and casts the view to the field's type; unbind sets every field back to null so
 * the activity no longer holds its views.
 */
package com.android.niudiao.client.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.niudiao.client.R;

public class PhoneLoginActivity$$ViewBinder<T extends PhoneLoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when an id is absent from source, so
   * every id declared on the activity must exist in the layout it inflates.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.number_et, "field 'numberEt'");
    target.numberEt = finder.castView(view, R.id.number_et, "field 'numberEt'");
    view = finder.findRequiredView(source, R.id.code_et, "field 'codeEt'");
    target.codeEt = finder.castView(view, R.id.code_et, "field 'codeEt'");
    view = finder.findRequiredView(source, R.id.code_tip, "field 'codeTip'");
    target.codeTip = finder.castView(view, R.id.code_tip, "field 'codeTip'");
    view = finder.findRequiredView(source, R.id.login, "field 'login'");
    target.login = finder.castView(view, R.id.login, "field 'login'");
    view = finder.findRequiredView(source, R.id.rl_container, "field 'rlContainer'");
    target.rlContainer = finder.castView(view, R.id.rl_container, "field 'rlContainer'");
    view = finder.findRequiredView(source, R.id.tv_qq, "field 'tvQq'");
    target.tvQq = finder.castView(view, R.id.tv_qq, "field 'tvQq'");
    view = finder.findRequiredView(source, R.id.ll_qq, "field 'llQq'");
    target.llQq = finder.castView(view, R.id.ll_qq, "field 'llQq'");
    view = finder.findRequiredView(source, R.id.ll_wx, "field 'llWx'");
    target.llWx = finder.castView(view, R.id.ll_wx, "field 'llWx'");
  }

  /**
   * Any field added to bind must be nulled here as well, or the activity keeps references to its
   * views after unbinding.
   */
  @Override public void unbind(T target) {
    target.numberEt = null;
    target.codeEt = null;
    target.codeTip = null;
    target.login = null;
    target.rlContainer = null;
    target.tvQq = null;
    target.llQq = null;
    target.llWx = null;
  }
}
