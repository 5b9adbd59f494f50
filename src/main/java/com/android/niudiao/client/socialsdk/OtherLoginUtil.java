/*
 * Logs a user in with a QQ or WeChat account through the Umeng social SDK. onClickAuth starts
 * OAuth with umAuthListener, which on success requests the platform profile for
 * userInfoAuthListener. That listener turns the profile into parameters with getUserInfo and calls
 * Api.login on an IO thread, handling the reply on the main thread. A successful login is saved to
 * GlobalConstants, may open a phone or username binding screen, and is announced with a
 * LoginEvent. The loading dialog opened when authorization starts is closed on the error, cancel
 * and server-reply paths.
 */
package com.android.niudiao.client.socialsdk;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.android.niudiao.client.R;
import com.android.niudiao.client.api.Api;
import com.android.niudiao.client.api.result.LoginResult;
import com.android.niudiao.client.event.LoginEvent;
import com.android.niudiao.client.ui.activity.BindPhoneActivity;
import com.android.niudiao.client.ui.activity.BindUsernameActivity;
import com.android.niudiao.client.util.DialogHelper;
import com.android.niudiao.client.util.GlobalConstants;
import com.android.niudiao.client.util.ShowUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Function : 第三方账号登录
 */

public class OtherLoginUtil {

    private UMShareAPI mShareAPI = null;
    private Activity activity;
    private boolean freshman = false;
    private String openid;
    private static OtherLoginUtil otherLoginUtil;


    /**
     * Keeps the activity for dialogs, install checks, SDK calls and starting the binding screens,
     * and fetches the UMShareAPI bound to it.
     */
    public OtherLoginUtil(Activity activity) {
        this.activity = activity;
        mShareAPI = UMShareAPI.get(activity);
    }

    /**
     * Returns a new instance on each call rather than a shared one.
     */
    public static OtherLoginUtil getInstance(Activity activity) {
        return new OtherLoginUtil(activity);
    }

    /**
     * Maps the clicked view's id to a platform: ll_qq to QQ, ll_wx to WeChat. For WeChat the
     * installed client is checked first, and if it is missing the method shows a toast and returns
     * before any authorization starts.
     */
    public void onClickAuth(View view) {
        SHARE_MEDIA platform = null;
        if (view.getId() == R.id.ll_qq) {
            platform = SHARE_MEDIA.QQ;
        } else if (view.getId() == R.id.ll_wx) {
            platform = SHARE_MEDIA.WEIXIN;
            if (!mShareAPI.isInstall(activity, SHARE_MEDIA.WEIXIN)) {
                ShowUtils.toast("未安装微信客户端");
                return;
            }
        }
        mShareAPI.doOauthVerify(activity, platform, umAuthListener);
    }

    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            // The dialog is cancellable and stays up through the later profile fetch and login
            // request.
            DialogHelper.showLoadingDialog(activity, "登录中...", true);
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Chains to a profile fetch whose result goes to userInfoAuthListener; the dialog is
            // deliberately left open for it.
            mShareAPI.getPlatformInfo(activity, platform, userInfoAuthListener);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Error and cancel end the flow here, so the dialog is closed before the toast.
            DialogHelper.dismissLoadingDialog();
            ShowUtils.toast("授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            DialogHelper.dismissLoadingDialog();
            ShowUtils.toast("授权取消");
        }
    };

    private UMAuthListener userInfoAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // A null profile map skips the login request and leaves the dialog as it is.
            if (data != null) {
                Map<String, String> params = getUserInfo(platform, data);
                // A null result means getUserInfo threw while reading the profile.
                if (params == null) {
                    DialogHelper.dismissLoadingDialog();
                    ShowUtils.toast("登录失败");
                    return;
                }
                // The request runs on Schedulers.io and its result is delivered on the main
                // thread, because the consumers touch dialogs, toasts and activities.
                Api.getInstance().login(params).subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<LoginResult>() {
                            @Override
                            public void accept(LoginResult result) throws Exception {
                                DialogHelper.dismissLoadingDialog();
                                if (result == null) {
                                    ShowUtils.toast("登录失败");
                                } else {
                                    // Success needs status 0 and a non-null user; otherwise the
                                    // server's msg is shown.
                                    if (result.status == 0) {
                                        if (result.user != null) {
                                            GlobalConstants.saveLogin(result);
                                            // Both checks read GlobalConstants after saveLogin. An
                                            // empty mobile opens BindPhoneActivity; only when a
                                            // mobile is present is isrepeat checked to open
                                            // BindUsernameActivity, so at most one of the two
                                            // screens starts.
                                            if(TextUtils.isEmpty(GlobalConstants.userMobile)){
                                                BindPhoneActivity.start(activity);
                                            }else if(GlobalConstants.isrepeat){
                                                BindUsernameActivity.start(activity);
                                            }
                                            // Posted on every successful login, whether or not a
                                            // binding screen was started.
                                            EventBus.getDefault().post(new LoginEvent(2));
                                        } else {
                                            ShowUtils.toast(result.msg);
                                        }
                                    } else {
                                        ShowUtils.toast(result.msg);
                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Network and parsing errors land here, and the throwable's
                                // message is shown as-is.
                                DialogHelper.dismissLoadingDialog();
                                ShowUtils.toast(throwable.getMessage());
                            }
                        });
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            DialogHelper.dismissLoadingDialog();
            ShowUtils.toast("登录失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            DialogHelper.dismissLoadingDialog();
            ShowUtils.toast("登录取消");
        }
    };

    //用户信息
    private HashMap<String, String> getUserInfo(SHARE_MEDIA platform, Map<String, String> result) {
        // Builds login parameters with the same field mapping as the bind flow, but the platform
        // goes under the regplatform key. Sina reads a JSON string under result and uses idstr as
        // the openid. Any exception makes the method return null, and a platform other than the
        // three yields an empty map.
        HashMap<String, String> params = new HashMap<>();
        try {
            if (platform == SHARE_MEDIA.WEIXIN) {
                params.put("username", result.get("screen_name"));
                params.put("icon", result.get("profile_image_url"));
                params.put("openid", result.get("openid"));
                params.put("regplatform", "wechat");
            } else if (platform == SHARE_MEDIA.QQ) {
                params.put("username", result.get("screen_name"));
                params.put("icon", result.get("profile_image_url"));
                params.put("openid", result.get("openid"));
                params.put("regplatform", "qq");
            } else if (platform == SHARE_MEDIA.SINA) {
                JSONObject jsonObject = new JSONObject(result.get("result"));
                params.put("username", jsonObject.getString("screen_name"));
                params.put("icon", jsonObject.getString("profile_image_url"));
                params.put("openid", jsonObject.getString("idstr"));
                params.put("regplatform", "sina");
            }
        } catch (Exception e) {
            params = null;
        }
        return params;
    }
}
