/*
 * Drives sign-in by phone number and SMS code, with llQq and llWx as alternative login entries.
 * onClick routes taps to sendMessage, which validates the number, starts the shared
 * CustomCountDownTimer on codeTip and requests a code, and to doLogin, which validates number and
 * code, shows a loading dialog and calls HttpHelper.loginNumber. The timer is a singleton bound to
 * codeTip in onCreate and stopped in onDestroy or when the code request fails. A LoginEvent closes
 * the screen, and a successful phone login posts one itself, so the EventBus registration in
 * onCreate must stay paired with the unregister in onDestroy.
 */
package com.android.niudiao.client.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.android.niudiao.client.R;
import com.android.niudiao.client.api.result.LoginResult;
import com.android.niudiao.client.api.result.Result;
import com.android.niudiao.client.event.LoginEvent;
import com.android.niudiao.client.socialsdk.OtherLoginUtil;
import com.android.niudiao.client.ui.base.BaseActivity;
import com.android.niudiao.client.util.CustomCountDownTimer;
import com.android.niudiao.client.util.DialogHelper;
import com.android.niudiao.client.util.GlobalConstants;
import com.android.niudiao.client.util.HttpHelper;
import com.android.niudiao.client.util.ShowUtils;
import com.igexin.sdk.PushManager;

import de.greenrobot.event.EventBus;

import io.reactivex.functions.Consumer;

import retrofit2.adapter.Subscriber;

public class PhoneLoginActivity extends BaseActivity implements View.OnClickListener{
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
    public static void start(Activity context) {
        Intent intent = new Intent(context, PhoneLoginActivity.class);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.activity_in_slide_left, R.anim.activity_out_slide_left);
    }
    /**
     * Like start, but NEW_TASK with CLEAR_TASK removes every other activity of the task first, so
     * this screen becomes its root.
     */
    public static void startClearTop(Activity context) {
        Intent intent = new Intent(context, PhoneLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.activity_in_slide_left, R.anim.activity_out_slide_left);
    }
    @Override
    protected int provideLayout() {
        return R.layout.activity_login_register_bind;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // GlobalConstants.getUser() must return non-null here, since its id is read directly to
        // unbind the push alias.
        PushManager.getInstance().unBindAlias(PhoneLoginActivity.this, GlobalConstants.getUser().id, false);
        // The timer is one shared instance, so it is pointed at this screen's codeTip each time
        // the screen is created, with red and text_gray passed as its two colours.
        CustomCountDownTimer.getInstance().setTextView(codeTip, false);
        CustomCountDownTimer.getInstance().setEnableOrUnable(getResources().getColor(R.color.red), getResources().getColor(R.color.text_gray));
        // The mobile init request runs only while no init result is stored, so reopening the
        // screen does not repeat it.
        if (GlobalConstants.initResult == null) {
            HttpHelper.getInstance().initMobile();
        }
        setTabBar("", this, "登录", "注册", this);
        backLl.setVisibility(View.VISIBLE);
        rlContainer.setOnClickListener(this);
        codeTip.setOnClickListener(this);
        login.setOnClickListener(this);
        llQq.setOnClickListener(this);
        llWx.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
         CustomCountDownTimer.getInstance().stopTimer();
    }

    @Override
    public void onBackPressed() {
        finishActivity();
    }

    /**
     * EventBus calls this on the main thread for every posted LoginEvent, including the one
     * doLogin posts, so any completed login closes this screen.
     */
    public void onEventMainThread(LoginEvent event) {
        finish();
    }

    @Override
    public void onClick(View v) {
        // right_tab and back_ll are not registered in onCreate; this listener is also handed to
        // setTabBar.
        switch (v.getId()){
            case R.id.rl_container:hideInputMode();break;
            case R.id.ll_qq:
            case R.id.ll_wx:
                OtherLoginUtil.getInstance(this).onClickAuth(v);
                break;
            case R.id.right_tab:RegisterActivity.start(this);break;
            case R.id.back_ll:finishActivity();break;
            case R.id.login:doLogin();break;
            case R.id.code_tip:sendMessage();break;
        }
    }
    /**
     * Starts the countdown before the request is sent; every failure path stops it so a new code
     * can be requested. The keyboard is hidden even when checkNumber fails.
     */
    private void sendMessage() {
        if (checkNumber()) {
            CustomCountDownTimer.getInstance().startTimer();
            addDisposable(HttpHelper.getInstance().sendMsg(numberEt.getText().toString(), "1", new Subscriber(new Consumer<Result>() {
                @Override
                public void accept( Result result) throws Exception {
                    // Only a null result or a non-zero status counts as failure; status 0 leaves
                    // the countdown running.
                    if (result == null) {
                        ShowUtils.toast("获取失败");
                        CustomCountDownTimer.getInstance().stopTimer();
                    } else if (result.status != 0){
                        ShowUtils.toast(result.msg);
                        CustomCountDownTimer.getInstance().stopTimer();
                    }

                }
            }, new Consumer<Throwable>(){
                @Override
                public void accept( Throwable throwable) throws Exception {
                    ShowUtils.toast(throwable.getMessage());
                    CustomCountDownTimer.getInstance().stopTimer();
                }
            })));
        }
        hideInputMode();
    }

    /**
     * checkCode is not evaluated, and shows no toast, when the number already failed, because of
     * the short-circuit &&.
     */
    private void doLogin() {
        if (checkNumber() && checkCode()) {
            // The dialog is dismissed in both the result and the error consumer, so any new exit
            // path must dismiss it too.
            DialogHelper.showLoadingDialog(this);
            addDisposable(HttpHelper.getInstance().loginNumber(numberEt.getText().toString(), codeEt.getText().toString(), new Subscriber(new Consumer<LoginResult>() {
                @Override
                public void accept( LoginResult result) throws Exception {
                    DialogHelper.dismissLoadingDialog();
                    if (result == null) {
                        ShowUtils.toast("登录失败");
                    }else if (result.status == 0){
                        if(result.user !=null ) {
                            HttpHelper.getInstance().doLoginResult(PhoneLoginActivity.this, result);
                            EventBus.getDefault().post(new LoginEvent(2));
                            finish();
                        }else
                            ShowUtils.toast(result.msg);
                    } else
                        ShowUtils.toast(result.msg);
                }}, new Consumer<Throwable>() {
                    @Override
                    public void accept( Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        ShowUtils.toast(throwable.getMessage());
                        DialogHelper.dismissLoadingDialog();
                    }
                })));
        }
        hideInputMode();
    }
    /**
     * Accepts any text of at least 11 characters starting with '1': "13800000000" passes,
     * "1380000" and "23800000000" get the invalid-number toast, and a 12-character "138000000001"
     * also passes since only a lower bound is checked.
     */
    private boolean checkNumber() {
        boolean valid = false;
        if (TextUtils.isEmpty(numberEt.getText())) {
            ShowUtils.toast("请输入手机号");
        } else if (numberEt.getText().length() >= 11 && numberEt.getText().charAt(0) == '1') {
            valid = true;
        } else
            ShowUtils.toast("手机号不正确");
        return valid;
    }
    /**
     * Empty input prompts for the code and anything under 4 characters is rejected, so "123" fails
     * while "1234" and "123456" pass; length is the only check.
     */
    private boolean checkCode() {
        boolean valid = false;
        if (TextUtils.isEmpty(codeEt.getText())) {
            ShowUtils.toast("请输入验证码");
        } else if (codeEt.getText().length() < 4) {
            ShowUtils.toast("验证码不正确");
        } else
            valid = true;
        return valid;
    }
}
