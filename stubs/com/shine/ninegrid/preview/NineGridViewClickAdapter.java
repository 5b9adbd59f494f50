// Stands for com.shine.ninegrid.preview.NineGridViewClickAdapter (not served): own code. Holds a
// grid's images; a tap opens them in the full-screen preview (com.lzy.ninegrid.preview
// .ImagePreviewActivity, the one preview screen of both nine-grid stand-ins) at the tapped image.
package com.shine.ninegrid.preview;

import android.content.Context;

import com.lzy.ninegrid.preview.ImagePreviewActivity;
import com.shine.ninegrid.NineGridView;
import com.shine.ninegrid.NineImageInfo;

import java.util.ArrayList;
import java.util.List;

public class NineGridViewClickAdapter {
    private final List<NineImageInfo> imageInfo;

    public NineGridViewClickAdapter(Context context, List<NineImageInfo> imageInfo) {
        this.imageInfo = imageInfo;
    }

    public List<NineImageInfo> getImageInfo() {
        return imageInfo;
    }

    public void onImageItemClick(Context context, NineGridView nineGridView, int index, List<NineImageInfo> imageInfo) {
        List<com.lzy.ninegrid.NineImageInfo> infos = new ArrayList<>();
        for (NineImageInfo i : imageInfo) {
            com.lzy.ninegrid.NineImageInfo info = new com.lzy.ninegrid.NineImageInfo();
            info.setThumbnailUrl(i.thumbnailUrl);
            info.setBigImageUrl(i.bigImageUrl);
            infos.add(info);
        }
        ImagePreviewActivity.start(context, infos, index);
    }
}
