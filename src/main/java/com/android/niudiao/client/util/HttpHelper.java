/*
 * Wraps the server calls of a larger app in RxJava chains that run the request on the io scheduler
 * and deliver results on the Android main thread, reached through a lazily created shared
 * instance. Startup configuration flows from the init call through keep() into a global field,
 * ACache and SpUtils. The keyword list flows from initKeywords() through requestKeywordsData(),
 * downloadKeywordsFile() and parseKeywords() into a cached file and SpUtils. The hide and delete
 * entry points check login, network and the user id before calling their private request
 * overloads, then post EventBus events. Login handling saves the user, binds a push alias and
 * opens MainActivity.
 */
package com.android.niudiao.client.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.android.niudiao.client.MainApplication;
import com.android.niudiao.client.R;
import com.android.niudiao.client.api.Api;
import com.android.niudiao.client.api.result.InitResult;
import com.android.niudiao.client.api.result.KeyWordResult;
import com.android.niudiao.client.api.result.LoginResult;
import com.android.niudiao.client.api.result.Result;
import com.android.niudiao.client.bean.Comment;
import com.android.niudiao.client.bean.HiddenBean;
import com.android.niudiao.client.event.DelTopicSuccessEvent;
import com.android.niudiao.client.event.NotifyEvent;
import com.android.niudiao.client.event.UpdateUserEvent;
import com.android.niudiao.client.ui.activity.MainActivity;
import com.android.niudiao.client.ui.activity.PhoneLoginActivity;
import com.android.niudiao.client.widget.ConfirmDialog;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.signature.StringSignature;
import com.igexin.sdk.PushManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutionException;

import okhttp3.Call;

import retrofit2.adapter.Subscriber;

/**
 * Holds no per-call state; the only shared state is the static singleton and the keyword file
 * location, and results are kept in GlobalConstants, ACache and SpUtils.
 */
public class HttpHelper {
    /**
     * Tags the keyword download request in OkHttpUtils.
     */
    private static String TAG = "KEYWORDS_DOWNLOAD";
    /**
     * Created on first getInstance() call; there is no locking around the null check.
     */
    private static HttpHelper httpHelper;
    /**
     * downloadKeywordsFile() writes the keyword file into this cache subfolder under
     * keywords_file_name, and initKeywords() looks for it at the same place, so the two names must
     * stay in step between them.
     */
    private static String keywords_fileDir = "keywords";
    private static String keywords_file_name = "niaodiao_keywords.txt";

    /**
     * Lazily builds the single instance on first use and returns the same object on each later
     * call.
     */
    public static HttpHelper getInstance() {
        if (httpHelper == null) {
            httpHelper = new HttpHelper();
        }
        return httpHelper;
    }

    public void initMobile() {
        // The result reaches keep() on the main thread because of observeOn, and all other
        // callbacks are left empty.
        Api.getInstance().init()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<InitResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(InitResult initResult) {
                        keep(initResult);
                    }

                    // A supplied error callback, even an empty one, stops RxJava 2 from routing a
                    // failed request to its global error handler.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /** Keeps a successful startup configuration as initMobile() describes. */
    private void keep(InitResult initResult) {
        // Only a non-null result with status 0 is kept. Each SpUtils key is written only when its
        // field is non-empty, so a field the server leaves out keeps whatever value an earlier
        // startup saved.
        if (initResult != null && initResult.status == 0) {
            // The in-memory copy serves the current process, while the ACache copy under
            // "niudao_init_data" outlives it.
            GlobalConstants.initResult = initResult;
            ACache.get(MainApplication.getInstance()).put("niudao_init_data", initResult);
            if (!TextUtils.isEmpty(initResult.userinfo)) {
                SpUtils.putString("niudao_auth_open_userinfo", initResult.userinfo);
            }
            if (!TextUtils.isEmpty(initResult.openvip)) {
                SpUtils.putString("niudao_auth_open_vip", initResult.openvip);
            }
            if (!TextUtils.isEmpty(initResult.ossprefix)) {
                SpUtils.putString("niudao_auth_oss_prefix", initResult.ossprefix);
            }
            if (!TextUtils.isEmpty(initResult.myleague)) {
                SpUtils.putString("niudao_auth_my_league", initResult.myleague);
            }
            if (!TextUtils.isEmpty(initResult.myscore)) {
                SpUtils.putString("niudao_auth_my_score", initResult.myscore);
            }
            if (!TextUtils.isEmpty(initResult.roleurl)) {
                SpUtils.putString("niudao_auth_my_score_role", initResult.roleurl);
            }
            if (!TextUtils.isEmpty(initResult.topic)) {
                SpUtils.putString("niudao_auth_topic", initResult.topic);
            }
            if (!TextUtils.isEmpty(initResult.video)) {
                SpUtils.putString("niudao_auth_video", initResult.video);
            }
        }
    }

    /**
     * Same request as initMobile(), kept the same way, and then handed to the caller.
     */
    public void initMobile(Observer subscribe) {
        // doOnNext sits after observeOn, so keep() runs on the main thread before the caller's own
        // onNext sees the same result; errors skip keep() and go straight to the caller.
        Api.getInstance().init()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::keep)
                .subscribe(subscribe);
    }

    /*
     * 请求关键词文件地址
     * */
    public void initKeywords() {
        // The last filetime the server reported is sent back, which lets the server answer through
        // ischange whether the list has changed since then.
        long preFileTime = SpUtils.getLong("niudao_keyword_time", -1);
        String fileTime = "";
        // Only a stored 0 becomes an empty string. Any other value, including the -1 default when
        // nothing is stored yet, is sent as its decimal text, so a first run sends "-1".
        if (preFileTime == 0) {
            fileTime = "";
        } else {
            fileTime = fileTime + preFileTime;
        }
        // The response drives a choice among three paths: download when ischange is 1, download
        // when the local file is missing, otherwise re-read the local file.
        Api.getInstance().keywords(fileTime)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<KeyWordResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(KeyWordResult keyWordResult) {
                        // Non-zero status or a null result ends the flow without touching the
                        // stored filetime or the file.
                        if (keyWordResult != null && keyWordResult.status == 0) {
                            boolean isDownloadFile = keyWordResult.ischange == 1 ? true : false;
                            // The new filetime is stored before any download starts, so it is
                            // saved even if the download that follows fails.
                            SpUtils.putLong("niudao_keyword_time", keyWordResult.filetime);
                            MainApplication application = MainApplication.getInstance();
                            if (isDownloadFile) {
                                requestKeywordsData(keyWordResult.url);
                                return;
                            } else {
                                // Same folder and file name that downloadKeywordsFile() writes, so
                                // this finds the file from an earlier download.
                                File keywordsFile = new File(FileUtils.getCacheDir(application, keywords_fileDir), keywords_file_name);
                                // A missing file forces a download even though the server reported
                                // no change, for example after the app cache was cleared.
                                if (!keywordsFile.exists()) {
                                    requestKeywordsData(keyWordResult.url);
                                    return;
                                }
                                // There is no subscribeOn here, so the file read inside
                                // parseKeywords() runs on the thread that subscribes, which is the
                                // main thread in this callback. The parsed list is dropped,
                                // because parseKeywords() has already saved the text to SpUtils.
                                parseKeywords(keywordsFile)
                                        .unsubscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Observer<List<String>>() {
                                            @Override
                                            public void onSubscribe(Disposable d) {

                                            }

                                            @Override
                                            public void onNext(List<String> strings) {

                                            }

                                            @Override
                                            public void onError(Throwable e) {

                                            }

                                            @Override
                                            public void onComplete() {

                                            }
                                        });
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Chains the download into parsing: flatMap takes the saved File from downloadKeywordsFile()
     * and subscribes to parseKeywords() on it, so parsing starts only after the file is written.
     */
    private void requestKeywordsData(String url) {
        downloadKeywordsFile(url)
                .flatMap(new Function<File, ObservableSource<List<String>>>() {
                    @Override
                    public ObservableSource<List<String>> apply(File file) throws Exception {
                        return parseKeywords(file);
                    }
                })
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<String> strings) {

                    }

                    // A download error from downloadKeywordsFile() ends here after its partial
                    // file has been deleted.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Reads the whole file as one string, saves that raw text under "niudao_keywords" and emits
     * the comma-separated pieces as a mutable list.
     */
    private Observable<List<String>> parseKeywords(final File file) {
        return Observable.create(new ObservableOnSubscribe<List<String>>() {
            @Override
            public void subscribe(ObservableEmitter<List<String>> subscriber) throws Exception {
                InputStream inputStream = null;
                try {
                    inputStream = new FileInputStream(file);
                    // The text is stored before splitting, so SpUtils keeps the exact file content
                    // no matter how the split turns out.
                    String streamResult = IOUtils.toString(inputStream);
                    SpUtils.putString("niudao_keywords", streamResult);
                    // String.split drops trailing empty pieces but keeps inner ones: "a,,b," gives
                    // ["a", "", "b"], and an empty file gives a list holding one empty string.
                    String[] keywords = streamResult.split(",");
                    List<String> keywordsList = new ArrayList<>();
                    // The array is copied into an ArrayList because Arrays.asList alone would give
                    // a fixed-size list.
                    keywordsList.addAll(Arrays.asList(keywords));
                    subscriber.onNext(keywordsList);
                } catch (IOException e) {
                    e.printStackTrace();
                    // An IOException from opening or reading the file is passed to the subscriber
                    // instead of being thrown out of subscribe.
                    subscriber.onError(e);
                } finally {
                    if (inputStream != null) {
                        // closeQuietly runs in finally, so the stream is closed on both the
                        // success path and the failure path.
                        IOUtils.closeQuietly(inputStream);
                    }
                }
                subscriber.onComplete();
            }
        });
    }

    /**
     * Turns the callback-style OkHttpUtils file download into an Observable that emits the saved
     * File once and then completes.
     */
    private Observable<File> downloadKeywordsFile(final String url) {
        return Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(final ObservableEmitter<File> subscriber) throws Exception {
                MainApplication application = MainApplication.getInstance();
                // FileCallBack writes the response body to the cache folder under the fixed file
                // name, replacing any earlier copy, and the connect timeout is 30000 milliseconds.
                OkHttpUtils.get()
                        .url(url)
                        .tag(TAG)
                        .build()
                        .connTimeOut(30000)
                        .execute(new FileCallBack(FileUtils.getCacheDir
                                (application, keywords_fileDir).getAbsolutePath(), keywords_file_name) {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // Removes whatever part of the file was written, so the exists()
                                // check in initKeywords() cannot mistake a failed download for a
                                // good file and will download again next time.
                                new File(FileUtils.getCacheDir(application, keywords_fileDir), keywords_file_name).delete();
                                subscriber.onError(e);
                                subscriber.onComplete();
                            }

                            @Override
                            public void onResponse(File response, int id) {
                                // The File passed here is the saved file, which
                                // requestKeywordsData() hands on to parseKeywords().
                                subscriber.onNext(response);
                                subscriber.onComplete();
                            }

                            @Override
                            public void inProgress(float progress, long total, int id) {

                            }
                        });
            }
        });
    }

    /*
     * 请求省市城市数据
     * */
    public void province(Observer subscribe) {
        // Returns nothing, so the caller's Observer must keep the Disposable from onSubscribe if
        // it wants to cancel.
        Api.getInstance().province()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscribe);
    }

    public void service(Observer subscribe) {
        Api.getInstance().service()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscribe);
    }

    /*
     * 注册相关
     * */
    public Disposable sendMsg(String number, String type, Subscriber subscriber) {
        // Each Subscriber-based method below follows the same pattern: build the Api observable,
        // run it on io, deliver on the main thread, and split the Subscriber into its onNext and
        // onError consumers.
        Observable<Result> sendMsgObservable = Api.getInstance().sendMsg(number, type);
        // The returned Disposable lets the caller cancel the request, for example when its screen
        // closes.
        return sendMsgObservable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber.onNext, subscriber.onError);
    }

    public Disposable loginNumber(String number, String code, Subscriber subscriber) {
        // The login request carries a map with two entries: the mobile number under "mobile" and
        // the verification code under "code".
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", number);
        params.put("code", code);
        Observable<LoginResult> loginObservable = Api.getInstance().login(params);
        return loginObservable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber.onNext, subscriber.onError);
    }

    public Disposable profile(Subscriber subscriber) {
        Observable<LoginResult> loginObservable = Api.getInstance().profile();
        return loginObservable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber.onNext, subscriber.onError);
    }

    /**
     * This overload refreshes the global user without a caller, and failures are ignored.
     */
    public void profile() {
        Observable<LoginResult> loginObservable = Api.getInstance().profile();
        loginObservable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LoginResult>() {
                    @Override
                    public void accept(LoginResult loginResult) throws Exception {
                        // The user is replaced and UpdateUserEvent is posted only when status is 0
                        // and user is present, so listeners refresh only after the global user has
                        // changed.
                        if (loginResult != null && loginResult.status == 0 && loginResult.user != null) {
                            GlobalConstants.initUser(loginResult.user);
                            EventBus.getDefault().post(new UpdateUserEvent());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    public Disposable checkuser(Subscriber subscriber, String username) {
        Observable<Result> checkUserObservable = Api.getInstance().checkuser(username);
        return checkUserObservable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber.onNext, subscriber.onError);
    }

    /**
     * Posts a comment. repid is passed through unchanged next to the item id, content and type.
     */
    public Disposable comment(String id, String repid, String content, String type, Subscriber subscriber) {
        Observable<Comment> commentObservable = Api.getInstance().comment(id, repid, content, type);
        return commentObservable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber.onNext, subscriber.onError);
    }

    public Disposable delComment(String id, String type, Subscriber subscriber) {
        Observable<Comment> delCommentObservable = Api.getInstance().delComment(id, type);
        return delCommentObservable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber.onNext, subscriber.onError);
    }

    public Disposable support(String id, String optype, String type, Subscriber subscriber) {
        Observable<Result> supportObservable = Api.getInstance().support(id, optype, type);
        return supportObservable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber.onNext, subscriber.onError);
    }

    public Disposable collect(String id, String optype, String type, Subscriber subscriber) {
        Observable<Result> collectObservable = Api.getInstance().collect(id, optype, type);
        return collectObservable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber.onNext, subscriber.onError);
    }

    /**
     * optype is passed through unchanged to the follow endpoint, along with the target id.
     */
    public Disposable follow(String follow_id, String optype, Subscriber subscriber) {
        Observable<Result> followObservable = Api.getInstance().follow(follow_id, optype);
        return followObservable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber.onNext, subscriber.onError);
    }

    //    删除
    private Disposable topicNewDel(String id, Subscriber subscriber) {
        // Private request called by both topicNewDel(Activity, ...) and MatchesNewDel, which share
        // this one delete endpoint.
        Observable<Result> followObservable = Api.getInstance().topicNewDel(id);
        return followObservable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber.onNext, subscriber.onError);
    }

    //    隐藏
    private Disposable topicNewHidden(String id, Subscriber subscriber) {
        // Private request called by both public hide methods, which share this one endpoint and
        // differ only in the event they post.
        Observable<HiddenBean> followObservable = Api.getInstance().hidden(id);
        return followObservable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber.onNext, subscriber.onError);
    }

    /**
     * Guard order matters: a user who is not logged in goes to the phone login screen before
     * network or id checks run, and each failed guard stops the call without any request.
     */
    public void topicNewHidden(Activity context, String topicUserId, final String id) {
        if (!GlobalConstants.isLogin()) {
            PhoneLoginActivity.start(context);
        } else if (!SystemInfoUtil.isNetworkAvailable()) {
            ShowUtils.toast("无网络连接");
        } else if (TextUtils.isEmpty(topicUserId)) {
            ShowUtils.toast("用户ID为空");
        } else {
            // Calls through getInstance() with a String and a Subscriber, which resolves to the
            // private two-argument overload above rather than to this method.
            HttpHelper.getInstance().topicNewHidden(id, new Subscriber(new Consumer<HiddenBean>() {

                @Override
                public void accept(HiddenBean result) throws Exception {
                    // On success, a loading dialog is dismissed before any message is shown.
                    DialogHelper.dismissLoadingDialog();
                    if (result != null) {
                        if (result.getStatus() == 0) {
                            ShowUtils.toast(result.getMsg());
                            // DelTopicSuccessEvent carries the hidden item id, so listeners can
                            // remove that item from their lists.
                            EventBus.getDefault().post(new DelTopicSuccessEvent(id));
                        } else {
                            ShowUtils.toast(result.getMsg());
                        }
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // An error shows only the exception message.
                    ShowUtils.toast(throwable.getMessage());
                }
            }));
        }
    }

    /**
     * Same guards and request as topicNewHidden, but success posts NotifyEvent instead of
     * DelTopicSuccessEvent.
     */
    public void MatchesNewHidden(Activity context, String topicUserId, final String id) {
        if (!GlobalConstants.isLogin()) {
            PhoneLoginActivity.start(context);
        } else if (!SystemInfoUtil.isNetworkAvailable()) {
            ShowUtils.toast("无网络连接");
        } else if (TextUtils.isEmpty(topicUserId)) {
            ShowUtils.toast("用户ID为空");
        } else {
            HttpHelper.getInstance().topicNewHidden(id, new Subscriber(new Consumer<HiddenBean>() {

                @Override
                public void accept(HiddenBean result) throws Exception {
                    DialogHelper.dismissLoadingDialog();
                    if (result != null) {
                        if (result.getStatus() == 0) {
                            ShowUtils.toast(result.getMsg());
                            // NotifyEvent carries the id, so listeners of this event update for
                            // this item.
                            EventBus.getDefault().post(new NotifyEvent(id));
                        } else {
                            ShowUtils.toast(result.getMsg());
                        }
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    ShowUtils.toast(throwable.getMessage());
                }
            }));
        }
    }

    /**
     * Asks for confirmation in a ConfirmDialog before deleting. The request is sent only from the
     * positive button, after the same login, network and id guards as the hide methods.
     */
    public void topicNewDel(final Activity context, String topicUserId, final String id) {
        if (!GlobalConstants.isLogin()) {
            PhoneLoginActivity.start(context);
        } else if (!SystemInfoUtil.isNetworkAvailable()) {
            ShowUtils.toast("无网络连接");
        } else if (TextUtils.isEmpty(topicUserId)) {
            ShowUtils.toast("用户ID为空");
        } else {
            // The dialog is final so both button listeners can dismiss the same instance.
            final ConfirmDialog dialog = new ConfirmDialog(context);
            dialog.setMessage("是否删除此江湖?");
            dialog.setPositiveButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The confirm dialog is closed first, then a loading dialog stays up until
                    // either callback dismisses it.
                    dialog.dismiss();
                    DialogHelper.showLoadingDialog(context);
                    // Resolves to the private delete overload by argument types, just like the
                    // hide call.
                    HttpHelper.getInstance().topicNewDel(id, new Subscriber(new Consumer<Result>() {
                        @Override
                        public void accept(Result result) throws Exception {
                            DialogHelper.dismissLoadingDialog();
                            if (result != null) {
                                if (result.status == 0) {
                                    ShowUtils.toast("江湖已删除");
                                    // A successful delete shows a fixed confirmation message and
                                    // posts the deleted id in DelTopicSuccessEvent; any other
                                    // status shows the server's msg.
                                    EventBus.getDefault().post(new DelTopicSuccessEvent(id));
                                } else {
                                    ShowUtils.toast(result.msg);
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // The loading dialog is dismissed on failure as well, so a network
                            // error does not leave it on screen.
                            DialogHelper.dismissLoadingDialog();
                            ShowUtils.toast(throwable.getMessage());
                        }
                    }));
                }
            });
            // Cancel only closes the dialog, and nothing is sent.
            dialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Same flow as topicNewDel with the same endpoint, but with its own confirmation text and
     * success message, and NotifyEvent as the event.
     */
    public void MatchesNewDel(final Activity context, String topicUserId, final String id) {
        if (!GlobalConstants.isLogin()) {
            PhoneLoginActivity.start(context);
        } else if (!SystemInfoUtil.isNetworkAvailable()) {
            ShowUtils.toast("无网络连接");
        } else if (TextUtils.isEmpty(topicUserId)) {
            ShowUtils.toast("用户ID为空");
        } else {
            final ConfirmDialog dialog = new ConfirmDialog(context);
            dialog.setMessage("是否删除此动态?");
            dialog.setPositiveButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    DialogHelper.showLoadingDialog(context);
                    HttpHelper.getInstance().topicNewDel(id, new Subscriber(new Consumer<Result>() {
                        @Override
                        public void accept(Result result) throws Exception {
                            DialogHelper.dismissLoadingDialog();
                            if (result != null) {
                                if (result.status == 0) {
                                    ShowUtils.toast("动态已删除");
                                    // NotifyEvent carries the deleted id, matching what
                                    // MatchesNewHidden posts.
                                    EventBus.getDefault().post(new NotifyEvent(id));
                                } else {
                                    ShowUtils.toast(result.msg);
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Mirrors the success path, so the loading dialog closes whichever
                            // callback runs.
                            DialogHelper.dismissLoadingDialog();
                            ShowUtils.toast(throwable.getMessage());
                        }
                    }));
                }
            });
            dialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Reports a share to the server and throws away the result; the empty error consumer only
     * keeps a failure from reaching RxJava's global error handler.
     */
    public Disposable share() {
        Observable<Result> shareObservable = Api.getInstance().share();
        return shareObservable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Result>() {
                    @Override
                    public void accept(Result result) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    // 闪屏图片
    public Disposable getSplashImageFileUrl() {
        // 闪屏图片地址
        String splashUrl = GlobalConstants.SPLASH_URL;
        // Wraps the constant URL so the download below runs on a new thread, because future.get()
        // blocks until Glide finishes.
        Observable<String> getSplashUrl = Observable.just(splashUrl);
        // There is no observeOn, so the whole consumer, including the blocking wait, stays on the
        // new thread.
        return getSplashUrl.subscribeOn(Schedulers.newThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String imageUrl) throws Exception {
                        // load image to disk
                        try {
                            DrawableTypeRequest<String> drawableTypeRequest =
                                    Glide.with(MainApplication.getContext()).load(imageUrl);
                            // A fresh random signature changes Glide's cache key on every call, so
                            // the image is fetched again instead of being served from Glide's
                            // cache.
                            drawableTypeRequest.signature(new StringSignature(UUID.randomUUID().toString())); //解决缓存问题

                            // downloadOnly asks Glide for the source file at a 1080 by 1920 target
                            // size and returns a future.
                            FutureTarget<File> future = drawableTypeRequest.downloadOnly(1080, 1920);
                            // Blocks until the download ends; a failure shows up as
                            // ExecutionException and is only printed, leaving the cached path
                            // unchanged.
                            File file = future.get();
                            if (file != null) {
                                // Stores the local path, not the URL, under "splashUrl" so it can
                                // be read back from ACache.
                                ACache.get(MainApplication.getInstance()).put("splashUrl", file.getPath()); // put splash image to cache
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } catch (ExecutionException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Fire-and-forget share report for one item; the result is ignored and errors are swallowed by
     * the empty consumer.
     */
    public Disposable sharetopic(String id, final int type) {
        Observable<Result> shareObservable = Api.getInstance().sharetopic(id, type);
        return shareObservable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Result>() {
                    @Override
                    public void accept(Result result) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * Counterpart of sharetopic for withdrawing a share, handled the same way: the outcome is
     * never checked.
     */
    public Disposable unsharetopic(String id, int type) {
        Observable<Result> shareObservable = Api.getInstance().unsharetopic(id, type);
        return shareObservable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Result>() {
                    @Override
                    public void accept(Result result) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * Expects loginResult.user to be non-null, because its id is read directly for the push alias
     * after the login is saved.
     */
    public void doLoginResult(Context context, LoginResult loginResult) {
        // The login is saved first, so the global login state is already set when MainActivity
        // starts.
        GlobalConstants.saveLogin(loginResult);
        // Binds the user id as the alias in the push SDK; the returned flag is only logged and
        // does not stop navigation.
        boolean bind = PushManager.getInstance().bindAlias(context, loginResult.user.id);
        Log.e("HttpHelper", "isBind :" + bind);
        goToMain(context);
    }

    /**
     * Starts MainActivity and, when the context is an Activity, closes that screen with a fade
     * transition.
     */
    public void goToMain(Context context) {
        Intent mainIntent = new Intent(context, MainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP means that if MainActivity is already in the task, the
        // activities above it are cleared instead of a second copy being stacked on top.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(mainIntent);
        // A non-Activity context has nothing to finish, so only an Activity is finished and given
        // the fade animation that overridePendingTransition sets.
        if (context instanceof Activity) {
            ((Activity) context).finish();
            ((Activity) context).overridePendingTransition(R.anim.activity_in_fade, R.anim.activity_out_fade);
        }
    }

}
