// Stands for com.lzy.ninegrid.NineGirdImageContainer (not served): own code. One cell of the
// nine-grid, holding its ImageView.
package com.lzy.ninegrid;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class NineGirdImageContainer extends FrameLayout {
    private final ImageView imageView;

    public NineGirdImageContainer(Context context) {
        super(context);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(-1, -1));
    }

    public ImageView getImageView() {
        return imageView;
    }
}
