// Stands for UMeng's ShareAction: share() hands the page (title and link) to the platform's own app with Android's
// ACTION_SEND intent and reports onStart then onResult; where that app isn't installed it reports onError, as a
// phone without the platform app. Callbacks on the main thread.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private UMWeb web;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction withMedia(UMWeb media) {
        web = media;
        return this;
    }

    public void share() {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .setPackage(platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.QZONE ? "com.tencent.mobileqq"
                        : platform == SHARE_MEDIA.SINA ? "com.sina.weibo" : "com.tencent.mm");
        if (web != null) {
            send.putExtra(Intent.EXTRA_SUBJECT, web.title).putExtra(Intent.EXTRA_TEXT, web.title + " " + web.url);
        }
        final boolean installed = send.resolveActivity(activity.getPackageManager()) != null;
        if (installed) {
            activity.startActivity(send);
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                callback.onStart(platform);
                if (installed) {
                    callback.onResult(platform);
                } else {
                    callback.onError(platform, new IllegalStateException(platform + " is not installed"));
                }
            });
        }
    }
}
