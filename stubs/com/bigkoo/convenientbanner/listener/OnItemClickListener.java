// Stands for com.bigkoo.convenientbanner.listener.OnItemClickListener (not served): own code.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
