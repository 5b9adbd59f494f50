/*
 * Shows a payment screen and brings Alipay SDK results back to its UI thread. onCreate publishes
 * the live instance through the static activity field and wires btnFunciton to onClick; onDestroy
 * clears that field. SDK work such as check runs on a new thread and posts a Message to mHandler.
 * mHandler re-enables btnFunciton and turns the outcome into a toast or, for a successful payment,
 * into a result for the caller through finishActivity. start launches the screen with a slide
 * animation.
 */
package com.android.niudiao.client.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.alipay.sdk.app.PayTask;
import com.android.niudiao.client.R;
import com.android.niudiao.client.bean.JsInvokeNativeResult;
import com.android.niudiao.client.ui.base.BaseActivity;
import com.android.niudiao.client.util.Commons;
import com.android.niudiao.client.util.ShowUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class PayActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Points at the live instance from onCreate until onDestroy so other code can reach it. It is
     * null before creation and after destruction, which finishActivity tolerates.
     */
    public static PayActivity activity;

    @Bind(R.id.btn_funciton)
    TextView btnFunciton;
    @Bind(R.id.money)
    TextView money;

    @Bind(R.id.ali_radio)
    CheckBox aliRadio;
    @Bind(R.id.alipay_layout)
    LinearLayout alipayLayout;
    @Bind(R.id.wx_radio)
    CheckBox wxRadio;
    @Bind(R.id.wxpay_layout)
    LinearLayout wxpayLayout;

    private IWXAPI api;

    /**
     * Launches the screen from the given activity; overridePendingTransition must follow
     * startActivity to apply the slide animation to this transition.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, PayActivity.class);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.activity_in_slide_left, R.anim.activity_out_slide_left);
    }

    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views must already be bound when super.onCreate returns, because btnFunciton is used
        // right after it. Here api is created with the app id, unlike AppRegister, which passes
        // null.
        super.onCreate(savedInstanceState);
        activity = this;
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        btnFunciton.setOnClickListener(this);
    }

    @Override
    protected int provideLayout() {
        return R.layout.pay_main;
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference before the base teardown, so the destroyed instance can no
        // longer be reached through it.
        activity = null;
        super.onDestroy();
    }

    /**
     * 检查微信是否已安装且支持支付
     */
    private void getWxOrderInfo(JsInvokeNativeResult.Param param) {
        boolean isPaySupported;
        // WeChat pay counts as supported only when getWXAppSupportAPI reports at least 570425345.
        // Both this check and the com.tencent.mm install check must pass.
        if (api.getWXAppSupportAPI() >= 570425345) {
            isPaySupported = true;
        } else {
            isPaySupported = false;
        }
        if (Commons.checkInstall(this, "com.tencent.mm") && isPaySupported) {

        } else {
            // On failure the toast gives the reason and btnFunciton is re-enabled so the user can
            // try again.
            ShowUtils.toast("未安装微信或版本不支持");
            btnFunciton.setEnabled(true);
        }
    }

    private void getAliOrderInfo(JsInvokeNativeResult.Param param) {

    }

    /**
     * check whether the device has authentication alipay account.
     * 查询终端设备是否存在支付宝认证账户
     *
     */
    public void check() {
        // checkAccountIfExist runs on a new thread; its Boolean is sent to mHandler under
        // SDK_CHECK_FLAG, which toasts it on the handler's thread.
        Runnable checkRunnable = new Runnable() {
            @Override
            public void run() {
            // 构造PayTask 对象
                PayTask payTask = new PayTask(PayActivity.this);
                // 调用查询接口，获取查询结果
                boolean isExist = payTask.checkAccountIfExist();
                Message msg = new Message();
                msg.what = SDK_CHECK_FLAG;
                msg.obj = isExist;
                mHandler.sendMessage(msg);}
        };
        Thread checkThread = new Thread(checkRunnable);
        checkThread.start();
    }


    @Override
    public void onClick(View v) {
        if (aliRadio.isChecked()) {

        }
    }

    /**
     * Built by the field initializer while the activity is constructed, so it is tied to the
     * Looper of the thread that creates the activity. Worker threads post here to get back to that
     * thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs for every message, the account check included, so the button is re-enabled
            // whatever arrives.
            btnFunciton.setEnabled(true);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Only status "9000" ends the screen, with success true in the result;
                        // "8000", "6001" and any other status only toast and leave the screen
                        // open.
                        finishActivity(PayActivity.this, true);
                        ShowUtils.toast("支付成功");
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // 判断resultStatus 为“8000”则代表支付结果还在等待确认
                        ShowUtils.toast("支付结果确认中");
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        ShowUtils.toast("支付取消");
                    } else {
                        // 其他值判断为支付失败
                        ShowUtils.toast("支付失败");
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    Toast.makeText(PayActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Static and null-tolerant, so it can be passed the possibly null activity field. It sets
     * RESULT_OK (-1) with a boolean "success" extra before finishing, so the caller receives both.
     */
    public static void finishActivity(PayActivity context, boolean success) {
        if (context != null) {
            Intent intent = new Intent();
            intent.putExtra("success", success);
            context.setResult(-1, intent);
            context.finish();
        }
    }

}
