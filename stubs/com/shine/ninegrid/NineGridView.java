// Stands for com.shine.ninegrid.NineGridView (not served): own nine-grid of images. Shows the
// adapter's images (up to nine) through the loader set with setImageLoader; a tap goes to the
// adapter's onImageItemClick.
package com.shine.ninegrid;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lzy.ninegrid.NineGridLayout;
import com.shine.ninegrid.preview.NineGridViewClickAdapter;

import java.util.List;

public class NineGridView extends NineGridLayout {
    public interface ImageLoader {
        void onDisplayImage(Context context, ImageView imageView, String url);

        /** A cached bitmap for url, or null to have onDisplayImage load it. */
        Bitmap getCacheImage(String url);
    }

    private static ImageLoader imageLoader;
    private NineGridViewClickAdapter adapter;

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setImageLoader(ImageLoader loader) {
        imageLoader = loader;
    }

    public void setAdapter(NineGridViewClickAdapter gridAdapter) {
        adapter = gridAdapter;
        final List<NineImageInfo> infos = adapter.getImageInfo();
        ensureChildren(Math.min(infos.size(), 9), index -> {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setOnClickListener(v -> adapter.onImageItemClick(getContext(), this, index, adapter.getImageInfo()));
            return image;
        });
        for (int i = 0; i < getChildCount(); i++) {
            ImageView image = (ImageView) getChildAt(i);
            String url = infos.get(i).thumbnailUrl;
            Bitmap cached = imageLoader == null ? null : imageLoader.getCacheImage(url);
            if (cached != null) image.setImageBitmap(cached);
            else if (imageLoader != null) imageLoader.onDisplayImage(getContext(), image, url);
        }
    }
}
