package com.android.niudiao.client.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.android.niudiao.client.bean.Upgrade;
import com.android.niudiao.client.service.DownloadService;

/**
 * Offers the upgrade that public/init announced; accepting it downloads and installs the new
 * version through DownloadService. A forced upgrade can't be dismissed.
 */
public class UpdateChecker {
    private static final UpdateChecker INSTANCE = new UpdateChecker();

    public static UpdateChecker getInstance() {
        return INSTANCE;
    }

    public void showUpdateDialog(final Upgrade upgrade, final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        GlobalConstants.forceUpdate = upgrade.isforce;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(TextUtils.isEmpty(upgrade.title) ? "发现新版本" : upgrade.title)
                .setMessage(upgrade.desc)
                .setCancelable(!upgrade.isforce)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DownloadService.onStartService(upgrade.url);
                        ShowUtils.toast("正在下载新版本");
                    }
                });
        if (!upgrade.isforce) {
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }
}
