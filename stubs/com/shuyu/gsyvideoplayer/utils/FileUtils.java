// Stands for com.shuyu.gsyvideoplayer.utils.FileUtils (not served): own code.
package com.shuyu.gsyvideoplayer.utils;

import android.os.Environment;

public class FileUtils {
    /** Folder for the player's video cache. */
    public static String getPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/GSYVideo";
    }
}
