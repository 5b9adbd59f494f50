// Stands for com.lzy.ninegrid.NineImageInfo (not served): own code. One image of a nine-grid: the
// small and the large image URL (or local path).
package com.lzy.ninegrid;

import java.io.Serializable;

public class NineImageInfo implements Serializable {
    public String thumbnailUrl;
    public String bigImageUrl;

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }
}
