/*
 * Turns a chosen video and caption into a stored draft and hands it to UploadService. doPost shows
 * a loading dialog and builds and saves a VideoRealmObject on an io thread. Back on the main
 * thread it closes the dialog, finishes the calling activity, starts the upload service for the
 * new record's _id and opens the draft list. A failure while building the record only dismisses
 * the dialog and toasts the exception message, so nothing is queued.
 */
package com.android.niudiao.client.oss.upload;

import android.app.Activity;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.android.niudiao.client.db.UploadDB;
import com.android.niudiao.client.db.VideoRealmObject;
import com.android.niudiao.client.oss.OSSTools;
import com.android.niudiao.client.ui.activity.DraftListActivity;
import com.android.niudiao.client.util.DialogHelper;
import com.android.niudiao.client.util.FileSizeUtil;
import com.android.niudiao.client.util.FileUtils;
import com.android.niudiao.client.util.ImageUtils;
import com.android.niudiao.client.util.ShowUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class UploadUtil {

    public static void doPost(final Activity context, final String content, final String videoPath) {
        DialogHelper.showLoadingDialog(context);
        Observable.create(new ObservableOnSubscribe<VideoRealmObject>() {
            @Override
            public void subscribe(ObservableEmitter<VideoRealmObject> e) throws Exception {
                try {
                    VideoRealmObject realmObject = new VideoRealmObject();
                    // The cover frame is captured into a temporary file, then compressed to the
                    // record's save path plus .jpeg. That compressed path becomes path and is the
                    // source of pic_w, pic_h and filesize.
                    File videoCover = new File(FileUtils.getCacheDir(context,"video_cover_temp"),
                            OSSTools.generateObjectKey(102));
                    FileUtils.captureVideoCover(videoPath,videoCover.getPath());
                    String coverPath = ImageUtils.compressImage(videoCover.getPath(),realmObject.getSavePath()+".jpeg");
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    String time;
                    try {
                        retriever.setDataSource(videoPath);
                        // Duration is kept as a millisecond string, with "0" when metadata is
                        // missing, and UploadThreadManager later divides it by 1000.
                        time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    } finally {
                        retriever.release();
                    }
                    if (TextUtils.isEmpty(time)) {
                        time = "0";
                    }
                    realmObject.realmSet$duration(time);
                    realmObject.realmSet$content(TextUtils.isEmpty(content) ? "" : content);
                    realmObject.realmSet$path(coverPath);
                    realmObject.realmSet$video_path(videoPath);
                    realmObject.realmSet$pic_h(ImageUtils.getImgeHeight(coverPath));
                    realmObject.realmSet$pic_w(ImageUtils.getImgeWidth(coverPath));
                    realmObject.realmSet$filesize("" + FileSizeUtil.getFileSize(new File(coverPath)));
                    realmObject.realmSet$video_size("" + FileSizeUtil.getFileSize(new File(videoPath)));
                    // The creation time is stored as epoch milliseconds in text.
                    realmObject.realmSet$date("" + System.currentTimeMillis());
                    UploadDB db = new UploadDB();
                    db.insertOrUpdate(realmObject);
                    // The record is saved before it is emitted, so UploadService can load it by
                    // _id.
                    e.onNext(realmObject);
                } catch (Exception ee) {
                    e.onError(ee);
                }
                // After onError the emitter has already terminated, so on the error path this
                // onComplete has no effect.
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<VideoRealmObject>() {
                    @Override
                    public void accept(VideoRealmObject realmObject) throws Exception {
                        DialogHelper.dismissLoadingDialog();
                        context.finish();
                        UploadService.onStartService(realmObject.realmGet$_id());
                        DraftListActivity.start(context);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        DialogHelper.dismissLoadingDialog();
                        ShowUtils.toast(throwable.getMessage());
                    }
                });
    }


}
