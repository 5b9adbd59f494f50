/*
 * Spaces grid items evenly, taking the column as position % spanCount, so each item is assumed to
 * take one span. With includeEdge the outer border also gets the full spacing: for spacing 30 and
 * 3 columns, left/right are 30/10, 20/20 and 10/30, and every gap is 30. Without it they are 0/20,
 * 10/10 and 20/0, and only rows after the first get a top offset.
 */
package com.android.niudiao.client.view;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.TypedValue;
import android.view.View;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spaceing;
    private boolean includeEdge;

    public GridSpacingItemDecoration(int  spaceing, boolean includeEdge) {
        this.spaceing = spaceing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanCount = getSpanCount(parent);
        // Without a grid layout manager the count is -1 and the offsets are left unchanged.
        if(spanCount<0)return;

        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount; // item column

        // The PX unit leaves the number unchanged, so spaceing is taken as pixels.
        int spacePX = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, spaceing, view.getResources().getDisplayMetrics());

        if (includeEdge) {
            outRect.left = spacePX - column * spacePX / spanCount; // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * spacePX / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

            // Only the first row gets a top offset; every item gets a bottom one, so rows are
            // separated by exactly one spacing.
            if (position < spanCount) { // top edge
                outRect.top = spacePX;
            }
            outRect.bottom = spacePX; // item bottom
        } else {
            outRect.left = column * spacePX / spanCount; // column * ((1f / spanCount) * spacing)
            outRect.right = spacePX - (column + 1) * spacePX / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
            if (position >= spanCount) {
                outRect.top = spacePX; // item top
            }
        }
    }

    /**
     获取 列数
     */
    protected int getSpanCount(RecyclerView parent) {
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }
}
