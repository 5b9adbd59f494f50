/*
 * Binds SearchresultActivity's six view fields by id for ButterKnife and clears them on unbind,
 * following the same find, cast and assign pattern as the search screen's binder.
 */
package com.android.niudiao.client.ui.activity;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.niudiao.client.R;

public class SearchresultActivity$$ViewBinder<T extends SearchresultActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id or a wrong view type fails here with the field named in the message, so
        // activity_search_result must contain all six views.
        view = finder.findRequiredView(source, R.id.search_ss, "field 'searchSs'");
        target.searchSs = finder.castView(view, R.id.search_ss, "field 'searchSs'");
        view = finder.findRequiredView(source, R.id.edt_search, "field 'edtSearch'");
        target.edtSearch = finder.castView(view, R.id.edt_search, "field 'edtSearch'");
        view = finder.findRequiredView(source, R.id.layout_search, "field 'layoutSearch'");
        target.layoutSearch = finder.castView(view, R.id.layout_search, "field 'layoutSearch'");
        view = finder.findRequiredView(source, R.id.right_tab, "field 'rightTab'");
        target.rightTab = finder.castView(view, R.id.right_tab, "field 'rightTab'");
        view = finder.findRequiredView(source, R.id.app_bar_layout, "field 'appBarLayout'");
        target.appBarLayout = finder.castView(view, R.id.app_bar_layout, "field 'appBarLayout'");
        // fragmentLayout is the container the activity adds its result fragment to, using the same
        // id.
        view = finder.findRequiredView(source, R.id.fragment_layout, "field 'fragmentLayout'");
        target.fragmentLayout = finder.castView(view, R.id.fragment_layout, "field 'fragmentLayout'");
    }

    /**
     * Nulls every bound field so the views are no longer referenced after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.searchSs = null;
        target.edtSearch = null;
        target.layoutSearch = null;
        target.rightTab = null;
        target.appBarLayout = null;
        target.fragmentLayout = null;
    }
}
