package com.android.niudiao.client.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.android.niudiao.client.MainApplication;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Taking, picking, cropping and compressing pictures. Results come back to the activity's
 * onActivityResult with REQUEST_PICK, REQUEST_TAKE or REQUEST_CROP.
 */
public class ImageUtils {
    public static final int REQUEST_PICK = 256;
    public static final int REQUEST_TAKE = 257;
    public static final int REQUEST_CROP = 258;
    /** Longest side of a compressed image. */
    private static final int MAX_SIDE = 1280;

    public enum CROP_TYPE {
        ICON
    }

    /**
     * Where the camera writes the photo of takeImage.
     */
    public static File getOutputFile() {
        return new File(FileUtils.getCacheDir(MainApplication.getContext(), "camera"), "capture.jpg");
    }

    /**
     * Where cropImage writes the cropped picture.
     */
    public static File getCropTempFile() {
        return new File(FileUtils.getCacheDir(MainApplication.getContext(), "crop"), "crop_icon.jpg");
    }

    public static Uri fromFile(File file) {
        return Uri.fromFile(file);
    }

    public static void takeImage(Activity activity) {
        File out = getOutputFile();
        out.delete();
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", out);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_TAKE);
    }

    public static void pickImage(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_PICK);
    }

    /**
     * Crops source into getCropTempFile(); an ICON is square and at most 400 pixels wide.
     */
    public static void cropImage(Activity activity, Uri source, CROP_TYPE type) {
        File out = getCropTempFile();
        out.delete();
        UCrop.of(source, Uri.fromFile(out)).withAspectRatio(1, 1).withMaxResultSize(400, 400)
                .start(activity, REQUEST_CROP);
    }

    private static BitmapFactory.Options bounds(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }

    public static int getImgeWidth(String path) {
        return bounds(path).outWidth;
    }

    public static int getImgeHeight(String path) {
        return bounds(path).outHeight;
    }

    /**
     * Writes src as a JPEG whose longest side is at most MAX_SIDE to dst and returns dst.
     */
    public static String compressImage(String src, String dst) throws IOException {
        BitmapFactory.Options options = bounds(src);
        int side = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        while (side / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(src, options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + src);
        }
        side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (side > MAX_SIDE) {
            float scale = MAX_SIDE / (float) side;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
        }
        OutputStream os = new FileOutputStream(dst);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
        } finally {
            os.close();
        }
        return dst;
    }

    /**
     * Display size of a single picture of width by height in a list: the longer side takes two
     * thirds of the screen width and the ratio is kept (a square when a size is unknown).
     */
    public static PointF handlerImgFrameLayout(float width, float height) {
        float max = (GlobalConstants.screenWidth > 0 ? GlobalConstants.screenWidth : LocalDisplay.getScreenWidth()) * 2 / 3f;
        if (width <= 0 || height <= 0) {
            return new PointF(max, max);
        }
        return width >= height ? new PointF(max, max * height / width) : new PointF(max * width / height, max);
    }
}
