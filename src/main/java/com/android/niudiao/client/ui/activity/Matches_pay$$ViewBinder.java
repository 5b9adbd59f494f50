/*
 * Connects Matches_pay to its layout. bind looks up six views by id on the source and casts each
 * into the activity field of the matching type. It also sends clicks on the pay button and on both
 * payment rows to onViewClicked, and unbind clears the same six fields.
 */
package com.android.niudiao.client.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.niudiao.client.R;

public class Matches_pay$$ViewBinder<T extends com.android.niudiao.client.ui.activity.Matches_pay> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing from the
    // layout, so the id, the field name and this text have to change together.
    view = finder.findRequiredView(source, R.id.bt_pay, "field 'btPay' and method 'onViewClicked'");
    target.btPay = finder.castView(view, R.id.bt_pay, "field 'btPay'");
    // The debouncing listener drops a click that follows another before the main thread has run
    // again, so a quick double tap on the pay button reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.wx_select, "field 'wxSelect'");
    target.wxSelect = finder.castView(view, R.id.wx_select, "field 'wxSelect'");
    view = finder.findRequiredView(source, R.id.wx_pay, "field 'wxPay' and method 'onViewClicked'");
    target.wxPay = finder.castView(view, R.id.wx_pay, "field 'wxPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.zfb_select, "field 'zfbSelect'");
    target.zfbSelect = finder.castView(view, R.id.zfb_select, "field 'zfbSelect'");
    view = finder.findRequiredView(source, R.id.zfb_pay, "field 'zfbPay' and method 'onViewClicked'");
    target.zfbPay = finder.castView(view, R.id.zfb_pay, "field 'zfbPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'");
    target.tv_money = finder.castView(view, R.id.tv_money, "field 'tv_money'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields lets the views be released after unbind, while the click listeners stay
    // attached to the views themselves.
    target.btPay = null;
    target.wxSelect = null;
    target.wxPay = null;
    target.zfbSelect = null;
    target.zfbPay = null;
    target.tv_money = null;
  }
}
