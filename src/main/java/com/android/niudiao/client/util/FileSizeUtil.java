package com.android.niudiao.client.util;

import java.io.File;

/**
 * File sizes.
 */
public class FileSizeUtil {

    /**
     * Size in bytes; for a folder the sum of everything in it; 0 when it does not exist.
     */
    public static long getFileSize(File file) {
        if (file.isDirectory()) {
            long size = 0;
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    size += getFileSize(child);
                }
            }
            return size;
        }
        return file.exists() ? file.length() : 0;
    }
}
