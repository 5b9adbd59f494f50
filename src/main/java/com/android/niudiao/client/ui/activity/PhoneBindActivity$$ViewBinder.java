/*
 * Binds eleven PhoneBindActivity fields to layout views by id, casting each view to the field's
 * declared type. findRequiredView throws when an id is missing, so the layout must contain every
 * one of them. That includes tv_qq, ll_qq and ll_wx, which the activity's own code never
 * references. unbind sets all eleven fields back to null.
 */
package com.android.niudiao.client.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.niudiao.client.R;

public class PhoneBindActivity$$ViewBinder<T extends PhoneBindActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each description string names the field and is used by ButterKnife in its error message when
   * lookup or casting fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.number_et, "field 'numberEt'");
    target.numberEt = (EditText) finder.castView(view, R.id.number_et, "field 'numberEt'");
    view = finder.findRequiredView(source, R.id.code_et, "field 'codeEt'");
    target.codeEt = (EditText) finder.castView(view, R.id.code_et, "field 'codeEt'");
    view = finder.findRequiredView(source, R.id.code_tip, "field 'codeTip'");
    target.codeTip = (TextView) finder.castView(view, R.id.code_tip, "field 'codeTip'");
    view = finder.findRequiredView(source, R.id.login, "field 'login'");
    target.login = (TextView) finder.castView(view, R.id.login, "field 'login'");
    view = finder.findRequiredView(source, R.id.rl_container, "field 'rlContainer'");
    target.rlContainer = (LinearLayout) finder.castView(view, R.id.rl_container, "field 'rlContainer'");
    view = finder.findRequiredView(source, R.id.tv_qq, "field 'tvQq'");
    target.tvQq = (TextView) finder.castView(view, R.id.tv_qq, "field 'tvQq'");
    view = finder.findRequiredView(source, R.id.ll_qq, "field 'llQq'");
    target.llQq = (LinearLayout) finder.castView(view, R.id.ll_qq, "field 'llQq'");
    view = finder.findRequiredView(source, R.id.ll_wx, "field 'llWx'");
    target.llWx = (LinearLayout) finder.castView(view, R.id.ll_wx, "field 'llWx'");
    // The field otherTitle is bound to the id other_tip. The names differ, so searching for one
    // does not find the other.
    view = finder.findRequiredView(source, R.id.other_tip, "field 'otherTitle'");
    target.otherTitle = (TextView) finder.castView(view, R.id.other_tip, "field 'otherTitle'");
    view = finder.findRequiredView(source, R.id.other_login, "field 'otherLogin'");
    target.otherLogin = (LinearLayout) finder.castView(view, R.id.other_login, "field 'otherLogin'");
    view = finder.findRequiredView(source, R.id.iv_design, "field 'ivDesign'");
    target.ivDesign = (ImageView) finder.castView(view, R.id.iv_design, "field 'ivDesign'");
  }

  /**
   * Once cleared, the fields no longer keep the views reachable, and any access after unbind sees
   * null.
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
