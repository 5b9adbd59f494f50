// Stands for com.luck.picture.lib.model.PictureConfig (not served): own stand-in for the picture
// picker. There is no picker screen: openPhoto hands the callback the preselected media plus the
// newest images (type 1) or videos (type 2) found in the device's Pictures/DCIM or Movies/DCIM
// folders, up to the maximum count. startOpenCamera starts PictureCameraActivity, which returns the
// newest such file to the caller's onActivityResult (request code 6, extra "select_result").
package com.luck.picture.lib.model;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.luck.picture.lib.PictureCameraActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.ninegrid.NineImageInfo;
import com.lzy.ninegrid.preview.ImagePreviewActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PictureConfig {
    public interface OnSelectResultCallback {
        void onSelectSuccess(List<LocalMedia> resultList);

        void onSelectSuccess(LocalMedia media);
    }

    private static final String IMAGES = ".jpg .jpeg .png .gif .webp ", VIDEOS = ".mp4 .3gp .mkv .webm .mov ";
    private static PictureConfig instance;
    private FunctionOptions options = new FunctionOptions();

    public static synchronized PictureConfig getInstance() {
        if (instance == null) instance = new PictureConfig();
        return instance;
    }

    public PictureConfig init(FunctionOptions functionOptions) {
        options = functionOptions;
        return this;
    }

    /**
     * The library opens its own grid screen for the user to choose from; here files are taken
     * without any input. A single-mode call gets only the first file added, and when nothing new
     * is found the callback is not called at all.
     */
    public void openPhoto(Activity activity, OnSelectResultCallback callback) {
        List<LocalMedia> result = new ArrayList<>();
        if (options.selectMedia != null) result.addAll(options.selectMedia);
        int before = result.size();
        for (File f : newest(options.type)) {
            if (result.size() >= options.maxSelectNum) break;
            LocalMedia media = new LocalMedia();
            media.setPath(f.getAbsolutePath());
            if (!result.contains(media)) result.add(describe(media, options.type));
        }
        if (result.size() == before) {
            Toast.makeText(activity, options.type == 2 ? "没有可选的视频" : "没有可选的图片", Toast.LENGTH_SHORT).show();
        } else if (options.selectMode == 2) {
            callback.onSelectSuccess(result.get(before));
        } else {
            callback.onSelectSuccess(result);
        }
    }

    public void startOpenCamera(Activity activity) {
        activity.startActivityForResult(new Intent(activity, PictureCameraActivity.class).putExtra("type", options.type), 6);
    }

    /**
     * The library opens its own preview screen; here the nine-grid library's ImagePreviewActivity
     * shows the compressed path when the item is compressed, else the original path.
     */
    public void externalPicturePreview(Activity activity, int position, List<LocalMedia> medias) {
        ArrayList<NineImageInfo> infos = new ArrayList<>();
        for (LocalMedia m : medias) {
            NineImageInfo info = new NineImageInfo();
            info.setThumbnailUrl(m.isCompressed() ? m.getCompressPath() : m.getPath());
            info.setBigImageUrl(info.thumbnailUrl);
            infos.add(info);
        }
        ImagePreviewActivity.start(activity, infos, position);
    }

    /** Plays a local video with the platform's VideoView in a full-screen dialog. */
    public void externalPictureVideo(Activity activity, String path) {
        // A dialog stands in for the library's video playback screen, and playback stops when the
        // dialog is dismissed.
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(activity);
        VideoView video = new VideoView(activity);
        root.addView(video, new FrameLayout.LayoutParams(-1, -2, Gravity.CENTER));
        video.setMediaController(new MediaController(activity));
        video.setVideoPath(path);
        video.start();
        dialog.setContentView(root);
        dialog.setOnDismissListener(d -> video.stopPlayback());
        dialog.show();
    }

    /** Media files of the type (1 image, 2 video) in the public folders, newest first. */
    public static List<File> newest(int type) {
        List<File> files = new ArrayList<>();
        String[] dirs = type == 2 ? new String[]{Environment.DIRECTORY_MOVIES, Environment.DIRECTORY_DCIM}
                : new String[]{Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_DCIM};
        for (String dir : dirs) collect(Environment.getExternalStoragePublicDirectory(dir), type == 2 ? VIDEOS : IMAGES, files, 2);
        Collections.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        return files;
    }

    private static void collect(File dir, String extensions, List<File> out, int depth) {
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File f : children) {
            String name = f.getName().toLowerCase();
            if (f.isDirectory()) {
                if (depth > 0) collect(f, extensions, out, depth - 1);
            } else if (name.lastIndexOf('.') > 0 && extensions.contains(name.substring(name.lastIndexOf('.')) + " ")) {
                out.add(f);
            }
        }
    }

    /** Sets the type and, read from the file, the image size or the video duration. */
    public static LocalMedia describe(LocalMedia media, int type) {
        media.setType(type);
        if (type == 2) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(media.getPath());
                String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                if (duration != null) media.setDuration(Long.parseLong(duration));
                retriever.release();
            } catch (Exception e) {
                // unreadable video: duration stays 0
            }
        } else {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(media.getPath(), bounds);
            media.setImgwidth(bounds.outWidth);
            media.setImgheight(bounds.outHeight);
        }
        return media;
    }
}
