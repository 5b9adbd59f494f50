/*
 * Binds the two views FragmentItem2 uses by resource id: bind finds each view in the source and
 * stores the cast view in the target's field. unbind clears both fields, so the fragment keeps no
 * view references after teardown.
 */
package com.android.niudiao.client.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.android.niudiao.client.R;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

public class FragmentItem2$$ViewBinder<T extends FragmentItem2> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the source, and its message names the
        // field being bound.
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
