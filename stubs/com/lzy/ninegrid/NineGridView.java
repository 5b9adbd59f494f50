// Stands for com.lzy.ninegrid.NineGridView (not served): own nine-grid of images. setDataList shows
// up to nine thumbnails through the loader set with setImageLoader; a tap on a cell calls
// onNineGirdItemClick.
package com.lzy.ninegrid;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class NineGridView extends NineGridLayout {
    public interface onItemClickListener {
        void onNineGirdAddMoreClick(int cha);

        void onNineGirdItemClick(int position, NineImageInfo gridBean, NineGirdImageContainer imageContainer);

        void onNineGirdItemDeleted(int position, NineImageInfo gridBean, NineGirdImageContainer imageContainer);
    }

    private static INineGridImageLoader imageLoader;
    private List<NineImageInfo> data = new ArrayList<>();
    private onItemClickListener listener;

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setImageLoader(INineGridImageLoader loader) {
        imageLoader = loader;
    }

    public static INineGridImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setOnItemClickListener(onItemClickListener l) {
        listener = l;
    }

    public void setDataList(List<NineImageInfo> list) {
        data = list;
        ensureChildren(Math.min(list.size(), 9), index -> {
            final NineGirdImageContainer cell = new NineGirdImageContainer(getContext());
            cell.setOnClickListener(v -> {
                if (listener != null) listener.onNineGirdItemClick(index, data.get(index), cell);
            });
            return cell;
        });
        for (int i = 0; i < getChildCount(); i++) {
            if (imageLoader != null) {
                imageLoader.displayNineGridImage(getContext(), data.get(i).thumbnailUrl,
                        ((NineGirdImageContainer) getChildAt(i)).getImageView());
            }
        }
    }
}
