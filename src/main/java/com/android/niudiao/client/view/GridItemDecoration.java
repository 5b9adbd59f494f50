/*
 * Sets item offsets for a GridLayoutManager: each side gets half the spacing, so neighbours add up
 * to the full gap, and sides on the grid's outer border get the edge values instead. Rows are span
 * groups from the SpanSizeLookup: the top and bottom rows are the first and last groups, the left
 * edge is span index 0, and the right edge is an item followed by a new group. Spacings and edges
 * are in dp and converted to pixels on each call. groupStart and groupEnd are reset at the start
 * of getItemOffsets and read by the edge tests, so those tests depend on that order.
 */
package com.android.niudiao.client.view;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.TypedValue;
import android.view.View;

public class GridItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Returned for positions at or past the item count, so the last item's "next" group always
     * differs from its own.
     */
    private static int GROUP_INDEX_OUT_OF_BOUND = -1;
    /**
     * Group index of the last adapter item; isBottomEdge compares against it.
     */
    private int groupEnd;
    private int groupStart;
    /**
     * The two shorter constructors leave both edges at 0, so outer sides get no offset.
     */
    private int horizontalEdge=0;
    private int verticalEdge=0;
    private int verticalSpacing;
    private int horizontalSpacing;

    public GridItemDecoration(int spacing) {
        verticalSpacing = spacing;
        horizontalSpacing = spacing;
    }

    public GridItemDecoration(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    public GridItemDecoration(int horizontalSpacing, int verticalSpacing,int horizantalEdge,int verticalEdge) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.horizontalEdge = horizantalEdge;
        this.verticalEdge = verticalEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // All four values are dp, converted with the view's display metrics.
        int horizontal = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, horizontalSpacing, view.getResources().getDisplayMetrics());
        int vertical = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, verticalSpacing, view.getResources().getDisplayMetrics());
        int horizontalEdgeDP = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, horizontalEdge, view.getResources().getDisplayMetrics());
        int verticalEdgeDP = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, verticalEdge, view.getResources().getDisplayMetrics());
        // Uses the adapter's item count, not the number of attached children, so the last row is
        // known even when off screen.
        int childCount = parent.getAdapter().getItemCount();//child总数
        int childIndex = parent.getChildLayoutPosition(view);//获取子view的index值
        int spanCount = getSpanCount(parent);//获取spanCount

        int groupCount = getSpanGroupIndex(parent, childCount - 1, spanCount);//最后一个view，所属于的group
        int groupIndex = getSpanGroupIndex(parent, childIndex, spanCount);//当前view，所属于的group
        int spanIndex = getSpanIndex(parent, childIndex, spanCount);//当时view，所在所属group中的index

        groupStart = 0;//开始group的index
        groupEnd = groupCount;//结束group的index

        RecyclerView.Adapter adp = parent.getAdapter();
        // Span lookups only work with GridLayoutManager; for other layout managers the offsets
        // are left unchanged.
        if (spanCount < 1 || !(parent.getLayoutManager() instanceof GridLayoutManager))
            return;
        // Top and bottom take half of horizontalSpacing, left and right half of verticalSpacing.
        // Example: 10 dp at density 2 is 20 px, so each side gets 10 px and two stacked items are
        // 20 px apart.
        outRect.top = (int) (horizontal / 2.0);
        outRect.bottom = (int) (horizontal / 2.0);
        outRect.left = (int) (vertical / 2.0);
        outRect.right = (int) (vertical / 2.0);
        /**最后一列设置为边缘间距*/
        if (isRightEdge(parent, childIndex, spanCount)) {
            outRect.right = verticalEdgeDP;
        }
        /**最后一行设置为边缘间距*/
        if (isBottomEdge(groupIndex)) {
            outRect.bottom = horizontalEdgeDP;
        }
        /**第一列设置为边缘间距*/
        if (isLeftEdge(spanIndex)) {
            outRect.left = verticalEdgeDP;
        }
        /**第一行设置为边缘间距*/
        if (isTopIndex(groupIndex)) {
            outRect.top = horizontalEdgeDP;
        }

    }

    private boolean isLeftEdge(int spanIndex) {
        return spanIndex == 0;
    }

    private boolean isTopIndex(int groupIndex) {
        return groupIndex == groupStart;
    }

    /**
     判断是否为最后一列
     */
    private boolean isRightEdge(RecyclerView parent, int childIndex, int spanCount) {
        // In any row but the last, an item followed by a new group is at the right edge even if
        // the row is not full. In the last row the spans must fill it: with spanCount 3 and two
        // items of size 1, the second ends at 1+1 = 2, not 3, so it keeps half spacing.
        boolean rightEdge = true;
        int groupIndex = getSpanGroupIndex(parent, childIndex, spanCount);
        int nextGroupIndex = getSpanGroupIndex(parent, childIndex + 1, spanCount);

        if (groupIndex != nextGroupIndex) {//如果不在同一行
            if (isBottomEdge(groupIndex)) {//最后一行，需看spanSize之和是否填满一行
                int spanIndex = getSpanIndex(parent, childIndex, spanCount);
                int sumOfSpanSize = spanIndex + getSpanSize(parent, childIndex);
                if (spanCount != sumOfSpanSize) {
                    rightEdge = false;
                }
            }

        } else {//如果在同一行
            rightEdge = false;
        }
        return rightEdge;
    }

    /**
     判断，是否为最后一行
     */
    private boolean isBottomEdge(int groupIndex) {
        return groupIndex == groupEnd;
    }

    /**
     获取 item spanSize
     */
    private int getSpanSize(RecyclerView parent, int childIndex) {
        // Called only after getItemOffsets has checked for GridLayoutManager, so -1 is not reached
        // there.
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager)
            return ((GridLayoutManager) layoutManager).getSpanSizeLookup().getSpanSize(childIndex);
        return -1;
    }

    /**
     获取 当前 item 的spanIndex
     */
    private int getSpanIndex(RecyclerView parent, int childIndex, int spanCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager)
            return ((GridLayoutManager) layoutManager).getSpanSizeLookup().getSpanIndex(childIndex, spanCount);
        return -1;
    }

    /**
     当前子view所属于的group
     */
    private int getSpanGroupIndex(RecyclerView parent, int childIndex, int spanCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        RecyclerView.Adapter adapter = parent.getAdapter();
        int childCount = adapter.getItemCount();
        // childIndex+1 for the last item is out of range here and yields -1.
        if (childIndex < childCount)
            if (layoutManager instanceof GridLayoutManager)
                return ((GridLayoutManager) layoutManager).getSpanSizeLookup().getSpanGroupIndex(childIndex, spanCount);
        return GROUP_INDEX_OUT_OF_BOUND;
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
