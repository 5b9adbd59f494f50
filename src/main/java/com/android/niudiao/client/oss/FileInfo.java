package com.android.niudiao.client.oss;

/**
 * One uploaded file: identification is the local path it came from, fileUrl where it now lives;
 * duration (milliseconds, as text) is set for videos, the size for pictures.
 */
public class FileInfo {
    public String identification;
    public String fileUrl;
    public String duration;
    public int imgwidth;
    public int imgheight;
}
