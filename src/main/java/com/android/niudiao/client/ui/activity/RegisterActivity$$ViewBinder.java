/*
 * Binds each annotated RegisterActivity field to its view by id: the number and code inputs, the
 * code button, the next-step button, the container and the QQ and WeChat rows. Each view is looked
 * up as required and cast to the field's type. unbind sets every one of these fields back to null.
 */
package com.android.niudiao.client.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.niudiao.client.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the inflated layout, and the quoted field
    // name identifies which binding broke.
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

  @Override
  public void unbind(T target) {
    // After this the activity must not touch these fields, since every view reference here becomes
    // null.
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
