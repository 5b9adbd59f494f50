/*
 * Callbacks an adapter implements for item moves and dismissals by position.
 */
package com.android.niudiao.client.view;

public interface ItemTouchHelperAdapter {

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);

    void onItemMoved(int positionStart, int itemCount);
}
