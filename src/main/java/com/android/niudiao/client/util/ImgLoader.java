/*
 * Shows remote or local images in ImageViews through Glide and can also download a remote image to
 * a given file path. Every display method takes the same route: it skips or substitutes on an
 * empty string, then loads it as a URL when its lower-cased form starts with "http" and as a File
 * otherwise, then applies its own mix of size, placeholder, crop, animation, listener and
 * priority. Requests use either the application instance from MainApplication or a caller context.
 * No state is kept apart from the lazily built singleton.
 */
package com.android.niudiao.client.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.android.niudiao.client.MainApplication;
import com.android.niudiao.client.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;

public class ImgLoader {

    private static ImgLoader mInstance;

    private ImgLoader() {
    }

    /**
     * Uses double-checked locking, so the lock is taken only until the first instance exists. The
     * class has no instance fields, so every caller gets equivalent behaviour.
     */
    public static ImgLoader getInstance() {
        if (mInstance == null) {
            synchronized (ImgLoader.class) {
                if (mInstance == null) {
                    mInstance = new ImgLoader();
                }
            }
        }
        return mInstance;
    }

    public static void init(Context context) {
    }

    public void showIcon(String url, ImageView iv) {
        showIcon(url, iv, R.drawable.user_default);
    }

    public void showIcon(String url, ImageView iv, int defId) {
        // Glide.clear cancels any request still pending on this view. Without it, an earlier load
        // into a recycled view could finish later and replace the default icon.
        if (TextUtils.isEmpty(url)) {
            Glide.clear(iv);
            iv.setImageResource(defId);
        } else if (url.toLowerCase().startsWith("http")) {
            // The application instance ties the request to the application's lifetime rather than
            // to one screen's. dontAnimate makes the swap from placeholder to icon instant, with
            // no fade.
            Glide.with(MainApplication.getInstance())
                    .load(url)
                    .placeholder(defId)
                    .error(defId)
                    .centerCrop()
                    .dontAnimate()
                    .into(iv);
        } else {
            Glide.with(MainApplication.getInstance())
                    .load(new File(url))
                    .placeholder(defId)
                    .error(defId)
                    .centerCrop()
                    .dontAnimate()
                    .into(iv);
        }
    }

    public void showImg(String url, ImageView iv) {
        showImg(url, iv, R.drawable.img_bg);
    }

    /**
     * An empty URL starts no request, so the view keeps whatever it showed before.
     */
    public void showImg(String url, ImageView iv, int resizeWidth, int resizeHeight) {
        if (!TextUtils.isEmpty(url)) {
            if (url.toLowerCase().startsWith("http")) {
                Glide.with(MainApplication.getInstance())
                        .load(url)
                        .override(resizeWidth <= 0 ? GlobalConstants.screenWidth / 2 : resizeWidth,
                                resizeHeight <= 0 ? GlobalConstants.screenWidth / 2 : resizeHeight)
                        .placeholder(R.drawable.img_bg)
                        .error(R.drawable.img_bg)
                        .crossFade()
                        .centerCrop()
                        .into(iv);
            } else {
                Glide.with(MainApplication.getInstance())
                        .load(new File(url))
                        .override(resizeWidth <= 0 ? GlobalConstants.screenWidth / 2 : resizeWidth,
                                resizeHeight <= 0 ? GlobalConstants.screenWidth / 2 : resizeHeight)
                        .placeholder(R.drawable.img_bg)
                        .error(R.drawable.img_bg)
                        .crossFade()
                        .centerCrop()
                        .into(iv);
            }
        }
    }

    /**
     * fitCenter scales the whole image to fit inside the bounds. The other showImg variants use
     * centerCrop, which fills the bounds and trims the overflow.
     */
    public void showImgInsideConfig(String url, ImageView iv, int resizeWidth, int resizeHeight, Bitmap.Config config) {
        if (!TextUtils.isEmpty(url)) {
            if (url.toLowerCase().startsWith("http")) {
                Glide.with(MainApplication.getInstance())
                        .load(url)
                        .override(resizeWidth <= 0 ? GlobalConstants.screenWidth / 2 : resizeWidth,
                                resizeHeight <= 0 ? GlobalConstants.screenWidth / 2 : resizeHeight)
                        .placeholder(R.drawable.img_bg)
                        .error(R.drawable.img_bg)
                        .crossFade()
                        .fitCenter()
                        .into(iv);
            } else {
                Glide.with(MainApplication.getInstance())
                        .load(new File(url))
                        .override(resizeWidth <= 0 ? GlobalConstants.screenWidth / 2 : resizeWidth,
                                resizeHeight <= 0 ? GlobalConstants.screenWidth / 2 : resizeHeight)
                        .placeholder(R.drawable.img_bg)
                        .error(R.drawable.img_bg)
                        .crossFade()
                        .fitCenter()
                        .into(iv);
            }
        }
    }

    public void showImg(String url, ImageView iv, int defId) {
        // An empty URL shows defId directly and issues no Glide request.
        if (TextUtils.isEmpty(url)) {
            iv.setImageResource(defId);
        } else if (url.toLowerCase().startsWith("http")) {
            Glide.with(MainApplication.getInstance())
                    .load(url)
                    .placeholder(defId)
                    .error(defId)
                    .crossFade()
                    .centerCrop()
                    .into(iv);
        } else {
            Glide.with(MainApplication.getInstance())
                    .load(new File(url))
                    .placeholder(defId)
                    .error(defId)
                    .crossFade()
                    .centerCrop()
                    .into(iv);
        }
    }

    public void invalidate(File file) {
    }

    /**
     * No placeholder or error image is set, so the view keeps its old content until the
     * transformed result arrives. The listener receives the outcome. Priority.IMMEDIATE puts this
     * request ahead of normal-priority loads.
     */
    public void showImgConfig(String url, ImageView iv, int resizeWidth, int resizeHeight, Bitmap.Config config, BitmapTransformation bitmapTransformation, RequestListener listener) {
        if (!TextUtils.isEmpty(url)) {
            if (url.toLowerCase().startsWith("http")) {
                Glide.with(MainApplication.getInstance())
                        .load(url)
                        .listener(listener)
                        .crossFade()
                        .transform(bitmapTransformation)
                        .priority(Priority.IMMEDIATE)
                        .into(iv);
            } else {
                Glide.with(MainApplication.getInstance())
                        .load(new File(url))
                        .listener(listener)
                        .crossFade()
                        .transform(bitmapTransformation)
                        .priority(Priority.IMMEDIATE)
                        .into(iv);
            }
        }
    }

    /**
     * Unlike the other sized variants, the sizes are passed to override exactly as given, with no
     * screen-width fallback for values of zero or less. img_bg is shown while loading and on
     * error.
     */
    public void showImgConfigNoCache(String url, ImageView iv, int resizeWidth, int resizeHeight, Bitmap.Config config, BitmapTransformation bitmapTransformation, RequestListener listener) {
        if (!TextUtils.isEmpty(url)) {
            if (url.toLowerCase().startsWith("http")) {
                Glide.with(MainApplication.getInstance())
                        .load(url)
                        .listener(listener)
                        .override(resizeWidth, resizeHeight)
                        .placeholder(R.drawable.img_bg)
                        .error(R.drawable.img_bg)
                        .crossFade()
                        .transform(bitmapTransformation)
                        .priority(Priority.IMMEDIATE)
                        .into(iv);
            } else {
                Glide.with(MainApplication.getInstance())
                        .load(new File(url))
                        .listener(listener)
                        .override(resizeWidth, resizeHeight)
                        .placeholder(R.drawable.img_bg)
                        .error(R.drawable.img_bg)
                        .crossFade()
                        .transform(bitmapTransformation)
                        .priority(Priority.IMMEDIATE)
                        .into(iv);
            }
        }
    }

    /**
     * No crop is requested, so the ImageView's own scale type decides the framing. An empty URL
     * does nothing.
     */
    public void showImgAndListener(String url, ImageView iv, int defId, RequestListener listener) {
        if (!TextUtils.isEmpty(url)) {
            if (url.toLowerCase().startsWith("http")) {
                Glide.with(MainApplication.getInstance())
                        .load(url)
                        .listener(listener)
                        .placeholder(defId)
                        .error(defId)
                        .crossFade()
                        .into(iv);
            } else {
                Glide.with(MainApplication.getInstance())
                        .load(new File(url))
                        .listener(listener)
                        .placeholder(defId)
                        .error(defId)
                        .crossFade()
                        .into(iv);
            }
        }
    }

    /**
     * Glide ties the request to the given context, so the load follows that caller's lifecycle
     * rather than the application's.
     */
    public void showImgAndListener(Context context, String url, ImageView iv, int defId, RequestListener listener) {
        if (!TextUtils.isEmpty(url)) {
            if (url.toLowerCase().startsWith("http")) {
                Glide.with(context)
                        .load(url)
                        .listener(listener)
                        .placeholder(defId)
                        .error(defId)
                        .crossFade()
                        .into(iv);
            } else {
                Glide.with(context)
                        .load(new File(url))
                        .listener(listener)
                        .placeholder(defId)
                        .error(defId)
                        .crossFade()
                        .into(iv);
            }
        }
    }

    /**
     * Same as the variant above but without placeholder or error images. The view shows nothing
     * new until the load succeeds.
     */
    public void showImgAndListener(Context context, String url, ImageView iv, RequestListener listener) {
        if (!TextUtils.isEmpty(url)) {
            if (url.toLowerCase().startsWith("http")) {
                Glide.with(context)
                        .load(url)
                        .listener(listener)
                        .crossFade()
                        .into(iv);
            } else {
                Glide.with(context)
                        .load(new File(url))
                        .listener(listener)
                        .crossFade()
                        .into(iv);
            }
        }
    }

    /**
     * Glide fetches the URL into its own file and hands that file to onResourceReady. That method
     * copies it to path and reports the outcome to the listener. The listener may be null, in
     * which case results are dropped.
     */
    public void downloadOnly(String url, final String path, final OnDownloadFinishListener onDownloadFinishListener) {
        Glide.with(MainApplication.getInstance()).load(url).downloadOnly(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                boolean res = FileUtils.copyFile(resource.getAbsolutePath(), path);
                // The downloaded source file is deleted whether or not the copy succeeded. Once
                // onResourceReady returns, only the copy at path remains.
                resource.delete();
                if (res) {
                    if (onDownloadFinishListener != null) {
                        onDownloadFinishListener.OnDownloadFinish(path);
                    }
                } else {
                    // A failed copy is sent through the same failure callback as a failed
                    // download, so the listener sees a single failure path.
                    onLoadFailed(null, null);
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                if (onDownloadFinishListener != null) {
                    onDownloadFinishListener.OnDownloadFailed();
                }
            }
        });
    }

    /**
     * Glide requires disk-cache clearing to run off the main thread, so callers must invoke this
     * from a background thread.
     */
    public void clear() {
        Glide.get(MainApplication.getInstance()).clearDiskCache();
    }

    /**
     * onResourceReady in downloadOnly ends in exactly one of these two callbacks. OnDownloadFinish
     * receives the destination path that was passed in.
     */
    public interface OnDownloadFinishListener {
        void OnDownloadFinish(String path);

        void OnDownloadFailed();
    }
}
