/*
 * Lets the user change their display name, bounded by a remaining-attempts count held in
 * GlobalConstants.times. onCreate prefills the input from the cached name, shows the count, and
 * locks the form when the count is zero. A tap on the submit view runs doNext, which validates the
 * input through checkNumber. If the name is unchanged, doNext skips the request; otherwise it
 * sends the name through Api.update on an IO thread. A successful reply is passed to
 * GlobalConstants.saveLogin before the screen closes.
 */
package com.android.niudiao.client.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.InputFilter;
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

public class UsernameBindActivity extends BaseActivity implements View.OnClickListener {

    public static void start(Activity context) {
        Intent intent = new Intent(context, UsernameBindActivity.class);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.activity_in_slide_left, R.anim.activity_out_slide_left);
    }

    /**
     * Same launch as start, but NEW_TASK with CLEAR_TASK empties the target task first, so this
     * screen is left as its only activity.
     */
    public static void startClearTop(Activity context) {
        Intent intent = new Intent(context, UsernameBindActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.activity_in_slide_left, R.anim.activity_out_slide_left);
    }

    @Bind(R.id.iv_design)
    ImageView ivDesign;

    @Bind(R.id.number_et)
    EditText numberEt;
    @Bind(R.id.login)
    TextView login;
    @Bind(R.id.rl_container)
    LinearLayout rlContainer;

    @Bind(R.id.times)
    TextView times;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The count-down timer is a shared singleton, so its enabled and disabled colours are set
        // each time this screen opens, and onDestroy stops it again.
        CustomCountDownTimer.getInstance().setEnableOrUnable(getResources().getColor(R.color.red), getResources().getColor(R.color.text_gray));
        // When no init result is cached, HttpHelper.initMobile is asked to obtain it.
        if (GlobalConstants.initResult == null) {
            HttpHelper.getInstance().initMobile();
        }
        setTabBar("", null, "修改昵称", "", null);
        // The length filter caps typed input at 15 characters.
        numberEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        backLl.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(GlobalConstants.userName)) {
            numberEt.setText(GlobalConstants.userName);
            // Puts the cursor after the last character so typing continues at the end; for
            // example, a 6-character name gives selection 6.
            int i = GlobalConstants.userName.length();
            numberEt.setSelection(i);
        }
        // With no attempts left, the submit view is dimmed to half opacity and disabled, and the
        // input can no longer take focus, so the name can be neither edited nor sent.
        if (GlobalConstants.times == 0) {
            login.setAlpha(0.5f);
            login.setEnabled(false);
            numberEt.setFocusable(false);
            numberEt.setFocusableInTouchMode(false);
        } else
            login.setEnabled(true);
        login.setText("提交");
        // Html.fromHtml renders the font tag so that only the number is coloured; with times equal
        // to 3, the label shows a blue 3 between the two words.
        String text = String.format("剩余<font color=\"#037BFF\">%d</font>次", GlobalConstants.times);
        times.setText(Html.fromHtml(text));
        // A tap on the container outside the input hides the keyboard, and a tap on the submit
        // view goes to doNext.
        rlContainer.setOnClickListener(this);
        login.setOnClickListener(this);
    }

    @Override
    protected int provideLayout() {
        return R.layout.activity_bind_username;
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
            case R.id.back_ll:
                finishActivity();
                break;
        }
    }

    /**
     * Runs only when checkNumber passes. The loading dialog shown here is dismissed on every later
     * path: the unchanged-name shortcut, each branch of the reply, and the error handler.
     */
    private void doNext() {
        if (checkNumber()) {
            DialogHelper.showLoadingDialog(this);
            hideInputMode();
            String username = numberEt.getText().toString();
            String serviceUserName = GlobalConstants.userName;
            // An unchanged name closes the screen with a success toast and sends nothing to the
            // server.
            if (serviceUserName.equals(username)) {
                DialogHelper.dismissLoadingDialog();
                ShowUtils.toast("已提交");
                this.finish();
            } else {
                // The request carries only the new name, under the key username.
                HashMap<String, String> params = new HashMap<>();
                params.put("username", numberEt.getText().toString());
                // The call runs on an IO thread and the reply is handled on the main thread, which
                // the toasts and the finish call require; addDisposable hands the subscription to
                // the base class.
                addDisposable(Api.getInstance().update(params)
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<LoginResult>() {
                            @Override
                            public void accept(LoginResult loginResult) throws Exception {
                                DialogHelper.dismissLoadingDialog();
                                if (loginResult == null) {
                                    ShowUtils.toast("修改失败");
                                } else {
                                    // Success needs both status 0 and a non-null user; any other
                                    // reply shows the server's msg and keeps the screen open so
                                    // the name can be changed and resent.
                                    if (loginResult.status == 0) {
                                        if (loginResult.user != null) {
                                            GlobalConstants.saveLogin(loginResult);
                                            ShowUtils.toast("修改成功");
                                            finish();
                                        } else {
                                            ShowUtils.toast(loginResult.msg);
                                        }
                                    } else {
                                        ShowUtils.toast(loginResult.msg);
                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // A failed request shows the throwable's message and leaves the
                                // screen open for another try.
                                ShowUtils.toast(throwable.getMessage());
                                DialogHelper.dismissLoadingDialog();
                            }
                        }));
            }
        }
    }

    /**
     * Returns false with a toast for empty input or for input that
     * GlobalConstants.keywordFiltering flags; input made only of spaces is not empty and so passes
     * this check.
     */
    private boolean checkNumber() {
        String number = numberEt.getText().toString();
        if (TextUtils.isEmpty(number)) {
            ShowUtils.toast("请输入用户名");
            return false;
        }
        if (GlobalConstants.keywordFiltering(number)) {
            ShowUtils.toast("包含非法词汇，无法保存");
            return false;
        }
        return true;
    }
}
