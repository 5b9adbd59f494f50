/*
 * Registers a user by phone number. The user requests an SMS code with sendMsg using type "1",
 * then sends the number and code through loginNumber. A reply with status 0 and a user saves the
 * login in GlobalConstants and opens PerfectInfoActivity. A shared CustomCountDownTimer drives the
 * code button: it starts as soon as a code is requested and stops on every failure. The activity
 * registers with EventBus so that a LoginEvent from elsewhere closes it.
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
import com.android.niudiao.client.ui.base.BaseActivity;
import com.android.niudiao.client.util.CustomCountDownTimer;
import com.android.niudiao.client.util.DialogHelper;
import com.android.niudiao.client.util.GlobalConstants;
import com.android.niudiao.client.util.HttpHelper;
import com.android.niudiao.client.socialsdk.OtherLoginUtil;
import com.android.niudiao.client.util.ShowUtils;

import de.greenrobot.event.EventBus;

import io.reactivex.functions.Consumer;

import retrofit2.adapter.Subscriber;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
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
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.activity_in_slide_left, R.anim.activity_out_slide_left);
    }

    /**
     * The flags clear the whole task, so this screen becomes the only activity in it, for example
     * after logging out from deep inside the app.
     */
    public static void startClearTop(Activity context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.activity_in_slide_left, R.anim.activity_out_slide_left);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // The shared timer is pointed at this screen's code button and given its enabled (red) and
        // disabled (gray) colours before any countdown can start.
        CustomCountDownTimer.getInstance().setTextView(codeTip, false);
        CustomCountDownTimer.getInstance().setEnableOrUnable(getResources().getColor(R.color.red), getResources().getColor(R.color.text_gray));

        // Fetches init data in the background if none is loaded yet, so later screens can use it.
        if (GlobalConstants.initResult == null) {
            HttpHelper.getInstance().initMobile();
        }


        // Passing this as the listener routes the back and right-tab clicks into onClick below,
        // where right_tab and back_ll both close the screen.
        setTabBar("", this, "注册", "登录", this);
        backLl.setVisibility(View.VISIBLE);
        // The shared layout's button is relabelled "下一步", since it triggers registration here
        // rather than a login.
        login.setText("下一步");

        rlContainer.setOnClickListener(this);
        codeTip.setOnClickListener(this);
        login.setOnClickListener(this);
        llQq.setOnClickListener(this);
        llWx.setOnClickListener(this);

    }


    @Override
    protected int provideLayout() {
        return R.layout.activity_login_register_bind;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Stopping the shared timer here keeps it from counting down on the button of a destroyed
        // screen.
        CustomCountDownTimer.getInstance().stopTimer();
    }

    @Override
    public void onBackPressed() {
        finishActivity();
    }

    /**
     * By EventBus naming this runs on the main thread whenever a LoginEvent is posted while the
     * activity is registered.
     */
    public void onEventMainThread(LoginEvent loginEvent) {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_container:
                hideInputMode();
                break;
            case R.id.login:
                doLogin();
                break;
            case R.id.code_tip:
                sendMessage();
                break;
            case R.id.ll_qq:
            case R.id.ll_wx:
                OtherLoginUtil.getInstance(this).onClickAuth(v);
                break;
            case R.id.right_tab:
                finishActivity();
                break;
            case R.id.back_ll:
                finishActivity();
                break;
            default:
                break;
        }
    }

    private void sendMessage() {
        if (checkNumber()) {
            // The countdown starts before the request, so the button is locked at once; a success
            // leaves it running.
            CustomCountDownTimer.getInstance().startTimer();
            addDisposable(HttpHelper.getInstance().sendMsg(numberEt.getText().toString(), "1", new Subscriber(new Consumer<Result>() {
                @Override
                public void accept(Result baseBean) throws Exception {
                    if (baseBean == null) {
                        ShowUtils.toast("获取失败");
                        CustomCountDownTimer.getInstance().stopTimer();
                    } else if (baseBean.status != 0) {
                        ShowUtils.toast(baseBean.msg);
                        CustomCountDownTimer.getInstance().stopTimer();
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) throws Exception {
                    ShowUtils.toast(e.getMessage());
                    CustomCountDownTimer.getInstance().stopTimer();
                }
            })));
        }

        // The keyboard is hidden even when the number fails validation.
        hideInputMode();
    }

    private void doLogin() {
        if (checkNumber() && checkCode()) {
            DialogHelper.showLoadingDialog(this);
            addDisposable(HttpHelper.getInstance().loginNumber(numberEt.getText().toString(),
                    codeEt.getText().toString(), new Subscriber(new Consumer<LoginResult>() {
                        @Override
                        public void accept(LoginResult baseBean) throws Exception {
                            DialogHelper.dismissLoadingDialog();
                            if (baseBean == null) {
                                ShowUtils.toast("注册失败");
                            } else if (baseBean.status == 0) {
                                if (baseBean.user != null) {
                                    // Saving the login comes before starting PerfectInfoActivity
                                    // so that the next screen sees the logged-in user.
                                    GlobalConstants.saveLogin(baseBean);
                                    PerfectInfoActivity.start(RegisterActivity.this);
                                } else {
                                    ShowUtils.toast(baseBean.msg);
                                }
                            } else {
                                ShowUtils.toast(baseBean.msg);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Exception {
                            DialogHelper.dismissLoadingDialog();
                            ShowUtils.toast(e.getMessage());
                            // A network error also stops any running code countdown, so a new code
                            // can be requested at once.
                            CustomCountDownTimer.getInstance().stopTimer();
                        }
                    })));
        }

        hideInputMode();
    }

    private boolean checkNumber() {
        boolean fl = false;
        if (TextUtils.isEmpty(numberEt.getText())) {
            ShowUtils.toast("请输入手机号");
        } else if (!(numberEt.getText().length() >= 11 && numberEt.getText().charAt(0) == '1')) {
            ShowUtils.toast("手机号不正确");
        } else {
            fl = true;
        }
        return fl;
    }

    private boolean checkCode() {
        boolean fl = false;

        if (TextUtils.isEmpty(codeEt.getText())) {
            ShowUtils.toast("请输入验证码");
        } else if (codeEt.getText().length() < 4) {
            ShowUtils.toast("验证码不正确");
        } else {
            fl = true;
        }
        return fl;
    }
}
