/*
 * Compresses images and uploads images and videos to the "niudiao" bucket through AliyunOSS,
 * returning RxJava Observables that do nothing until subscribed. Each file gets its own
 * Observable.just(path).flatMap chain, so compression, metadata reads and the OSS call all run on
 * whatever scheduler the caller subscribes on. The list methods build one chain per item and zip
 * them, so the resulting list keeps the input order and appears only after every item has emitted.
 * Compressed temp files go into the image cache directory from getTempDir, which is resolved once
 * per call and shared by all items.
 */
package com.android.niudiao.client.oss;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.android.niudiao.client.MainApplication;
import com.android.niudiao.client.util.FileUtils;
import com.android.niudiao.client.util.ImageUtils;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class OSSUploadTools {
  /**
   * Single-image variant: compressUpload compresses the image before uploading it, unlike covers
   * in uploadFiles.
   */
  public static Observable<ImageInfo> uploadImage(final AliyunOSS oss, String img) {
    final File cacheDir = getTempDir();
    return OSSUploadTools.compressUpload(oss, cacheDir, img);
  }

  public static Observable<ArrayList<ImageInfo>> uploadImages(final AliyunOSS oss, ArrayList<String> imgs) {
    ArrayList<Observable<ImageInfo>> observables = new ArrayList<>();
    final File cacheDir = getTempDir();
    for (final String img : imgs) {
      observables.add(OSSUploadTools.compressUpload(oss, cacheDir, img));
    }
    // zip waits for one ImageInfo from every chain and passes them in the order the chains were
    // added. If any upload errors, the whole result errors, and with an empty input list zip
    // completes without calling apply.
    return Observable.zip(observables, new Function<Object[], ArrayList<ImageInfo>>() {
      @Override
      public ArrayList<ImageInfo> apply(Object[] objects) throws Exception {
        ArrayList<ImageInfo> results = new ArrayList<>();
        if (objects != null && objects.length != 0) {
          for (Object obj : objects) {
            results.add((ImageInfo) obj);
          }
        }
        return results;
      }
    });
  }

  public static Observable<ArrayList<FileInfo>> uploadFiles(final AliyunOSS oss, List<LocalMedia> localMedias) {
    ArrayList<Observable<FileInfo>> observables = new ArrayList<>();
    final File cacheDir = getTempDir();
    for (LocalMedia localMedia : localMedias) {
      // Items whose getType() is 2 go through uploadVideo and all others are treated as pictures.
      // A cover is uploaded as it is, while any other picture is compressed first.
      if (localMedia.getType()== 2) {
        observables.add(OSSUploadTools.uploadVideo(oss, localMedia.getPath()));
      } else {
        boolean isCover = localMedia.isCover();
        observables.add(OSSUploadTools.compressPicUpload(oss, cacheDir, localMedia.getPath(), !isCover));
      }
    }
    return Observable.zip(observables, new Function<Object[], ArrayList<FileInfo>>() {
      @Override
      public ArrayList<FileInfo> apply(Object[] objects) throws Exception {
        ArrayList<FileInfo> results = new ArrayList<>();
        if (objects != null && objects.length != 0) {
          for (Object obj : objects) {
            results.add((FileInfo) obj);
          }
        }
        return results;
      }
    });
  }
  public static Observable<FileInfo> uploadVideo(final AliyunOSS oss, final String videoPath) {
    return Observable.just(videoPath).flatMap(new Function<String, ObservableSource<? extends FileInfo>>() {
      @Override
      public ObservableSource<? extends FileInfo> apply(final String img) throws Exception {
          String bucketName = "niudiao";
          String objectKey = "niudiao";
          String videoObjectKey = objectKey + "/video/";
          MediaMetadataRetriever retriever = new MediaMetadataRetriever();
          String time;
          // The duration comes back as a millisecond string, with "0" used when metadata is
          // missing. The retriever is released in finally even when setDataSource throws.
          try {
            retriever.setDataSource(videoPath);
            time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
          } finally {
            retriever.release();
          }
          if (TextUtils.isEmpty(time)) {
            time = "0";
          }
          // Builds the key niudiao/video/<random UUID><extension>, so /sdcard/a.mp4 gives
          // niudiao/video/<uuid>.mp4. A path with no '.' makes substring throw, which flatMap
          // delivers as onError.
          String _id = UUID.randomUUID().toString();
          return oss.uploadVideo(bucketName, videoObjectKey + _id + videoPath.substring(videoPath.lastIndexOf(".")), videoPath, time);
      }
    });
  }

  private static Observable<FileInfo> compressPicUpload(final AliyunOSS oss, final File cacheDir, final String imgPath, final boolean isCompress) {
    return Observable.just(imgPath).flatMap(new Function<String, ObservableSource<? extends FileInfo>>() {
      @Override
      public ObservableSource<? extends FileInfo> apply(final String img) throws Exception {
        String compressFileAbsolutePath = null;
          // When isCompress is false, the original file is sent directly. Otherwise a compressed
          // copy is written to cacheDir/<currentTimeMillis>.tmp and sent instead.
          if (isCompress) {
            File compressFile = new File(cacheDir, System.currentTimeMillis() + ".tmp");
            FileUtils.prepareFile(compressFile);
            compressFileAbsolutePath = compressFile.getAbsolutePath();

            ImageUtils.compressImage(img, compressFileAbsolutePath);
          } else {
            compressFileAbsolutePath = imgPath;
          }
          String bucketName = "niudiao";
          String objectKey = "niudiao";
          String picObjectKey = objectKey + "/image/";
          // uploadFile receives both the path actually sent and the original imgPath.
          return oss.uploadFile(bucketName, picObjectKey + OSSTools.generateObjectKey(".jpeg"), compressFileAbsolutePath, imgPath);
      }
    });
  }

  private static Observable<ImageInfo> compressUpload(final AliyunOSS oss, final File cacheDir, final String imgPath) {
    return Observable.just(imgPath).flatMap(new Function<String, ObservableSource<? extends ImageInfo>>() {
      @Override
      public ObservableSource<? extends ImageInfo> apply(final String img) throws Exception {
        // Does the same compression as the compressing branch of compressPicUpload, but sends the
        // result through oss.uploadImage and yields ImageInfo instead of FileInfo.
        File compressFile = new File(cacheDir, System.currentTimeMillis() + ".tmp");
        FileUtils.prepareFile(compressFile);
        String compressFileAbsolutePath = compressFile.getAbsolutePath();

        ImageUtils.compressImage(img, compressFileAbsolutePath);
        String bucketName = "niudiao";
        String objectKey = "niudiao";
        String picObjectKey = objectKey + "/image/";
        return oss.uploadImage(bucketName, picObjectKey + OSSTools.generateObjectKey(".jpeg"), compressFileAbsolutePath);
      }
    });
  }

  /**
   * Resolves the application's image cache directory and runs FileUtils.preparePath on it before
   * callers create temp files there.
   */
  private static File getTempDir() {
    File cachePath = FileUtils.getImageCacheDir(MainApplication.getInstance());
    FileUtils.preparePath(cachePath);
    return cachePath;
  }
}
