// Stands for com.aspsine.swipetoloadlayout.OnRefreshListener (not served): own code.
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
