/*
 * Connects ProgramFragmentItem's layout to its fields. bind looks up each required view by id in
 * source and casts it into the matching field. It also attaches debounced click listeners that
 * call onArrowClick for the arrow and onHideButtonClick for the button layout. unbind nulls the
 * six view fields so the fragment no longer holds them; the listeners stay attached to the views.
 */
package com.android.niudiao.client.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.niudiao.client.R;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ProgramFragmentItem$$ViewBinder<T extends ProgramFragmentItem> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is not in the layout, and the quoted text names the
        // field in that error.
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.swipeToLoadView, "field 'swipeToLoadView'");
        target.swipeToLoadView = finder.castView(view, R.id.swipeToLoadView, "field 'swipeToLoadView'");
        view = finder.findRequiredView(source, R.id.id_flowlayout, "field 'mFlowLayout'");
        target.mFlowLayout = finder.castView(view, R.id.id_flowlayout, "field 'mFlowLayout'");
        // The arrow view is found once and serves both the mArrow field and the click listener, so
        // its description names both.
        view = finder.findRequiredView(source, R.id.arrow, "field 'mArrow' and method 'onArrowClick'");
        target.mArrow = finder.castView(view, R.id.arrow, "field 'mArrow'");
        // The debouncing listener drops a click that arrives before an earlier debounced click has
        // been handled, so a double tap toggles the panel only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onArrowClick();
            }
        });
        view = finder.findRequiredView(source, R.id.b_layout, "field 'mBottomLayout'");
        target.mBottomLayout = finder.castView(view, R.id.b_layout, "field 'mBottomLayout'");
        view = finder.findRequiredView(source, R.id.flowlayout, "field 'mBottomFlowLayout'");
        target.mBottomFlowLayout = finder.castView(view, R.id.flowlayout, "field 'mBottomFlowLayout'");
        // buttonLayout is only looked up for its listener; no field keeps it, which is why unbind
        // has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.buttonLayout, "method 'onHideButtonClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHideButtonClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.recyclerView = null;
        target.swipeToLoadView = null;
        target.mFlowLayout = null;
        target.mArrow = null;
        target.mBottomLayout = null;
        target.mBottomFlowLayout = null;
    }
}
