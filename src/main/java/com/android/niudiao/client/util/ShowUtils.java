/*
 * Shows short toasts and an action sheet for post actions, and opens shopping links. Every toast
 * goes through one shared static Toast that is cancelled before the next is made, so a new message
 * replaces the current one instead of queueing behind it. toastMain posts the same work to the
 * main looper for callers on other threads. The two sheet methods differ only in the HttpHelper
 * calls they make for delete and hide.
 */
package com.android.niudiao.client.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.niudiao.client.MainApplication;
import com.android.niudiao.client.api.result.Result;
import com.android.niudiao.client.ui.activity.TipOffListActivity;
import com.android.niudiao.client.ui.activity.WebActivity;
import com.android.niudiao.client.widget.ActionSheetDialog;
import com.android.niudiao.client.widget.SheetDialogUtil;

public class ShowUtils {

    /**
     * Shared by all toast methods. It must only be touched on the main thread, which toastMain
     * ensures for background callers.
     */
    private static Toast toast;

    public static void toast(String message) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(MainApplication.getInstance(), message, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void toast(int resID) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(MainApplication.getInstance(), resID, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void toast(Result result) {
        if (toast != null) {
            toast.cancel();
        }
        String msg = "接口错误";
        if (result != null) {
            // For status 100 the status code is prefixed. For example, status 100 with msg "x"
            // shows "100:x", and with an empty msg shows "100:" followed by the default text. For
            // other statuses, msg is shown alone, or the default text if msg is empty. A null
            // result shows only the default.
            if (result.status == 100) {
                msg = TextUtils.isEmpty(result.msg) ? result.status + ":" + msg : result.status + ":" + result.msg;
            } else {
                msg = TextUtils.isEmpty(result.msg) ? msg : result.msg;
            }
        }
        toast = Toast.makeText(MainApplication.getInstance(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    private static Handler handler;

    /**
     * The Handler is created lazily on the application's main looper, so the Toast is built and
     * shown on the main thread whatever thread calls this.
     */
    public static void toastMain(final String message) {
        if (handler == null) {
            handler = new Handler(MainApplication.getInstance().getMainLooper());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (toast != null) {
                    toast.cancel();
                }
                toast = Toast.makeText(MainApplication.getInstance(), message, Toast.LENGTH_SHORT);
                toast.show();
            }
        });
    }

    private static boolean type;

    public static boolean getType() {
        return type;
    }

    /**
     * 弹出不感兴趣 举报 删除
     *
     * @param isSelf     是否自己的 false 不是自己
     * @param isTipOff   是否已被举报 false 没有被举报
     */
    public static void showSelectedDialog(final Activity context, boolean isSelf, boolean isTipOff, final String title, final String userId, final String articleid, final String type) {
        String[] strings;
        if (isSelf) {
            strings = new String[]{"删除"};
        } else {
            strings = new String[]{"不感兴趣", !isTipOff ? "举报" : "取消举报"};
        }
        final String[] ss = strings;

        SheetDialogUtil.showActionSheetDialog(context, strings, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                // The sheet reports 1-based positions, hence the which - 1. The choice is matched
                // by label text, not by position, so each branch still works whichever labels the
                // array holds.
                if (ss[which - 1].equals("举报")) {
                    TipOffListActivity.start(context, title, articleid, type);
                } else if (ss[which - 1].equals("取消举报")) {
                    ShowUtils.toast("取消举报");
                } else if (ss[which - 1].equals("删除")) {
                    HttpHelper.getInstance().topicNewDel(context, userId, articleid);
                } else if (ss[which - 1].equals("不感兴趣")) {
                    HttpHelper.getInstance().topicNewHidden(context, userId, articleid);
                }
            }
        });
    }

    /**
     * 弹出不感兴趣 举报 删除
     *
     * @param isSelf     是否自己的 false 不是自己
     * @param isTipOff   是否已被举报 false 没有被举报
     */
    public static void showSelectedDialog2(final Activity context, boolean isSelf, boolean isTipOff, final String title, final String userId, final String articleid, final String type) {
        String[] strings;
        if (isSelf) {
            strings = new String[]{"删除"};
        } else {
            strings = new String[]{"不感兴趣", !isTipOff ? "举报" : "取消举报"};
        }
        final String[] ss = strings;

        SheetDialogUtil.showActionSheetDialog(context, strings, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                if (ss[which - 1].equals("举报")) {
                    TipOffListActivity.start(context, title, articleid, type);
                } else if (ss[which - 1].equals("取消举报")) {
                    ShowUtils.toast("取消举报");
                } else if (ss[which - 1].equals("删除")) {
                    // Same sheet as showSelectedDialog, but delete and hide go to the Matches
                    // endpoints instead of the topic ones.
                    HttpHelper.getInstance().MatchesNewDel(context, userId, articleid);
                } else if (ss[which - 1].equals("不感兴趣")) {
                    HttpHelper.getInstance().MatchesNewHidden(context, userId, articleid);
                }
            }
        });
    }

    public static void openTaobaoShopping(Context context, String url, String title) {
        if (checkPackage(context, "com.taobao.taobao")) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            if (host.contains("taobao") || host.contains("tmall")) {
                if (url.contains("https:")) {
                    url = url.replace("https:", "taobao:");
                } else if (url.contains("http:")) {
                    url = url.replace("http:", "taobao:");
                }
                uri = Uri.parse(url);
                intent.setData(uri);
                context.startActivity(intent);
            } else {
                WebActivity.start(context, url, title, title, 4);
            }
        } else {
            WebActivity.start(context, url, title, title, 4);
        }
    }

    /**
     * Returns false for a null or empty name. Otherwise it returns true when PackageManager finds
     * the application info. GET_UNINSTALLED_PACKAGES also counts apps that were uninstalled but
     * kept their data.
     */
    public static boolean checkPackage(Context context, String packageName) {
        boolean isExist = false;
        if (packageName == null || "".equals(packageName)) {
            return isExist;
        }

        try {
            context.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            isExist = true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return isExist;
    }
}
