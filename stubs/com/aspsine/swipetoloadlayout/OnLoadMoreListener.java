// Stands for com.aspsine.swipetoloadlayout.OnLoadMoreListener (not served): own code.
package com.aspsine.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
