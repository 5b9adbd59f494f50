/*
 * Callbacks a view holder implements when selected and later cleared.
 */
package com.android.niudiao.client.view;

public interface ItemTouchHelperViewHolder {

    void onItemSelected();

    void onItemClear();
}
