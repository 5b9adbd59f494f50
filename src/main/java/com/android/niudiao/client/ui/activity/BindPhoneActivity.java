/*
 * Lets the user attach a phone number to the account. The number is checked locally, a
 * verification code is requested through HttpHelper while a shared countdown timer drives the code
 * button, and the number and code are then posted with Api.bindPhone. On success the returned
 * login is saved in GlobalConstants, an UpdateUserEvent is broadcast, and the screen finishes; it
 * first opens BindUsernameActivity when GlobalConstants.isrepeat is set. Both requests are
 * registered with addDisposable. The timer singleton is attached to this screen in onCreate and
 * stopped in onDestroy.
 */
package com.android.niudiao.client.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.android.niudiao.client.R;
import com.android.niudiao.client.api.Api;
import com.android.niudiao.client.api.result.LoginResult;
import com.android.niudiao.client.api.result.Result;
import com.android.niudiao.client.event.UpdateUserEvent;
import com.android.niudiao.client.ui.base.BaseActivity;
import com.android.niudiao.client.util.CustomCountDownTimer;
import com.android.niudiao.client.util.DialogHelper;
import com.android.niudiao.client.util.GlobalConstants;
import com.android.niudiao.client.util.HttpHelper;
import com.android.niudiao.client.util.ShowUtils;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import retrofit2.adapter.Subscriber;

public class BindPhoneActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.number_et)
    EditText numberEt;
    @Bind(R.id.code_et)
    EditText codeEt;
    @Bind(R.id.code_tip)
    TextView codeTip;
    @Bind(R.id.login)
    TextView login;
    @Bind(R.id.rl_container)
    LinearLayout rlContainer;
    @Bind(R.id.tv_qq)
    TextView tvQq;
    @Bind(R.id.ll_qq)
    LinearLayout llQq;
    @Bind(R.id.ll_wx)
    LinearLayout llWx;
    @Bind(R.id.other_tip)
    TextView otherTitle;
    @Bind(R.id.other_login)
    LinearLayout otherLogin;

    @Bind(R.id.iv_design)
    ImageView ivDesign;

    public static void start(Activity context) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.activity_in_slide_left, R.anim.activity_out_slide_left);
    }

    /**
     * Clearing the task leaves this screen as the task's only activity. The back control and back
     * key are both disabled below.
     */
    public static void startClearTop(Activity context) {
        Intent starter = new Intent(context, BindPhoneActivity.class);
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(starter);
        context.overridePendingTransition(R.anim.activity_in_slide_left, R.anim.activity_out_slide_left);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The countdown timer is a shared singleton, so it is pointed at this screen's code button
        // before any code request can start it.
        CustomCountDownTimer.getInstance().setTextView(codeTip, false);
        CustomCountDownTimer.getInstance().setEnableOrUnable(getResources().getColor(R.color.red),
                getResources().getColor(R.color.text_gray));
        // initMobile is called only when no init result is cached yet, so later visits skip it.
        if (GlobalConstants.initResult == null) {
            HttpHelper.getInstance().initMobile();
        }
        setTabBar("", null, "绑定电话", "", null);
        // The back control is hidden and onBackPressed does nothing, so neither the bar nor the
        // back key leaves this screen.
        backLl.setVisibility(View.GONE);
        login.setText("绑定");
        rlContainer.setOnClickListener(this);
        codeTip.setOnClickListener(this);
        login.setOnClickListener(this);
        // The shared login/register layout also holds an other-login area. It is hidden here,
        // leaving only the number field, the code field and the bind button.
        otherTitle.setVisibility(View.GONE);
        otherLogin.setVisibility(View.GONE);
    }

    @Override
    protected int provideLayout() {
        return R.layout.activity_login_register_bind;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the shared timer so that a countdown begun here stops driving this screen's code
        // button.
        CustomCountDownTimer.getInstance().stopTimer();
    }

    /**
     * Left empty, so the back key is ignored on this screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_container:
                hideInputMode();
                break;
            case R.id.login:
                doNext();
                break;
            case R.id.code_tip:
                sendMessage();
                break;
            case R.id.back_ll:
                finishActivity();
                break;
        }
    }

    /**
     * Validates the number, then starts the countdown before sending so it is already running
     * while the request is in flight. The countdown is stopped on a null result, a non-zero status
     * or an error, so another code can be requested at once; status 0 leaves it running. The
     * keyboard is hidden whether or not the number passed.
     */
    private void sendMessage() {
        if (checkNumber()) {
            CustomCountDownTimer.getInstance().startTimer();
            addDisposable(HttpHelper.getInstance().sendMsg(numberEt.getText().toString(), "2", new Subscriber(new Consumer<Result>() {
                @Override
                public void accept(Result result) throws Exception {
                    if (result == null) {
                        ShowUtils.toast("获取失败");
                        CustomCountDownTimer.getInstance().stopTimer();
                    } else if (result.status != 0) {
                        ShowUtils.toast(result.msg);
                        CustomCountDownTimer.getInstance().stopTimer();
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    ShowUtils.toast(throwable.getMessage());
                    CustomCountDownTimer.getInstance().stopTimer();
                }
            })));
        }
        hideInputMode();
    }

    /**
     * checkCode runs only if checkNumber passes, so at most one validation toast appears. The
     * request is subscribed on the io scheduler and observed on the main thread, so the callbacks
     * can touch dialogs and toasts. Both callbacks dismiss the loading dialog.
     */
    private void doNext() {
        if (checkNumber() && checkCode()) {
            DialogHelper.showLoadingDialog(this);
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("mobile", numberEt.getText().toString());
            map.put("code", codeEt.getText().toString());
            addDisposable(Api.getInstance().bindPhone(map)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<LoginResult>() {
                        @Override
                        public void accept(LoginResult result) throws Exception {
                            DialogHelper.dismissLoadingDialog();
                            if (result == null) {
                                ShowUtils.toast("绑定失败");
                            } else if (result.status == 0) {
                                // A status of 0 alone is not enough: without a user object nothing
                                // is saved and the server message is shown instead.
                                if (result.user != null) {
                                    GlobalConstants.saveLogin(result);
                                    ShowUtils.toast("绑定成功");
                                    EventBus.getDefault().post(new UpdateUserEvent());
                                    // With isrepeat set, the username screen is started before
                                    // this one finishes, so it takes this screen's place.
                                    if (GlobalConstants.isrepeat){
                                        BindUsernameActivity.start(BindPhoneActivity.this);
                                    }
                                    finish();
                                } else {
                                    ShowUtils.toast(result.msg);
                                }
                            } else {
                                ShowUtils.toast(result.msg);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            ShowUtils.toast(throwable.getMessage());
                            DialogHelper.dismissLoadingDialog();
                        }
                    }));
        }
        hideInputMode();
    }

    /**
     * Accepts any input of at least 11 characters that starts with '1'; input longer than that is
     * not rejected here. Example: 13812345678 passes, 1381234567 (10 characters) fails the length
     * test, and 23812345678 fails the first-digit test.
     */
    private boolean checkNumber() {
        if (TextUtils.isEmpty(numberEt.getText())) {
            ShowUtils.toast("请输入手机号");
        } else if (numberEt.getText().length() < 11 || numberEt.getText().charAt(0) != '1') {
            ShowUtils.toast("手机号不正确");
        } else {
            return true;
        }
        return false;
    }

    /**
     * Only the length is checked, so any entry of four or more characters passes. For example,
     * 1234 passes and 123 fails.
     */
    private boolean checkCode() {
        if (TextUtils.isEmpty(codeEt.getText())) {
            ShowUtils.toast("请输入验证码");
        } else if (codeEt.getText().length() < 4) {
            ShowUtils.toast("验证码不正确");
        } else {
            return true;
        }
        return false;
    }
}
