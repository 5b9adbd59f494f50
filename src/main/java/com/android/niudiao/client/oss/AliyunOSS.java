package com.android.niudiao.client.oss;

import android.text.TextUtils;

import com.android.niudiao.client.db.UploadDB;
import com.android.niudiao.client.event.UpdateProgressEvent;
import com.android.niudiao.client.oss.upload.Uploader;
import com.android.niudiao.client.util.GlobalConstants;
import com.android.niudiao.client.util.ImageUtils;
import com.android.niudiao.client.util.SpUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;
import io.reactivex.Observable;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

/**
 * Client of the object store the app uploads pictures and videos to. An object is stored by an
 * HTTP PUT of the file to the server of GlobalConstants.API under "oss/" + objectKey; its public
 * URL is the ossprefix from public/init followed by objectKey (the PUT address when init gave no
 * prefix). The bucket is part of the store's address and not sent.
 */
public class AliyunOSS {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build();

    public static class Builder {
        public AliyunOSS build() {
            return new AliyunOSS();
        }
    }

    /**
     * Stores file under objectKey and returns its public URL. While an uploader is given, its
     * progress is updated and a pause stops the upload with an IOException.
     */
    private String put(String objectKey, final File file, final Uploader uploader) throws IOException {
        HttpUrl url = HttpUrl.get(GlobalConstants.API).resolve("oss/" + objectKey);
        RequestBody body = new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.parse("application/octet-stream");
            }

            @Override
            public long contentLength() {
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                long length = Math.max(1, file.length()), done = 0;
                int last = -1;
                byte[] buf = new byte[8192];
                InputStream in = new FileInputStream(file);
                try {
                    for (int n; (n = in.read(buf)) != -1; ) {
                        if (uploader != null && uploader.isPause()) {
                            throw new IOException("upload paused");
                        }
                        sink.write(buf, 0, n);
                        done += n;
                        int percent = (int) (done * 100 / length);
                        if (uploader != null && percent != last) {
                            last = percent;
                            uploader.setProgress(percent);
                            EventBus.getDefault().post(new UpdateProgressEvent(uploader.getUid(), percent));
                        }
                    }
                } finally {
                    in.close();
                }
            }
        };
        Response response = CLIENT.newCall(new Request.Builder().url(url).put(body).build()).execute();
        try {
            if (!response.isSuccessful()) {
                throw new IOException("upload of " + objectKey + " failed: " + response.code());
            }
        } finally {
            response.close();
        }
        String prefix = SpUtils.getString(GlobalConstants.SHARED_PREF_RUNTIME_OSS_PREFIX, "");
        return TextUtils.isEmpty(prefix) ? url.toString() : prefix + objectKey;
    }

    /**
     * Uploads a picture (or, for a cover, any file) read from filePath; identification is handed
     * back in the FileInfo so the caller can match it.
     */
    public Observable<FileInfo> uploadFile(String bucketName, final String objectKey, final String filePath, final String identification) {
        return Observable.fromCallable(new Callable<FileInfo>() {
            @Override
            public FileInfo call() throws Exception {
                FileInfo info = new FileInfo();
                info.fileUrl = put(objectKey, new File(filePath), null);
                info.identification = identification;
                info.imgwidth = ImageUtils.getImgeWidth(filePath);
                info.imgheight = ImageUtils.getImgeHeight(filePath);
                return info;
            }
        });
    }

    public Observable<ImageInfo> uploadImage(String bucketName, final String objectKey, final String filePath) {
        return Observable.fromCallable(new Callable<ImageInfo>() {
            @Override
            public ImageInfo call() throws Exception {
                ImageInfo info = new ImageInfo();
                info.imgurl = put(objectKey, new File(filePath), null);
                info.imgwidth = ImageUtils.getImgeWidth(filePath);
                info.imgheight = ImageUtils.getImgeHeight(filePath);
                return info;
            }
        });
    }

    /**
     * Uploads a video; duration (milliseconds) is handed back with it, and the local path as the
     * identification.
     */
    public Observable<FileInfo> uploadVideo(String bucketName, final String objectKey, final String videoPath, final String duration) {
        return Observable.fromCallable(new Callable<FileInfo>() {
            @Override
            public FileInfo call() throws Exception {
                FileInfo info = new FileInfo();
                info.fileUrl = put(objectKey, new File(videoPath), null);
                info.identification = videoPath;
                info.duration = duration;
                return info;
            }
        });
    }

    /**
     * Uploads the uploader's file on the calling thread (the upload pool's), reporting into the
     * uploader: state 1 while running, then 3 done (with URL and size), 4 paused or 2 failed. The
     * record is saved afterwards, where UploadThreadManager reads the outcome.
     */
    public void asyncResumableUpload(Uploader uploader) {
        uploader.setState(1);
        try {
            File file = new File(uploader.getUploadFilePath());
            String url = put(uploader.getObjectKey(), file, uploader);
            uploader.setFileSize(String.valueOf(file.length()));
            uploader.setUrl(url);
            uploader.setState(3);
        } catch (IOException e) {
            e.printStackTrace();
            uploader.setState(uploader.isPause() ? 4 : 2);
        }
        new UploadDB().insertOrUpdate(uploader.picRealmObject);
    }
}
