/*
 * Starts a WeChat or Alipay payment for an order described by a JsInvokeNativeResult and reports
 * the Alipay outcome through EventBus. payAction picks the channel from payway. Each channel first
 * requests a server-side order from Api on an IO thread, with a loading dialog shown until the
 * response reaches the main thread. A WeChat order becomes a PayReq sent through the shared api
 * object, which initWeChatPay must have created first. An Alipay order string is paid on a new
 * thread, and the raw result goes to mHandler, which toasts it and posts a PayCompleteEvent. check
 * uses the same handler to report whether an Alipay account exists.
 */
package com.android.niudiao.client.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.android.niudiao.client.api.Api;
import com.android.niudiao.client.api.result.AliPayResult;
import com.android.niudiao.client.api.result.Result;
import com.android.niudiao.client.api.result.WeChatPayResult;
import com.android.niudiao.client.bean.JsInvokeNativeResult;
import com.android.niudiao.client.event.PayCompleteEvent;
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

public class PayUtil {

    /**
     * The activity used for the install check, dialogs, PayTask and toasts.
     */
    private Activity context;
    /**
     * Set only by initWeChatPay. Both WeChat order methods share it for the support check,
     * registerApp and sendReq.
     */
    private IWXAPI api;
    /**
     * msg.what tags for mHandler: SDK_PAY_FLAG carries the Alipay result string and SDK_CHECK_FLAG
     * carries the Boolean from checkAccountIfExist.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;

    public PayUtil(Activity context) {
        this.context = context;
    }

    /**
     * Must run before getWxOrderInfo or WxOrderInfoTest, since both use api without a null check
     * and would otherwise throw NullPointerException.
     */
    public void initWeChatPay() {
        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
    }

    /**
     * 支付处理
     *
     * @param result
     * @param enroll 是否报名还是购票
     */
    public void payAction(JsInvokeNativeResult result, boolean enroll) {
        // Any payway other than exactly "wechat", null included, goes to Alipay. result.data must
        // be non-null, because both branches read its fields.
        if ("wechat".equals(result.data.payway)) {
            getWxOrderInfo(result.data, enroll);
        } else {
            getAliOrderInfo(result.data, enroll);
        }
    }

    public void getWxOrderInfo(JsInvokeNativeResult.Param param, boolean enroll) {
        boolean isPaySupported;
        // Requires API support of at least 570425345 and an installed com.tencent.mm package. If
        // either fails, the method only toasts and sends no request.
        if (api.getWXAppSupportAPI() >= 570425345) {
            isPaySupported = true;
        } else {
            isPaySupported = false;
        }
        if (Commons.checkInstall(context, "com.tencent.mm") && isPaySupported) {
            DialogHelper.showLoadingDialog(context, "去支付...");
            Observable<WeChatPayResult> observable;
            // Enrolment orders also send club, userno, idcard and persons as text. persons must be
            // non-null, or toString throws before any request is made. The other branch sends only
            // goods and contact fields.
            if (enroll) {
                observable = Api.getInstance().getWxOrderEnRoll("wechat", param.goodstype, param.goodsid,
                        param.name, param.mobile, param.club, param.userno, param.persons.toString(), param.idcard);
            } else {
                observable = Api.getInstance().getWxOrder("wechat", param.goodstype,
                        param.goodsid, param.name, param.mobile);
            }
            // The request runs, and is disposed, on the IO scheduler. Results and errors are
            // delivered on the main thread, where the dialog and toast calls happen. Each callback
            // dismisses the loading dialog first, so it closes on every outcome.
            observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<WeChatPayResult>() {
                        @Override
                        public void accept(WeChatPayResult result) throws Exception {
                            DialogHelper.dismissLoadingDialog();
                            if (result == null) {
                                ShowUtils.toast("获取失败请重试");
                            } else {
                                // Only status 0 with a non-null data object reaches the SDK; any
                                // other status, or null data, shows the server's msg instead.
                                if (result.status == 0) {
                                    if (result.data != null) {
                                        try {
                                            PayReq req = new PayReq();
                                            req.appId = result.data.appid;
                                            req.partnerId = result.data.partnerid;
                                            req.prepayId = result.data.prepayid;
                                            req.nonceStr = result.data.noncestr;
                                            req.timeStamp = result.data.timestamp;
                                            req.packageValue = result.data.pkg;
                                            req.sign = result.data.sign;
                                            // registerApp runs before sendReq on every attempt,
                                            // using the same literal app id that initWeChatPay
                                            // used to create api.
                                            api.registerApp("YOUR_WECHAT_APP_ID");
                                            api.sendReq(req);
                                        } catch (Exception e) {
                                            ShowUtils.toast("获取失败请重试");
                                        }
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
                            // Request failures arrive here; the toast text is the throwable's own
                            // message.
                            DialogHelper.dismissLoadingDialog();
                            ShowUtils.toast(throwable.getMessage());
                        }
                    });
        } else {
            ShowUtils.toast("未安装微信或版本不支持");
        }
    }

    public void getAliOrderInfo(JsInvokeNativeResult.Param param, boolean enroll) {
        // Unlike the WeChat path, no install or support check is made: the dialog shows and the
        // order is requested at once.
        DialogHelper.showLoadingDialog(context, "去支付...");
        Observable<AliPayResult> observable;
        if (enroll) {
            observable = Api.getInstance().getAliOrderEnRoll("alipay", param.goodstype, param.goodsid, param.name
                    , param.mobile, param.club, param.userno, param.persons.toString(), param.idcard);
        } else {
            observable = Api.getInstance().getAliOrder("alipay", param.goodstype, param.goodsid, param.name, param.mobile);
        }

        observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<AliPayResult>() {
            @Override
            public void accept(AliPayResult result) throws Exception {
                DialogHelper.dismissLoadingDialog();
                if (result == null) {
                    ShowUtils.toast("获取失败请重试");
                } else {
                    if (result.status == 0) {
                        // data is the order string, passed unchanged to PayTask.pay; a null or
                        // empty string shows the server's msg instead.
                        if (!TextUtils.isEmpty(result.data)) {
                            // PayTask.pay returns its result synchronously, so it runs on its own
                            // thread. The raw result string is posted to mHandler under
                            // SDK_PAY_FLAG and handled back on the handler's thread.
                            Runnable payRunnable = new Runnable() {

                                @Override
                                public void run() {
                                    // 构造PayTask 对象
                                    PayTask alipay = new PayTask(context);
                                    // 调用支付接口，获取支付结果
                                    String info = alipay.pay(result.data);

                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = info;
                                    mHandler.sendMessage(msg);
                                }
                            };
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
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
                DialogHelper.dismissLoadingDialog();
                ShowUtils.toast(throwable.getMessage());
            }
        });
    }

    /**
     * check whether the device has authentication alipay account.
     * 查询终端设备是否存在支付宝认证账户
     *
     */
    public void check() {
        // Same pattern as the pay thread: checkAccountIfExist runs off the calling thread, and its
        // boolean is boxed into msg.obj under SDK_CHECK_FLAG.
        Runnable checkRunnable = new Runnable() {
            @Override
            public void run() {
            // 构造PayTask 对象
                PayTask payTask = new PayTask(context);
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
    /**
     * Built with the no-argument Handler constructor while PayUtil is constructed. It belongs to
     * the Looper of the constructing thread, which must have one. The pay and check threads rely
     * on it to bring their results back to that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    Result completeResult = new Result();
                    // Success gives completeResult.status 0 and leaves msg unset. Every other
                    // status gives 1 with msg set to the raw code. For example, resultStatus
                    // "6001" toasts 支付取消 and posts status 1 with msg "6001".
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ShowUtils.toast("支付成功");
                        completeResult.status = 0;
                    } else {
                      if (TextUtils.equals(resultStatus, "8000")) {
                          // 判断resultStatus 为“8000”则代表支付结果还在等待确认
                          ShowUtils.toast("支付结果确认中");
                          completeResult.status = 1;
                      } else if (TextUtils.equals(resultStatus, "6001")) {
                          ShowUtils.toast("支付取消");
                          completeResult.status = 1;
                      } else {
                          // 其他值判断为支付失败
                          ShowUtils.toast("支付失败");
                          completeResult.status = 1;
                      }
                        completeResult.msg = resultStatus;
                    }

                    // Every pay result, success or not, is posted once on the default EventBus, so
                    // subscribers see each outcome.
                    EventBus.getDefault().post(new PayCompleteEvent(completeResult));
                    break;
                }
                case SDK_CHECK_FLAG: {
                   // The boolean is shown as text, for example 检查结果为：true.
                   Toast.makeText(context, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Runs the non-enroll WeChat flow of getWxOrderInfo with fixed order arguments instead of a
     * Param, so it also needs initWeChatPay first.
     */
    public void WxOrderInfoTest() {
        boolean isPaySupported;
        if (api.getWXAppSupportAPI() >= 570425345) {
            isPaySupported = true;
        } else {
            isPaySupported = false;
        }
        if (Commons.checkInstall(context, "com.tencent.mm") && isPaySupported) {
            DialogHelper.showLoadingDialog(context, "去支付...");
            // Uses the same endpoint and payway as the non-enroll branch; only the arguments are
            // fixed.
            Observable<WeChatPayResult> observable = Api.getInstance().getWxOrder("wechat", "3", "1", "張三", "13000000000");
            observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<WeChatPayResult>() {
                        @Override
                        public void accept(WeChatPayResult result) throws Exception {
                            DialogHelper.dismissLoadingDialog();
                            if (result == null) {
                                ShowUtils.toast("获取失败请重试");
                            } else {
                                if (result.status == 0) {
                                    if (result.data != null) {
                                        try {
                                            PayReq req = new PayReq();
                                            req.appId = result.data.appid;
                                            req.partnerId = result.data.partnerid;
                                            req.prepayId = result.data.prepayid;
                                            req.nonceStr = result.data.noncestr;
                                            req.timeStamp = result.data.timestamp;
                                            req.packageValue = result.data.pkg;
                                            req.sign = result.data.sign;
                                            api.registerApp("YOUR_WECHAT_APP_ID");
                                            api.sendReq(req);
                                        } catch (Exception e) {
                                            ShowUtils.toast("获取失败请重试");
                                        }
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
                            DialogHelper.dismissLoadingDialog();
                            ShowUtils.toast(throwable.getMessage());
                        }
                    });
        } else {
            ShowUtils.toast("未安装微信或版本不支持");
        }
    }
}
