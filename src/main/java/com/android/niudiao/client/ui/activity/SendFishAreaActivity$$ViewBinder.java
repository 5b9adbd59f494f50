/*
 * Binds the views of the fish-area publishing screen to the target's fields, wires two click
 * handlers, and clears the fields again on unbind. bind looks up each id in source through the
 * finder, which fails if a required view is absent. It casts each view to the field's type and
 * stores it. The areaAddress and chargeSelect views also get debounced listeners that call back
 * into the target. unbind nulls the same twelve fields, so the activity no longer holds these view
 * references.
 */
package com.android.niudiao.client.ui.activity;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.niudiao.client.R;

public class SendFishAreaActivity$$ViewBinder<T extends SendFishAreaActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;

        // The description string names the field and appears only in the error raised when the id
        // is missing or the cast fails.
        view = (View) finder.findRequiredView(source, R.id.areaName, "field 'mAreaName'");
        target.mAreaName = (EditText) finder.castView(view, R.id.areaName, "field 'mAreaName'");

        view = (View) finder.findRequiredView(source, R.id.phone, "field 'mPhone'");
        target.mPhone = (EditText) finder.castView(view, R.id.phone, "field 'mPhone'");

        view = (View) finder.findRequiredView(source, R.id.areaAddress, "field 'mAreaAddress' and method 'onAreaAddress'");
        target.mAreaAddress = (TextView) finder.castView(view, R.id.areaAddress, "field 'mAreaAddress'");
        // DebouncingOnClickListener drops clicks that arrive before the previous click has been
        // handled, so a quick double tap opens the province-city dialog only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onAreaAddress();
            }
        });

        view = (View) finder.findRequiredView(source, R.id.detailAddress, "field 'mDetailAddress'");
        target.mDetailAddress = (EditText) finder.castView(view, R.id.detailAddress, "field 'mDetailAddress'");

        view = (View) finder.findRequiredView(source, R.id.fishs, "field 'mFishs'");
        target.mFishs = (EditText) finder.castView(view, R.id.fishs, "field 'mFishs'");

        view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");

        view = (View) finder.findRequiredView(source, R.id.service, "field 'mService'");
        target.mService = (EditText) finder.castView(view, R.id.service, "field 'mService'");

        view = (View) finder.findRequiredView(source, R.id.des, "field 'mDes'");
        target.mDes = (EditText) finder.castView(view, R.id.des, "field 'mDes'");

        view = (View) finder.findRequiredView(source, R.id.charge, "field 'charge'");
        target.charge = (EditText) finder.castView(view, R.id.charge, "field 'charge'");

        view = (View) finder.findRequiredView(source, R.id.chargeSelect, "field 'chargeSelect' and method 'onChargeSelectClick'");
        target.chargeSelect = (TextView) finder.castView(view, R.id.chargeSelect, "field 'chargeSelect'");
        // The fee-type picker is wired the same way; the target method takes no arguments, so the
        // clicked view is ignored.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onChargeSelectClick();
            }
        });

        view = (View) finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
        target.mScrollView = (NestedScrollView) finder.castView(view, R.id.scrollView, "field 'mScrollView'");

        view = (View) finder.findRequiredView(source, R.id.recyclerImags, "field 'recyclerImags'");
        target.recyclerImags = (RecyclerView) finder.castView(view, R.id.recyclerImags, "field 'recyclerImags'");
    }

    @Override
    public void unbind(T target) {
        // Fields are cleared in the same order as in bind; only the target's references are
        // cleared, and the listeners set on the views are not removed.
        target.mAreaName = null;
        target.mPhone = null;
        target.mAreaAddress = null;
        target.mDetailAddress = null;
        target.mFishs = null;
        target.mRecyclerView = null;
        target.mService = null;
        target.mDes = null;
        target.charge = null;
        target.chargeSelect = null;
        target.mScrollView = null;
        target.recyclerImags = null;
    }
}
