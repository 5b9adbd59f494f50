// Stand-in for the picture library's camera screen (not served): own code. Takes no photo; it hands
// back the newest image (or video, extra "type" 2) in the device's public folders as a one-item
// list under "select_result", or cancels when there is none.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.model.PictureConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PictureCameraActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int type = getIntent().getIntExtra("type", 1);
        List<File> files = PictureConfig.newest(type);
        if (files.isEmpty()) {
            Toast.makeText(this, "没有找到拍摄的文件", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
        } else {
            LocalMedia media = new LocalMedia();
            media.setPath(files.get(0).getAbsolutePath());
            ArrayList<LocalMedia> result = new ArrayList<>();
            result.add(PictureConfig.describe(media, type));
            setResult(RESULT_OK, new Intent().putExtra("select_result", result));
        }
        finish();
    }
}
