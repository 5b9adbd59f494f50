/*
 * Binds and unbinds SearchActivity's view fields for ButterKnife: bind looks each id up in the
 * source, casts it to the field's type and stores it on the target, and unbind sets the same
 * fields back to null.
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

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each found view is cast and assigned before the
        // next lookup.
        View view;
        // findRequiredView fails with a message built from the description string when the id is
        // absent, so every view listed here must exist in activity_search; castView likewise
        // reports a type mismatch naming the field.
        view = finder.findRequiredView(source, R.id.edt_search, "field 'edtSearch'");
        target.edtSearch = finder.castView(view, R.id.edt_search, "field 'edtSearch'");
        view = finder.findRequiredView(source, R.id.layout_search, "field 'layoutSearch'");
        target.layoutSearch = finder.castView(view, R.id.layout_search, "field 'layoutSearch'");
        view = finder.findRequiredView(source, R.id.right_tab, "field 'rightTab'");
        target.rightTab = finder.castView(view, R.id.right_tab, "field 'rightTab'");
        view = finder.findRequiredView(source, R.id.app_bar_layout, "field 'appBarLayout'");
        target.appBarLayout = finder.castView(view, R.id.app_bar_layout, "field 'appBarLayout'");
        view = finder.findRequiredView(source, R.id.search_tv1, "field 'searchTv1'");
        target.searchTv1 = finder.castView(view, R.id.search_tv1, "field 'searchTv1'");
        view = finder.findRequiredView(source, R.id.search_tv2, "field 'searchTv2'");
        target.searchTv2 = finder.castView(view, R.id.search_tv2, "field 'searchTv2'");
        view = finder.findRequiredView(source, R.id.search_tv3, "field 'searchTv3'");
        target.searchTv3 = finder.castView(view, R.id.search_tv3, "field 'searchTv3'");
        view = finder.findRequiredView(source, R.id.search_tv4, "field 'searchTv4'");
        target.searchTv4 = finder.castView(view, R.id.search_tv4, "field 'searchTv4'");
        view = finder.findRequiredView(source, R.id.search_ss, "field 'searchSs'");
        target.searchSs = finder.castView(view, R.id.search_ss, "field 'searchSs'");
        // The field is assigned by its exact name, history_layout, so renaming it in the activity
        // requires the same change here.
        view = finder.findRequiredView(source, R.id.history_layout, "field 'history_layout'");
        target.history_layout = finder.castView(view, R.id.history_layout, "field 'history_layout'");
        view = finder.findRequiredView(source, R.id.search_del, "field 'searchDel'");
        target.searchDel = finder.castView(view, R.id.search_del, "field 'searchDel'");
    }

    /**
     * Clears every reference so the activity no longer holds its views once unbound; any use of a
     * field after this sees null.
     */
    @Override
    public void unbind(T target) {
        target.edtSearch = null;
        target.layoutSearch = null;
        target.rightTab = null;
        target.appBarLayout = null;
        target.searchTv1 = null;
        target.searchTv2 = null;
        target.searchTv3 = null;
        target.searchTv4 = null;
        target.searchSs = null;
        target.history_layout = null;
        target.searchDel = null;
    }
}
