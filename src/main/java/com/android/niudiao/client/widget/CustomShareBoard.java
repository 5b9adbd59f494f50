/*
 * Extends ActionSheetDialog with one row per share platform, each row calling goShare with its
 * platform. getInstance creates the board and stores the title, description, link, item id and
 * type. goShare reads these at tap time to build a UMWeb with a type-dependent title and the
 * launcher icon as thumbnail. On success the Umeng callback toasts and reports the share through
 * HttpHelper, and also reports the item when an id was given; errors and cancels only toast.
 */
package com.android.niudiao.client.widget;

import android.app.Activity;
import android.text.TextUtils;

import com.android.niudiao.client.R;
import com.android.niudiao.client.util.HttpHelper;
import com.android.niudiao.client.util.ShowUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * The share sheet: WeChat friends, WeChat moments, QQ and QZone. A link is shared with a title
 * worded by type (3 a topic, 6 a fishing spot, others the page title) and the app icon as thumb;
 * a successful share is reported to the server, and so is the shared item when an id is given.
 */
public class CustomShareBoard extends ActionSheetDialog {

    private static final String[] NAMES = {"微信好友", "微信朋友圈", "QQ好友", "QQ空间"};
    /**
     * Parallel to NAMES: row i shares to MEDIAS[i], so both arrays must keep the same order and
     * length.
     */
    private static final SHARE_MEDIA[] MEDIAS = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE};

    private Activity mActivity;
    private String mTitle;
    private String mDesc;
    private String mUrl;
    private int mType;
    private String mId;

    /**
     * The constructor is private so boards are made through getInstance, which sets the share
     * fields.
     */
    private CustomShareBoard(Activity activity) {
        super(activity);
        mActivity = activity;
        for (int i = 0; i < NAMES.length; i++) {
            // The platform is captured per row because the row number passed to onClick is not
            // used.
            final SHARE_MEDIA media = MEDIAS[i];
            addSheetItem(NAMES[i], new OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    goShare(media);
                }
            });
        }
    }

    public static CustomShareBoard getInstance(Activity activity, String title, String desc, String url, String id, int type) {
        CustomShareBoard board = new CustomShareBoard(activity);
        board.mTitle = title;
        board.mDesc = desc;
        board.mUrl = url;
        board.mType = type;
        board.mId = id;
        return board;
    }

    public void goShare(SHARE_MEDIA media) {
        // Row taps always pass a platform; the check covers other callers.
        if (media == null) {
            return;
        }
        String title = mTitle;
        // Types 1, 2, 4 and 5 append the app suffix, 3 and 6 wrap the title in their own sentence,
        // and any other type shares the title unchanged.
        switch (mType) {
            case 1:
            case 2:
            case 4:
            case 5:
                title += " - 筏钓联盟，筏钓人的江湖";
                break;
            case 3:
                title = "【" + title + "】发布了一个江湖，邀请你一起参与讨论 - 筏钓联盟，筏钓人的江湖";
                break;
            case 6:
                title = "筏钓人最爱的钓点“" + title + "” - 筏钓联盟，筏钓人的江湖";
                break;
        }
        UMWeb web = new UMWeb(mUrl);
        web.setTitle(title);
        web.setDescription(mDesc);
        web.setThumb(new UMImage(mActivity, R.drawable.ic_launcher));
        new ShareAction(mActivity).setPlatform(media)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        ShowUtils.toast("分享成功啦");
                        HttpHelper.getInstance().share();
                        // The fields are read at callback time; an empty or null id skips the item
                        // report.
                        if (!TextUtils.isEmpty(mId)) {
                            HttpHelper.getInstance().sharetopic(mId, mType);
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        ShowUtils.toast("分享失败啦");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        ShowUtils.toast("分享取消了");
                    }
                })
                .withMedia(web)
                .share();
    }
}
