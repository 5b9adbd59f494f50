package com.android.niudiao.client.ui.adapter.binder;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gaps of space between the cells of a grid whose rows mix full-width items (banner, titles)
 * with single-span cells. Full-width items get no gap; cells get space between columns and below,
 * and with includeEdge also along the outer left and right edges.
 */
public class PostItemDecoration extends RecyclerView.ItemDecoration {

    private boolean includeEdge;
    private int space;
    private GridLayoutManager.SpanSizeLookup spanSizeLookup;

    public PostItemDecoration(boolean includeEdge, int space, GridLayoutManager.SpanSizeLookup spanSizeLookup) {
        this.includeEdge = includeEdge;
        this.space = space;
        this.spanSizeLookup = spanSizeLookup;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || !(parent.getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        if (spanSizeLookup.getSpanSize(position) >= spanCount) {
            return;
        }
        int column = spanSizeLookup.getSpanIndex(position, spanCount);
        if (includeEdge) {
            outRect.left = space - column * space / spanCount;
            outRect.right = (column + 1) * space / spanCount;
        } else {
            outRect.left = column * space / spanCount;
            outRect.right = space - (column + 1) * space / spanCount;
        }
        outRect.bottom = space;
    }
}
