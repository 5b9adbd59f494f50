// Stands for the swipe library's item manager behind RecyclerSwipeAdapter.mItemManger (not served):
// own code. Remembers the one open position, so recycled rows show the right state.
package com.daimajia.swipe.adapters;

import android.view.View;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SwipeItemManager {
    private final RecyclerSwipeAdapter<?> adapter;
    private final Map<SwipeLayout, Integer> shown = new HashMap<>();
    private final Set<SwipeLayout> hooked = new HashSet<>();
    private int openPosition = -1;

    SwipeItemManager(RecyclerSwipeAdapter<?> adapter) {
        this.adapter = adapter;
    }

    public void bindView(View itemView, int position) {
        final SwipeLayout layout = (SwipeLayout) itemView.findViewById(adapter.getSwipeLayoutResourceId(position));
        if (hooked.add(layout)) {
            layout.addSwipeListener(new SimpleSwipeListener() {
                @Override
                public void onOpen(SwipeLayout l) {
                    Integer p = shown.get(l);
                    if (p == null) return;
                    openPosition = p;
                    for (SwipeLayout other : shown.keySet()) if (other != l) other.close(true);
                }

                @Override
                public void onClose(SwipeLayout l) {
                    Integer p = shown.get(l);
                    if (p != null && p == openPosition) openPosition = -1;
                }
            });
        }
        shown.put(layout, position);
        if (position == openPosition) layout.open(false); else layout.close(false);
    }

    public void closeItem(int position) {
        if (openPosition == position) openPosition = -1;
        for (Map.Entry<SwipeLayout, Integer> e : shown.entrySet()) if (e.getValue() == position) e.getKey().close(true);
    }

    public void removeShownLayouts(SwipeLayout layout) {
        shown.remove(layout);
    }

    public void closeAllItems() {
        openPosition = -1;
        for (SwipeLayout l : shown.keySet()) l.close(true);
    }
}
