package com.android.niudiao.client.view.ptr;

import android.content.Context;
import android.util.AttributeSet;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * The app's pull-to-refresh / pull-to-load-more container; the list it wraps is its first child.
 */
public class ArtLiveSwipeToLoadView extends SwipeToLoadLayout {

    public ArtLiveSwipeToLoadView(Context context) {
        super(context);
    }

    public ArtLiveSwipeToLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
