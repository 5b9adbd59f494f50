/*
 * Lets the user change the bound mobile number by requesting an SMS code and submitting the number
 * with that code. It reuses the login/register layout: it hides the design image and the
 * other-login area and relabels the button as submit. onClick routes taps. The code link runs
 * sendMessage, which validates the number, starts the CustomCountDownTimer singleton and requests
 * the code. The button runs doNext, which validates both fields and calls Api.update. The timer
 * singleton is pointed at codeTip in onCreate and stopped in onDestroy and on every failed send.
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
import com.android.niudiao.client.ui.base.BaseActivity;
import com.android.niudiao.client.util.CustomCountDownTimer;
import com.android.niudiao.client.util.DialogHelper;
import com.android.niudiao.client.util.GlobalConstants;
import com.android.niudiao.client.util.HttpHelper;
import com.android.niudiao.client.util.ShowUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import retrofit2.adapter.Subscriber;

/**
 * 绑定手机号界面
 */
public class PhoneBindActivity extends BaseActivity implements View.OnClickListener {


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
        Intent intent = new Intent(context, PhoneBindActivity.class);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.activity_in_slide_left, R.anim.activity_out_slide_left);
    }

    /**
     * NEW_TASK with CLEAR_TASK discards the existing task, so this screen becomes the only one in
     * a fresh task.
     */
    public static void startClearTop(Activity context) {
        Intent intent = new Intent(context, PhoneBindActivity.class);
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
        // The timer is attached to codeTip, and it is given the red and text_gray colors for
        // codeTip's two states.
        CustomCountDownTimer.getInstance().setTextView(codeTip, false);
        CustomCountDownTimer.getInstance().setEnableOrUnable(getResources().getColor(R.color.red), getResources().getColor(R.color.text_gray));
        if(GlobalConstants.initResult == null){
            HttpHelper.getInstance().initMobile();
        }
        // The activity is passed as the title bar's listener; a back tap is then handled by the
        // back_ll case in onClick.
        setTabBar("", this, "修改手机号", "", null);
        backLl.setVisibility(View.VISIBLE);
        ivDesign.setVisibility(View.GONE);
        login.setText("提交");
        rlContainer.setOnClickListener(this);
        codeTip.setOnClickListener(this);
        login.setOnClickListener(this);
        otherTitle.setVisibility(View.GONE);
        otherLogin.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CustomCountDownTimer.getInstance().stopTimer();
    }

    @Override
    public void onBackPressed() {
        finishActivity();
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

    private void sendMessage() {
        if (checkNumber()) {
            // The countdown starts before the request. A null result, a nonzero status or an error
            // each stops it, so the user can request again.
            CustomCountDownTimer.getInstance().startTimer();
            addDisposable(HttpHelper.getInstance().sendMsg(numberEt.getText().toString(), "2", new Subscriber<Result>(new Consumer<Result>() {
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
        // The keyboard is hidden whether or not the number passed validation.
        hideInputMode();
    }


    private void doNext() {
        // checkNumber runs first and && short-circuits, so an invalid number shows only the number
        // toast and the code is not checked.
        if (checkNumber() && checkCode()) {
            DialogHelper.showLoadingDialog(this);
            HashMap<String, String> maps = new HashMap<>();
            maps.put("mobile", numberEt.getText().toString());
            maps.put("code", codeEt.getText().toString());
            addDisposable(Api.getInstance().update(maps)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<LoginResult>() {
                        @Override
                        public void accept(LoginResult result) throws Exception {
                            // The dialog is dismissed before the result is inspected, so it closes
                            // on every reply.
                            DialogHelper.dismissLoadingDialog();
                            if (result == null) {
                                ShowUtils.toast("修改失败");
                            } else {
                                if (result.status == 0) {
                                    // Success needs status 0 and a non-null user. The returned
                                    // login is then saved through GlobalConstants.saveLogin and
                                    // the screen closes; otherwise the server's msg is shown.
                                    if (result.user != null) {
                                        GlobalConstants.saveLogin(result);
                                        ShowUtils.toast("修改成功");
                                        finish();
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
                            ShowUtils.toast(throwable.getMessage());
                            DialogHelper.dismissLoadingDialog();
                        }
                    }));
        }
        hideInputMode();
    }

    /**
     * Only the length and the first character are checked. Text that starts with '1' and has at
     * least 11 characters passes, so a 12-character entry is also accepted; 10 characters, or a
     * leading '2', fails.
     */
    private boolean checkNumber() {
        boolean isTrue = false;
        if (TextUtils.isEmpty(numberEt.getText())) {
            ShowUtils.toast("请输入手机号");
            isTrue = false;
        } else {
            if (numberEt.getText().length() < 11 || !(numberEt.getText().charAt(0) == '1')) {
                ShowUtils.toast("手机号不正确");
                isTrue = false;
            } else {
                isTrue = true;
            }
        }
        return isTrue;
    }

    /**
     * Any code of 4 or more characters passes; there is no upper limit and no character check.
     */
    private boolean checkCode() {
        boolean isTrue = false;
        if (TextUtils.isEmpty(codeEt.getText())) {
            ShowUtils.toast("请输入验证码");
            isTrue = false;
        } else {
            if (codeEt.getText().length() < 4) {
                ShowUtils.toast("验证码不正确");
                isTrue = false;
            } else {
                isTrue = true;
            }
        }
        return isTrue;
    }


}
