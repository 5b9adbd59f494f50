// Stands for com.luck.picture.lib.entity.LocalMedia (not served), with this app's additions (text
// content, cover flag, uploaded file URL and image size): own code. type is 0 text, 1 image,
// 2 video; duration is in milliseconds. Two items with the same path are equal.
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {
    private String path, compressPath, content, fileUrl;
    private boolean compressed, cover;
    private int type, imgwidth, imgheight;
    private long duration;

    public LocalMedia() {
    }

    public LocalMedia(String content, int type) {
        this.content = content;
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * No setter exists here, so compressPath stays null and isCompressed false; the library's
     * LocalMedia has setters for both.
     */
    public String getCompressPath() {
        return compressPath;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isCover() {
        return cover;
    }

    public void setCover(boolean cover) {
        this.cover = cover;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public int getImgwidth() {
        return imgwidth;
    }

    public void setImgwidth(int imgwidth) {
        this.imgwidth = imgwidth;
    }

    public int getImgheight() {
        return imgheight;
    }

    public void setImgheight(int imgheight) {
        this.imgheight = imgheight;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof LocalMedia && path != null && path.equals(((LocalMedia) o).path));
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
