package com.android.niudiao.client.view;

/**
 * Callback for a tapped list row; o is the row's item.
 */
public interface RecyclerViewItemClick {
    void itemClick(Object o);
}
