// Stands for com.shine.ninegrid.NineImageInfo (not served): own code. One image of a nine-grid: the
// small and the large image URL (or local path).
package com.shine.ninegrid;

public class NineImageInfo {
    public String thumbnailUrl;
    public String bigImageUrl;

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }
}
