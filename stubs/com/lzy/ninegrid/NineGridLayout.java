// Own layout shared by the two nine-grid stand-ins (com.lzy.ninegrid and com.shine.ninegrid
// NineGridView, not served). Lays out up to nine children: one alone at its own size and
// width/height ratio, four as 2x2, otherwise three per row, cells of the cell ratio.
package com.lzy.ninegrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class NineGridLayout extends ViewGroup {
    private final int gap;
    private float imageRatio = 1, singleImageRatio = 1;
    private int singleImageSize, cellWidth, cellHeight, columns;

    public NineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (3 * getResources().getDisplayMetrics().density);
    }

    /** Width / height of the cells when there are several images. */
    public void setImageRatio(float ratio) {
        imageRatio = ratio;
        requestLayout();
    }

    /** Width / height of a single image. */
    public void setSingleImageRatio(float ratio) {
        singleImageRatio = ratio;
        requestLayout();
    }

    /** Width in px of a single image; by default two thirds of the grid's width. */
    public void setSingleImageSize(int size) {
        singleImageSize = size;
        requestLayout();
    }

    private static float valid(float ratio) {
        return ratio > 0 && !Float.isInfinite(ratio) ? ratio : 1;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = (MeasureSpec.getMode(widthSpec) == MeasureSpec.UNSPECIFIED
                ? getResources().getDisplayMetrics().widthPixels : MeasureSpec.getSize(widthSpec))
                - getPaddingLeft() - getPaddingRight();
        int n = getChildCount(), height = 0;
        columns = n == 4 ? 2 : 3;
        if (n == 1) {
            cellWidth = singleImageSize > 0 ? Math.min(singleImageSize, width) : width * 2 / 3;
            cellHeight = (int) (cellWidth / valid(singleImageRatio));
            height = cellHeight;
        } else if (n > 1) {
            cellWidth = (width - 2 * gap) / 3;
            cellHeight = (int) (cellWidth / valid(imageRatio));
            int rows = (n + columns - 1) / columns;
            height = rows * cellHeight + (rows - 1) * gap;
        }
        for (int i = 0; i < n; i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            int left = getPaddingLeft() + (i % columns) * (cellWidth + gap);
            int top = getPaddingTop() + (i / columns) * (cellHeight + gap);
            getChildAt(i).layout(left, top, left + cellWidth, top + cellHeight);
        }
    }

    /** Keeps exactly count children, making missing ones with make. */
    protected void ensureChildren(int count, ChildFactory make) {
        while (getChildCount() > count) removeViewAt(getChildCount() - 1);
        while (getChildCount() < count) addView(make.create(getChildCount()));
        requestLayout();
    }

    protected interface ChildFactory {
        View create(int index);
    }
}
