// Stands for com.zhy.view.flowlayout.TagFlowLayout (not served): own FlowLayout of tags from a
// TagAdapter. A tap toggles the tag's selection (View.setSelected, up to setMaxSelectCount tags;
// 0 selects none, -1 no limit) and then calls the OnTagClickListener.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TagFlowLayout extends FlowLayout {
    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter adapter;
    private OnTagClickListener listener;
    private int maxSelect = -1;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxSelectCount(int count) {
        maxSelect = count;
    }

    public void setOnTagClickListener(OnTagClickListener l) {
        listener = l;
    }

    public TagAdapter getAdapter() {
        return adapter;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter tagAdapter) {
        adapter = tagAdapter;
        adapter.layout = this;
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View v = adapter.getView(this, i, adapter.getItem(i));
            v.setOnClickListener(view -> click(view, position));
            addView(v);
        }
        showSelection();
    }

    private void click(View view, int position) {
        if (maxSelect != 0) {
            if (!adapter.selected.remove(position)) {
                if (maxSelect == 1) adapter.selected.clear();
                if (maxSelect < 0 || adapter.selected.size() < maxSelect) adapter.selected.add(position);
            }
            showSelection();
        }
        if (listener != null) listener.onTagClick(view, position, this);
    }

    void showSelection() {
        // Marks the adapter's own view with setSelected. TagFlowLayout wraps each tag in a
        // checkable TagView and sets its checked state, so selectors keyed to state_checked never
        // react in this stub.
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setSelected(adapter.selected.contains(i));
    }
}
