/*
 * Confirms that the user owns the current phone number before a new one can be bound. The number
 * arrives as the "phone" intent extra and is shown read-only. Tapping the code tip requests an SMS
 * code through HttpHelper, while a shared countdown timer, tied to that tip in onCreate, holds off
 * repeat requests. Tapping the verify button checks both fields, posts only the entered code to
 * Api.verify on an IO thread, and on status 0 closes this screen and opens PhoneBindActivity. The
 * timer is a process-wide singleton, so it is stopped on every failed send and in onDestroy.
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

public class VerifyOldPhoneActivity extends BaseActivity implements View.OnClickListener {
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

    /**
     * Passes the number under the "phone" key, which onCreate reads back into the read-only number
     * field.
     */
    public static void start(Activity context, String phone) {
        Intent intent = new Intent(context, VerifyOldPhoneActivity.class);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.activity_in_slide_left, R.anim.activity_out_slide_left);
    }

    /**
     * Clears the existing task and starts this screen as its root; no "phone" extra is set here,
     * so getStringExtra in onCreate returns null for it.
     */
    public static void startClearTop(Activity context) {
        Intent intent = new Intent(context, VerifyOldPhoneActivity.class);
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
        // Ties the shared countdown singleton to this screen's code tip and gives it the two
        // colours below, before any send can start it.
        CustomCountDownTimer.getInstance().setTextView(codeTip, false);
        CustomCountDownTimer.getInstance().setEnableOrUnable(getResources().getColor(R.color.red),
                getResources().getColor(R.color.text_gray));
        // Triggers HttpHelper's mobile initialisation only when GlobalConstants.initResult has not
        // been filled yet.
        if (GlobalConstants.initResult == null) {
            HttpHelper.getInstance().initMobile();
        }
        String phone = getIntent().getStringExtra("phone");
        setTabBar("", this, "验证旧手机号", "", null);
        backLl.setVisibility(View.VISIBLE);
        ivDesign.setVisibility(View.GONE);
        login.setText("验证");
        // Both focus flags are cleared so the number passed in cannot be edited; checkNumber still
        // validates it on every action.
        numberEt.setFocusable(false);
        numberEt.setFocusableInTouchMode(false);
        numberEt.setText(phone);
        rlContainer.setOnClickListener(this);
        codeTip.setOnClickListener(this);
        login.setOnClickListener(this);
        otherTitle.setVisibility(View.GONE);
        otherLogin.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the shared timer so it does not keep counting after this screen is gone.
        CustomCountDownTimer.getInstance().stopTimer();
    }

    @Override
    public void onBackPressed() {
        // Uses finishActivity instead of the default back handling, the same call the back_ll
        // click makes.
        finishActivity();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_container:
                // A tap on the container background only dismisses the keyboard.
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
        // The timer starts before the request so the tip is blocked at once; each failure path
        // below stops it again, while a status 0 reply leaves it counting down.
        if (checkNumber()) {
            CustomCountDownTimer.getInstance().startTimer();
            // The Subscriber wraps a success consumer that only reacts to a null or non-zero
            // result and an error consumer that shows the exception message.
            addDisposable(HttpHelper.getInstance().sendMsg(numberEt.getText().toString(), "2",
                    new Subscriber(new Consumer<Result>() {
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
        // Runs whether or not the number passed checkNumber, so the keyboard is hidden even after
        // a validation toast.
        hideInputMode();
    }

    private void doNext() {
        // The && short-circuits: with a bad number only the number toast appears and the code is
        // not checked at all.
        if (checkNumber() && checkCode()) {
            DialogHelper.showLoadingDialog(this);
            // Only the code goes into the request map; the number from the field is not sent.
            HashMap<String, String> map = new HashMap<>();
            map.put("code", codeEt.getText().toString());
            addDisposable(Api.getInstance().verify(map)
                    .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Result>() {
                        @Override
                        public void accept(Result result) throws Exception {
                            // The loading dialog shown above is dismissed on every outcome, the
                            // error consumer included.
                            DialogHelper.dismissLoadingDialog();
                            if (result == null) {
                                ShowUtils.toast("修改失败");
                            } else {
                                if (result.status == 0) {
                                    ShowUtils.toast("验证成功，请绑定新手机号");
                                    // This screen is finished before PhoneBindActivity opens, so
                                    // going back from the bind screen does not return here.
                                    finish();
                                    PhoneBindActivity.start(VerifyOldPhoneActivity.this);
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
     * Accepts non-empty text of at least 11 characters starting with '1'. For example, "1380000"
     * fails on length and "23800000000" fails on its first digit, while longer text still passes.
     * Each failure shows its own toast and returns false.
     */
    private boolean checkNumber() {
        boolean valid = false;
        if (TextUtils.isEmpty(numberEt.getText())) {
            ShowUtils.toast("请输入手机号");
        } else if (numberEt.getText().length() < 11 || numberEt.getText().charAt(0) != '1') {
            ShowUtils.toast("手机号不正确");
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * Requires at least 4 characters, so "123" fails and "1234" passes. There is no upper limit
     * and no digit check here.
     */
    private boolean checkCode() {
        boolean valid = false;
        if (TextUtils.isEmpty(codeEt.getText())) {
            ShowUtils.toast("请输入验证码");
        } else if (codeEt.getText().length() < 4) {
            ShowUtils.toast("验证码不正确");
        } else {
            valid = true;
        }
        return valid;
    }

}
