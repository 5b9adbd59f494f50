/*
 * Connects VerifyOldPhoneActivity's @Bind fields to views in the given source and clears them
 * again. bind must run after the layout exists, and unbind drops the references once the screen no
 * longer uses them.
 */
package com.android.niudiao.client.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.android.niudiao.client.R;

public class VerifyOldPhoneActivity$$ViewBinder<T extends VerifyOldPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each view is looked up by id with findRequiredView, which throws if the id is absent, and is
    // then cast to the field's type; the quoted field name is used in those error messages.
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
    view = finder.findRequiredView(source, R.id.other_tip, "field 'otherTitle'");
    target.otherTitle = finder.castView(view, R.id.other_tip, "field 'otherTitle'");
    view = finder.findRequiredView(source, R.id.other_login, "field 'otherLogin'");
    target.otherLogin = finder.castView(view, R.id.other_login, "field 'otherLogin'");
    view = finder.findRequiredView(source, R.id.iv_design, "field 'ivDesign'");
    target.ivDesign = finder.castView(view, R.id.iv_design, "field 'ivDesign'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field lets the views and their layout be freed even while the activity object
    // itself is still referenced.
    target.numberEt = null;
    target.codeEt = null;
    target.codeTip = null;
    target.login = null;
    target.rlContainer = null;
    target.tvQq = null;
    target.llQq = null;
    target.llWx = null;
    target.otherTitle = null;
    target.otherLogin = null;
    target.ivDesign = null;
  }
}
