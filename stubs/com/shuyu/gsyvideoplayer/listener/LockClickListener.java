// Stands for com.shuyu.gsyvideoplayer.listener.LockClickListener (not served): own code. Told when
// the full-screen lock button locks (true) or unlocks the player's controls.
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

public interface LockClickListener {
    void onClick(View view, boolean lock);
}
