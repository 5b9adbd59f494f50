// Stands for com.bigkoo.pickerview.listener.OnOptionsSelectListener (not served): own code. Gets the
// chosen index of each level (0 for levels without data) and the confirm button.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
