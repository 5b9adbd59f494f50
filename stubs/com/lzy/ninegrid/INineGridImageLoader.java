// Stands for com.lzy.ninegrid.INineGridImageLoader (not served): own code. The app's image loader
// for the nine-grid and its preview, set with NineGridView.setImageLoader.
package com.lzy.ninegrid;

import android.content.Context;
import android.widget.ImageView;

public interface INineGridImageLoader {
    void displayNineGridImage(Context context, String url, ImageView imageView);

    void displayNineGridImage(Context context, String url, ImageView imageView, int width, int height);
}
