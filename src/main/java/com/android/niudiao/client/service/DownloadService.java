/*
 * Downloads one upgrade file into the app's download cache folder and hands it to the system
 * installer. onStartService and onStopService wrap the start and stop intents so callers need only
 * the url. onStartCommand starts an OkHttp request tagged with the service; its callback posts
 * progress on EventBus, installs the file on success and stops the service. The downloading field
 * turns away a second start for the same url, and destroyed keeps callbacks that arrive after
 * onDestroy from toasting or installing.
 */
package com.android.niudiao.client.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.content.FileProvider;

import com.android.niudiao.client.MainApplication;
import com.android.niudiao.client.event.UpdateProgressEvent;
import com.android.niudiao.client.util.FileUtils;
import com.android.niudiao.client.util.ShowUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import de.greenrobot.event.EventBus;
import okhttp3.Call;

/**
 * Downloads the upgrade package, posting UpdateProgressEvent (id = the url) as it goes, then hands
 * it to the system installer and stops.
 */
public class DownloadService extends Service {
    public static final String URL = "url";
    private static final String APK_NAME = "niudiao.apk";
    /**
     * Url of the running download, or null; it is cleared on error, success and destroy so the
     * same url can be started again.
     */
    private String downloading;
    private boolean destroyed;

    public static void onStartService(String url) {
        Intent intent = new Intent(MainApplication.getInstance(), DownloadService.class);
        intent.putExtra(URL, url);
        MainApplication.getInstance().startService(intent);
    }

    public static void onStopService() {
        MainApplication.getInstance().stopService(new Intent(MainApplication.getInstance(), DownloadService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, or one without the url extra, starts nothing.
        final String url = intent == null ? null : intent.getStringExtra(URL);
        // A second start for the download already running is ignored.
        if (url == null || url.equals(downloading)) {
            return START_NOT_STICKY;
        }
        downloading = url;
        OkHttpUtils.get().url(url).tag(this).build()
                .execute(new FileCallBack(FileUtils.getCacheDir(this, "download").getAbsolutePath(), APK_NAME) {
                    int last = -1;

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        downloading = null;
                        if (destroyed) {
                            return;
                        }
                        ShowUtils.toast("下载失败");
                        stopSelf();
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        downloading = null;
                        if (destroyed) {
                            return;
                        }
                        // On success listeners always get 100 from here, whatever the last
                        // inProgress value was.
                        EventBus.getDefault().post(new UpdateProgressEvent(url, 100));
                        install(response);
                        stopSelf();
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        // Progress 0.456 gives 45; a later callback at 0.458 still gives 45 and
                        // posts nothing, because an event goes out only when the whole percent
                        // changes.
                        int percent = (int) (progress * 100);
                        if (percent != last) {
                            last = percent;
                            EventBus.getDefault().post(new UpdateProgressEvent(url, percent));
                        }
                    }
                });
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        downloading = null;
        // Cancels the request that onStartCommand tagged with this service.
        OkHttpUtils.getInstance().cancelTag(this);
        super.onDestroy();
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // From Android 7 (N) a file uri can't be handed to another app, so a content uri from the
        // FileProvider whose authority is the package name plus ".fileprovider" is used; that
        // provider must be declared with this authority.
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk) : Uri.fromFile(apk);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is needed to start an activity from a service context; the read grant lets the
        // installer open the content uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }
}
