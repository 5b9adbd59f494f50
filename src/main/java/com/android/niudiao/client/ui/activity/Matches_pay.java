/*
 * Shows the amount for a match order and lets the user pay it with WeChat or Alipay. initBundle
 * reads the order from the intent extras and stores goodsid and orderid in preferences. Tapping a
 * payment row sets payment and swaps the selection icons, and the pay button then asks Api for
 * payment parameters for that method. WeChat parameters become a PayReq handed to the WeChat app.
 * An Alipay order string is paid on a worker thread whose result comes back to mHandler, which
 * reports it, opens Signup_success on success and posts a PayCompleteEvent.
 */
package com.android.niudiao.client.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.android.niudiao.client.R;
import com.android.niudiao.client.api.Api;
import com.android.niudiao.client.api.result.MathesWXPayResult;
import com.android.niudiao.client.api.result.MathesZFBPayResult;
import com.android.niudiao.client.api.result.Result;
import com.android.niudiao.client.event.PayCompleteEvent;
import com.android.niudiao.client.pay.PayResult;
import com.android.niudiao.client.pay.PayUtil;
import com.android.niudiao.client.ui.base.BaseActivity;
import com.android.niudiao.client.util.Commons;
import com.android.niudiao.client.util.DialogHelper;
import com.android.niudiao.client.util.ShowUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class Matches_pay extends BaseActivity {
    @Bind(R.id.bt_pay)
    Button btPay;
    @Bind(R.id.wx_select)
    ImageView wxSelect;
    @Bind(R.id.wx_pay)
    RelativeLayout wxPay;
    @Bind(R.id.zfb_select)
    ImageView zfbSelect;
    @Bind(R.id.zfb_pay)
    RelativeLayout zfbPay;
    @Bind(R.id.tv_money)
    TextView tv_money;
    /**
     * goodsid and goodstype hold the text form of int extras, so an extra of 7 becomes "7"; both
     * are sent with every payment request.
     */
    private String goodsid;
    private String money;
    /**
     * Stays empty until a payment row is tapped and is only ever set to "wechat" or "alipay"; the
     * pay button refuses to continue while it is empty.
     */
    private String payment="";
    private String orderid;
    private IWXAPI api;
    private String goodstype;
    private String isshare;
    PayUtil payUtil;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTabBar("",null,"支付","",null);
        backLl.setVisibility(View.VISIBLE);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        initBundle();
    }
    private void initBundle() {
        Bundle bundle=this.getIntent().getExtras();
        // start and startClearTop put no extras; the page then shows no order.
        if (bundle == null) {
            bundle = new Bundle();
        }
        // Missing number extras read as zero, so without extras goodsid and goodstype become "0"
        // and money "0.0". A double extra of 12.5 is shown as "12.5", with no currency formatting.
        goodsid=String.valueOf(bundle.getInt("goodsid"));
        money=String.valueOf(bundle.getDouble("money"));
        goodstype=String.valueOf(bundle.getInt("goodstype"));
        // orderid stays null when the extra is absent and is passed on unchanged to both payment
        // calls.
        orderid=bundle.getString("orderid");
        isshare=bundle.getString("share","");
        tv_money.setText(money);
        // Goods and order ids go into the "payid" preferences file; commit writes them
        // synchronously before onCreate returns.
        SharedPreferences shared=getSharedPreferences("payid", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor=shared.edit();
        editor.putString("goodsid", goodsid);
        editor.putString("orderid", orderid);
        editor.commit();
        Log.e("21312[[[]]][[]]","initBundle:goodsid    "+goodsid);
    }
    /**
     * 打开此页面
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, Matches_pay.class);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.activity_in_slide_left, R.anim.activity_out_slide_left);
    }
    /**
     * 打开此页面并清空当前Activity任务栈
     */
    public static void startClearTop(Activity context) {
        Intent intent = new Intent(context, Matches_pay.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.activity_in_slide_left, R.anim.activity_out_slide_left);
    }

    @Override
    protected int provideLayout() {
        return R.layout.matches_pay;
    }

    /**
     * Row taps only change the chosen method; a payment starts only from the pay button, and only
     * after a method has been chosen.
     */
    @OnClick({R.id.wx_pay, R.id.zfb_pay, R.id.bt_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.wx_pay:
                setWXSelect();
                break;
            case R.id.zfb_pay:
                setZfbSelect();
                break;
            case R.id.bt_pay:
                if (payment.equals("")){
                    Toast.makeText(this,"请选择支付方式",Toast.LENGTH_SHORT).show();
                }else {
                    Pay();
                }
                break;
        }
    }

    /**
     * payment is one of the two method names here, because onViewClicked calls this only when it
     * is not empty.
     */
    private void Pay() {
        if (payment.equals("wechat")){
            // 微信支付所需的最低SDK版本
            boolean isPaySupported = api.getWXAppSupportAPI() >= 570425345;
            // The WeChat app must be installed and its supported API level must reach the minimum;
            // otherwise no request is made and a toast says WeChat is missing or too old.
            if (Commons.checkInstall(Matches_pay.this, "com.tencent.mm") && isPaySupported) {
                DialogHelper.showLoadingDialog(this,"去支付...");
                Observable<MathesWXPayResult> observable= Api.getInstance().Matche_WXPay(payment,goodstype,orderid,goodsid);
                // The request runs on the io scheduler and its result arrives on the main thread,
                // where the loading dialog can be dismissed and toasts shown.
                observable.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<MathesWXPayResult>() {
                            @Override
                            public void accept(MathesWXPayResult result) throws Exception {

                                DialogHelper.dismissLoadingDialog();
                                if (result == null) {
                                    ShowUtils.toast("获取失败请重试");
                                } else {
                                    // Status 0 marks a usable response; any other status shows the
                                    // server's message instead.
                                    if (result.getStatus() == 0) {
                                        if(result != null) {
                                            try {
                                                // The "pay_flag" entry is committed as "matches"
                                                // before the request leaves the app, so it is
                                                // already stored while WeChat handles the payment.
                                                SharedPreferences Fflag=getSharedPreferences("flag", Activity.MODE_PRIVATE);
                                                SharedPreferences.Editor editor2=Fflag.edit();
                                                editor2.putString("pay_flag","matches");
                                                editor2.commit();
                                                MathesWXPayResult.DataBean data = result.getData();
                                            // The server timestamp is turned into text because
                                            // PayReq takes its fields as strings.
                                            String timestamp = String.valueOf(data.getTimestamp());
                                            PayReq payReq = new PayReq();
                                            payReq.appId = data.getAppid();
                                            payReq.partnerId = data.getPartnerid();
                                            payReq.prepayId = data.getPrepayid();
                                            payReq.nonceStr = data.getNoncestr();
                                            payReq.timeStamp = timestamp;
                                            payReq.packageValue = data.getPkg();
                                            payReq.sign = data.getSign();
                                            api.registerApp("YOUR_WX_APP_ID");
                                            // sendReq only hands the request to WeChat. This
                                            // activity gets no outcome back on this path and posts
                                            // no PayCompleteEvent for it.
                                            api.sendReq(payReq);
                                            } catch (Exception e){
                                                ShowUtils.toast("获取失败请重试");
                                            }
                                        }
                                    } else {
                                        ShowUtils.toast(result.getMsg());
                                    }
                            }
                        }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    DialogHelper.dismissLoadingDialog();
                    ShowUtils.toast("获取失败请重试");
                }
            });
            } else {
                ShowUtils.toast("未安装微信或版本不支持");
            }
        }else if (payment.equals("alipay")){
            DialogHelper.showLoadingDialog(this,"去支付...");
            // The method is passed as the literal "alipay", which equals payment on this branch.
            Observable<MathesZFBPayResult> observable= Api.getInstance().Matche_ZFBPay("alipay",goodstype,orderid,goodsid);
            observable.subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<MathesZFBPayResult>() {
                        @Override
                        public void accept(final MathesZFBPayResult result) throws Exception {
                            DialogHelper.dismissLoadingDialog();
                            if (result == null) {
                                ShowUtils.toast("获取失败请重试");
                            } else {
                                if (result.getStatus() == 0) {
                                    // An empty order string is treated as a failure and shows the
                                    // server message even though the status was 0.
                                    if (!TextUtils.isEmpty(result.getData())) {
                                        // PayTask.pay blocks until the Alipay flow ends, so it
                                        // runs on a new thread. Its raw result string is sent to
                                        // mHandler as a message with what 1.
                                        Runnable payRunnable = new Runnable() {

                                            @Override
                                            public void run() {
                                                PayTask alipay = new PayTask(Matches_pay.this);
                                                // s is read from the server response before the
                                                // local result on the next line shadows that name
                                                // for the rest of run.
                                                String s = result.getData();
                                                String result = alipay.pay(s);
                                                Message msg = new Message();
                                                msg.what = 1;
                                                msg.obj = result;
                                                mHandler.sendMessage(msg);
                                            }
                                        };

                                        Thread payThread = new Thread(payRunnable);
                                        payThread.start();
                                    } else {
                                        ShowUtils.toast(result.getMsg());
                                    }
                                } else {
                                    ShowUtils.toast(result.getMsg());
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            DialogHelper.dismissLoadingDialog();
                            ShowUtils.toast("获取失败请重试");
                        }
                    });
        }
    }

    /**
     * Built as a field with the no-argument constructor, so it belongs to the main thread that
     * constructs the activity and handleMessage runs there. Worker threads only send messages to
     * it.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();
                    // result gets status 0 for success and 1 for every other outcome, and msg is
                    // set to the status code only on the non-success path. For example, a "6001"
                    // reply shows the cancel toast, with status 1 and msg "6001".
                    Result result=new Result();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ShowUtils.toast("支付成功");
                        result.status=0;
                        // On success Signup_success is opened with the goodsid; this activity is
                        // not finished here, so it stays on the back stack.
                        Intent in=new Intent(Matches_pay.this,Signup_success.class);
                        Bundle b=new Bundle();
                        b.putString("goodsid",goodsid);
                        in.putExtras(b);
                        Matches_pay.this.startActivity(in);
                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        // “8000”代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ShowUtils.toast("支付结果确认中");
                            result.status=1;
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            ShowUtils.toast("支付取消");
                            result.status=1;
                        }else {

                            ShowUtils.toast("支付失败");
                            // 其他值判断为支付失败
                            result.status=1;
                        }
                        result.msg=resultStatus;
                    }

                    // The event is posted for every Alipay outcome, after the toast and any
                    // navigation above.
                    EventBus.getDefault().post(new PayCompleteEvent(result));

                    break;
                }
                // In the shown code only check sends what 2; the toast shows the account-exists
                // boolean as text.
                case 2: {
                    Toast.makeText(Matches_pay.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
            }
        };
    };

    /**
     * 检查账户是否存在
     */
    public void check() {
        // Runs the account query on its own thread and sends the boolean back to mHandler as what
        // 2.
        Runnable checkRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask payTask = new PayTask(Matches_pay.this);
                // 调用查询接口，获取查询结果
                boolean isExist = payTask.checkAccountIfExist();
                Message msg = new Message();
                msg.what = 2;
                msg.obj = isExist;
                mHandler.sendMessage(msg);
            }
        };
        Thread checkThread = new Thread(checkRunnable);
        checkThread.start();
    }
    /**
     * Choosing one method always resets the other's icon, so at most one row shows as selected and
     * payment matches it.
     */
    private void setZfbSelect() {
        wxSelect.setImageResource(R.drawable.pay_unselect);
        zfbSelect.setImageResource(R.drawable.pay_select);
        payment = "alipay";
    }

    private void setWXSelect() {
        zfbSelect.setImageResource(R.drawable.pay_unselect);
        wxSelect.setImageResource(R.drawable.pay_select);
        payment = "wechat";
    }
}
