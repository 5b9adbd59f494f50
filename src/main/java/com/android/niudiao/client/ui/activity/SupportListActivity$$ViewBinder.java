/*
 * Binds the activity's recyclerView field to the view with id recyclerView, failing through
 * findRequiredView if that view is absent; unbind sets the field back to null.
 */
package com.android.niudiao.client.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.android.niudiao.client.R;

public class SupportListActivity$$ViewBinder<T extends SupportListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.recyclerView, "field \'recyclerView\'");
        target.recyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field \'recyclerView\'");
    }

    @Override
    public void unbind(T target) {
        target.recyclerView = null;
    }
}
