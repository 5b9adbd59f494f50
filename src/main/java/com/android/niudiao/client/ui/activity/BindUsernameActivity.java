/*
 * Lets the user set a new username. The entry is capped at 15 characters and rejected locally if
 * it is empty or if GlobalConstants.keywordFiltering flags it; otherwise it is sent as the
 * username field to Api.update. A successful reply carrying a user is saved through
 * GlobalConstants.saveLogin and announced with an UpdateUserEvent, and then the screen finishes.
 * BindPhoneActivity opens this screen after a bind when GlobalConstants.isrepeat is set. The back
 * bar is hidden and the back key is ignored, so neither back control leaves this screen.
 */
package com.android.niudiao.client.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

public class BindUsernameActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.number_et)
    EditText numberEt;
    @Bind(R.id.login)
    TextView login;
    @Bind(R.id.rl_container)
    LinearLayout rlContainer;
    @Bind(R.id.iv_design)
    ImageView ivDesign;

    public static void start(Activity context) {
        Intent intent = new Intent(context, BindUsernameActivity.class);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.activity_in_slide_left, R.anim.activity_out_slide_left);
    }

    public static void startClearTop(Activity context) {
        Intent starter = new Intent(context, BindUsernameActivity.class);
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(starter);
        context.overridePendingTransition(R.anim.activity_in_slide_left, R.anim.activity_out_slide_left);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only colours are set on the shared timer here; no view is attached to it and nothing on
        // this screen starts it.
        CustomCountDownTimer.getInstance().setEnableOrUnable(getResources().getColor(R.color.red),
                getResources().getColor(R.color.text_gray));
        // The same lazy initMobile call as on the phone screen, made only when no init result is
        // cached.
        if (GlobalConstants.initResult == null) {
            HttpHelper.getInstance().initMobile();
        }
        setTabBar("", null, "从新绑定用户名", "", null);
        // The length filter cuts entry at 15 characters, so longer names never reach checkNumber
        // from this field.
        numberEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        backLl.setVisibility(View.GONE);
        login.setText("绑定");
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
        // Stops the shared timer singleton, as BindPhoneActivity does, even though this screen
        // never starts it.
        CustomCountDownTimer.getInstance().stopTimer();
    }

    /**
     * Empty, so the back key does nothing here.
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
            case R.id.back_ll:
                finishActivity();
                break;
        }
    }


    /**
     * Runs the request only when the name passes checkNumber; no verification code is needed. Work
     * runs on the io scheduler and results are delivered on the main thread. Both callbacks
     * dismiss the loading dialog, and the keyboard is hidden even when validation fails.
     */
    private void doNext() {
        if (checkNumber()) {
            DialogHelper.showLoadingDialog(this);
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("username", numberEt.getText().toString());
            addDisposable(Api.getInstance().update(map)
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
                                // Status 0 without a user shows the server message and keeps the
                                // screen open, so the name can be edited and sent again.
                                if (result.user != null) {
                                    GlobalConstants.saveLogin(result);
                                    EventBus.getDefault().post(new UpdateUserEvent());
                                    ShowUtils.toast("绑定成功");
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
     * Checks the text of numberEt as a username. Empty input, and any input for which
     * keywordFiltering returns true, is refused with a toast. For example, an empty field shows
     * the enter-username message and returns false.
     */
    private boolean checkNumber() {
        String username = numberEt.getText().toString();
        if (TextUtils.isEmpty(username)) {
            ShowUtils.toast("请输入用户名");
        } else if (GlobalConstants.keywordFiltering(username)) {
            ShowUtils.toast("包含非法词汇，无法保存");
        } else {
            return true;
        }
        return false;
    }
}
