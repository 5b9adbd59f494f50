/*
 * Connects the four @Bind fields of DynamicWriteActivity to their views. bind looks up each id in
 * the source and casts the view, failing with the quoted field name if the view is missing or of
 * another type. unbind sets the same fields back to null.
 */
package com.android.niudiao.client.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.niudiao.client.R;

public class DynamicWriteActivity$$ViewBinder<T extends DynamicWriteActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Reused for each lookup, then cast and assigned to the matching field.
        View view;
        view = finder.findRequiredView(source, R.id.input, "field 'input'");
        target.input = (EditText) finder.castView(view, R.id.input, "field 'input'");
        view = finder.findRequiredView(source, R.id.tv_count_limit, "field 'tvCountLimit'");
        target.tvCountLimit = (TextView) finder.castView(view, R.id.tv_count_limit, "field 'tvCountLimit'");
        view = finder.findRequiredView(source, R.id.rl_container, "field 'rlContainer'");
        target.rlContainer = (RelativeLayout) finder.castView(view, R.id.rl_container, "field 'rlContainer'");
        view = finder.findRequiredView(source, R.id.recycler, "field 'recyclerView'");
        target.recyclerView = (RecyclerView) finder.castView(view, R.id.recycler, "field 'recyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.input = null;
        target.tvCountLimit = null;
        target.rlContainer = null;
        target.recyclerView = null;
    }
}
