/*
 * Wires BindPhoneActivity's eleven annotated fields to views, looking each one up by id and
 * casting it to the field's type. unbind sets every field back to null so no view outlives the
 * activity through these references.
 */
package com.android.niudiao.client.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.niudiao.client.R;

public class BindPhoneActivity$$ViewBinder<T extends BindPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description when the id is absent. Every one of
    // these views must therefore exist in the bound layout, including tvQq, llQq, llWx and
    // ivDesign, which the activity never uses after binding.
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
    // ivDesign is declared apart from the other fields but is bound in the same way.
    view = finder.findRequiredView(source, R.id.iv_design, "field 'ivDesign'");
    target.ivDesign = finder.castView(view, R.id.iv_design, "field 'ivDesign'");
  }

  /**
   * Clears exactly the fields that bind sets. A field added to one method needs to be added to the
   * other as well.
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
    target.otherTitle = null;
    target.otherLogin = null;
    target.ivDesign = null;
  }
}
