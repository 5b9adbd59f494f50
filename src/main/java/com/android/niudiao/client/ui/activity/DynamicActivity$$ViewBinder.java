/*
 * ButterKnife binder for DynamicActivity. bind looks up the three annotated views by id in the
 * given source and assigns them to the activity's fields, and unbind clears them again.
 */
package com.android.niudiao.client.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.android.niudiao.client.R;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

public class DynamicActivity$$ViewBinder<T extends DynamicActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the given field description when an id is absent from the
        // layout, and castView converts the view to the field's declared type.
        View view;
        view = finder.findRequiredView(source, R.id.iv_add, "field 'iv_add'");
        target.iv_add = finder.castView(view, R.id.iv_add, "field 'iv_add'");
        view = finder.findRequiredView(source, R.id.dynamic_rv, "field 'dynamic_rv'");
        target.dynamic_rv = finder.castView(view, R.id.dynamic_rv, "field 'dynamic_rv'");
        view = finder.findRequiredView(source, R.id.swipeToLoadView, "field 'swipeToLoadView'");
        target.swipeToLoadView = finder.castView(view, R.id.swipeToLoadView, "field 'swipeToLoadView'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields lets go of the views; afterwards the activity's event handlers see a
        // null swipeToLoadView and do nothing.
        target.iv_add = null;
        target.dynamic_rv = null;
        target.swipeToLoadView = null;
    }
}
