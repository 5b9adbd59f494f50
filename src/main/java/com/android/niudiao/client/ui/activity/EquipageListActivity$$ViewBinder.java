/*
 * ButterKnife binder for EquipageListActivity. bind finds the RecyclerView and SwipeToLoadLayout
 * by id and assigns them to the activity's fields, and unbind clears both.
 */
package com.android.niudiao.client.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.android.niudiao.client.R;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

public class EquipageListActivity$$ViewBinder<T extends EquipageListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id makes findRequiredView fail, naming the field in its message; castView then
        // converts the view to the field's type.
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.swipeToLoadView, "field 'swipeToLoadView'");
        target.swipeToLoadView = finder.castView(view, R.id.swipeToLoadView, "field 'swipeToLoadView'");
    }

    @Override
    public void unbind(T target) {
        target.recyclerView = null;
        target.swipeToLoadView = null;
    }
}
