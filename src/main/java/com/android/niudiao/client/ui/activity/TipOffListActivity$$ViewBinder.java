/*
 * Assigns TipOffListActivity.recyclerView from the view with id recyclerView through
 * findRequiredView and castView, and clears the field on unbind.
 */
package com.android.niudiao.client.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.android.niudiao.client.R;

public class TipOffListActivity$$ViewBinder<T extends TipOffListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.recyclerView, "field \'recyclerView\'");
        target.recyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field \'recyclerView\'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the field drops the activity's reference to the view.
        target.recyclerView = null;
    }
}
