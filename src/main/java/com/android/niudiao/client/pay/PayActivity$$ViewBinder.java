/*
 * Binds PayActivity's annotated view fields to the views found in a given source, and clears them
 * again. bind looks up each required id, casts the view to the field's declared type and assigns
 * it; unbind sets the same six fields to null. The fields are written directly, so they must stay
 * non-private and in this package. The ids and types here must match PayActivity's @Bind
 * annotations.
 */
package com.android.niudiao.client.pay;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.niudiao.client.R;

public class PayActivity$$ViewBinder<T extends PayActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.btn_funciton, "field 'btnFunciton'");
        target.btnFunciton = (TextView) finder.castView(view, R.id.btn_funciton, "field 'btnFunciton'");
        view = (View) finder.findRequiredView(source, R.id.money, "field 'money'");
        target.money = (TextView) finder.castView(view, R.id.money, "field 'money'");

        view = (View) finder.findRequiredView(source, R.id.ali_radio, "field 'aliRadio'");
        target.aliRadio = (CheckBox) finder.castView(view, R.id.ali_radio, "field 'aliRadio'");
        view = (View) finder.findRequiredView(source, R.id.alipay_layout, "field 'alipayLayout'");
        target.alipayLayout = (LinearLayout) finder.castView(view, R.id.alipay_layout, "field 'alipayLayout'");
        view = (View) finder.findRequiredView(source, R.id.wx_radio, "field 'wxRadio'");
        target.wxRadio = (CheckBox) finder.castView(view, R.id.wx_radio, "field 'wxRadio'");
        view = (View) finder.findRequiredView(source, R.id.wxpay_layout, "field 'wxpayLayout'");
        target.wxpayLayout = (LinearLayout) finder.castView(view, R.id.wxpay_layout, "field 'wxpayLayout'");
    }

    @Override
    public void unbind(T target) {
        target.btnFunciton = null;
        target.money = null;

        target.aliRadio = null;
        target.alipayLayout = null;
        target.wxRadio = null;
        target.wxpayLayout = null;
    }
}
