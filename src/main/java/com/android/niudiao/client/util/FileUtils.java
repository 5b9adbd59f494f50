/*
 * Manages the app's cache folders and files, and maps Uris to file paths. getCacheDir uses the
 * external cache when storage is mounted and the internal cache otherwise, and creates the named
 * subfolder; the image and video folders come from it. getPath resolves file, document and content
 * Uris, and calls the private dataColumn to read the MediaStore data column through a content
 * resolver query. Streams, the retriever and cursors are released in finally blocks.
 */
package com.android.niudiao.client.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.android.niudiao.client.MainApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Cache folders, copying and deleting files, and turning content Uris into paths.
 */
public class FileUtils {

    /**
     * The folder name under the app's cache (external when mounted), created when missing.
     */
    public static File getCacheDir(Context context, String name) {
        // getExternalCacheDir can return null even when storage is mounted, so root then falls
        // back to the internal cache on the next line.
        File root = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? context.getExternalCacheDir() : null;
        File dir = new File(root != null ? root : context.getCacheDir(), name);
        // The folder is created now, so callers can write into it at once.
        preparePath(dir);
        return dir;
    }

    public static File getImageCacheDir(Context context) {
        return getCacheDir(context, "image");
    }

    /**
     * Cache folder of the video players.
     */
    public static String getPath() {
        // Takes the application context from MainApplication, so it needs no context from the
        // caller.
        return getCacheDir(MainApplication.getContext(), "video").getAbsolutePath();
    }

    public static void preparePath(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * Makes sure the file and its folder exist.
     */
    public static void prepareFile(File file) {
        // The parent folder comes first, because createNewFile fails when its folder is missing.
        // An existing file is left unchanged.
        preparePath(file.getParentFile());
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies src to dst (its folder is created); false when the copy failed.
     */
    public static boolean copyFile(String src, String dst) {
        File out = new File(dst);
        // The destination folder is created before opening, so dst may name a folder that does not
        // exist yet.
        preparePath(out.getParentFile());
        InputStream in = null;
        OutputStream os = null;
        try {
            in = new FileInputStream(src);
            os = new FileOutputStream(out);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                os.write(buf, 0, n);
            }
            // Returns true before finally runs; both streams are still closed on every path.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            IOUtils.closeQuietly(in);
            IOUtils.closeQuietly(os);
        }
    }

    public static boolean deleteFile(String path) {
        // Returns false for a null path, a missing file or a non-empty folder, since File.delete
        // does not remove a folder that has contents.
        return path != null && new File(path).delete();
    }

    /**
     * Saves the video's first frame as a JPEG at coverPath.
     */
    public static void captureVideoCover(String videoPath, String coverPath) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // A null frame means none could be taken, and it is reported as an IOException.
            Bitmap frame = retriever.getFrameAtTime();
            if (frame == null) {
                throw new IOException("no frame in " + videoPath);
            }
            OutputStream os = new FileOutputStream(coverPath);
            try {
                frame.compress(Bitmap.CompressFormat.JPEG, 90, os);
            } finally {
                // Closes the stream even when compress throws; retriever.release in the outer
                // finally runs after this.
                os.close();
            }
        } finally {
            retriever.release();
        }
    }

    /**
     * The file path behind a file or content Uri (including media documents), or null.
     */
    public static String getPath(Context context, Uri uri) {
        // A file Uri already holds the path.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // Document Uris exist from API 19 on. Their document id has the form "type:rest" and is
        // split on the colon.
        if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(context, uri)) {
            String id = DocumentsContract.getDocumentId(uri);
            String[] split = id.split(":");
            String authority = uri.getAuthority();
            // Only the primary volume is mapped: the id "primary:DCIM/a.jpg" gives the external
            // storage folder plus "/DCIM/a.jpg". Other volumes fall through to the content query
            // below.
            if ("com.android.externalstorage.documents".equals(authority) && "primary".equalsIgnoreCase(split[0])) {
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            }
            if ("com.android.providers.downloads.documents".equals(authority)) {
                // A "raw:" id already carries the full path after those 4 characters.
                if (id.startsWith("raw:")) {
                    return id.substring(4);
                }
                try {
                    // The number after the last colon, or the whole id when there is no colon, is
                    // appended to the public downloads Uri. A non-numeric id returns null.
                    return dataColumn(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                            Long.parseLong(split[split.length - 1])), null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            }
            if ("com.android.providers.media.documents".equals(authority)) {
                // The type part of the id picks the MediaStore table, with images for any type
                // other than video or audio; split[1] is the row id.
                Uri content = "video".equals(split[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        : "audio".equals(split[0]) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                return dataColumn(context, content, "_id=?", new String[]{split[1]});
            }
        }
        // Other content Uris, including document Uris not matched above, are queried for their
        // data column directly.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return dataColumn(context, uri, null, null);
        }
        return null;
    }

    private static String dataColumn(Context context, Uri uri, String selection, String[] args) {
        Cursor cursor = null;
        try {
            // Asks only for the DATA column; selection and args may be null, which queries the Uri
            // without a filter.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, args, null);
            // moveToFirst returns false when there are no rows; otherwise the value comes from the
            // first row.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
