/*
 * Shows a WebView that loads the URL passed through start's extras, with headers from Commons, and
 * lets page scripts call native code through the "jsInterface" object. invokeMethod parses each
 * JSON message into a JsInvokeNativeResult and dispatches on its action string: toggling the share
 * icon, sharing, opening other screens, paying, dialing, navigating, or answering the page.
 * Answers go back by loading a "javascript:jsBridgeCallBack(...)" URL with the same headers.
 * Payment outcomes arrive as PayCompleteEvent through EventBus, which is registered in onCreate
 * and unregistered in onDestroy. The comment-bar methods call HttpHelper and switch bar icons on
 * success.
 */
package com.android.niudiao.client.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.Bind;

import com.android.niudiao.client.R;
import com.android.niudiao.client.api.result.Result;
import com.android.niudiao.client.bean.Comment;
import com.android.niudiao.client.bean.JsInvokeNativeResult;
import com.android.niudiao.client.bean.MatchesinformationBean;
import com.android.niudiao.client.event.PayCompleteEvent;
import com.android.niudiao.client.event.UserInfoUpdateEvent;
import com.android.niudiao.client.pay.PayUtil;
import com.android.niudiao.client.ui.base.BaseActivity;
import com.android.niudiao.client.util.Commons;
import com.android.niudiao.client.util.DialogHelper;
import com.android.niudiao.client.util.GlobalConstants;
import com.android.niudiao.client.util.HttpHelper;
import com.android.niudiao.client.util.ShowUtils;
import com.android.niudiao.client.util.SpUtils;
import com.android.niudiao.client.util.SystemInfoUtil;
import com.android.niudiao.client.view.CommentBarView;
import com.android.niudiao.client.widget.CustomShareBoard;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import de.greenrobot.event.EventBus;

import io.reactivex.functions.Consumer;

import org.json.JSONObject;

import java.net.URISyntaxException;
import java.util.HashMap;

import retrofit2.adapter.Subscriber;

public class WebActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Extra keys that onCreate reads back; an absent WEB_TYPE reads as 0.
     */
    public static final String WEB_URL = "extra_url";
    public static final String WEB_TITLE = "extra_title";
    public static final String WEB_SHARE_TITLE = "extra_share_title";
    public static final String WEB_TYPE = "extra_type";
    /**
     * Holds the URL as loaded, with "&isNew=1" appended; it is shared by the share actions and
     * serves as the reference host for getUserInfo.
     */
    private String mUrl;
    private String mTitle;
    private String mShareTitle;

    @Bind(R.id.progressbar)
    ProgressBar mProgressbar;
    @Bind(R.id.webView)
    WebView mWebView;
    @Bind(R.id.comment_bar)
    CommentBarView mCommentBar;

    private String share_url;
    private String share_title;
    private String share_desc;
    /**
     * Taken from WEB_TYPE: 8 hides the second right icon, 7 makes a completed payment also post
     * UserInfoUpdateEvent, and the value is passed to the share board on webShare.
     */
    private int type;
    /**
     * Created in onCreate before the JS interface is attached, so payment and enroll messages
     * always find it set.
     */
    private PayUtil payUtil;


    public static void start(Context context, String link, String title, String shareTitle, int type) {
        Intent starter = new Intent(context, WebActivity.class);
        starter.putExtra(WEB_URL, link);
        starter.putExtra(WEB_TITLE, title);
        starter.putExtra(WEB_SHARE_TITLE, shareTitle);
        starter.putExtra(WEB_TYPE, type);
        context.startActivity(starter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // PayUtil is set up before the page can load and send a payment or enroll action.
        payUtil = new PayUtil(this);
        payUtil.initWeChatPay();
        // Registration lets onEventMainThread receive PayCompleteEvent; onDestroy removes it
        // again.
        EventBus.getDefault().register(this);
        mUrl = getIntent().getStringExtra(WEB_URL);
        Log.e("WebActivity", "mURL :" + mUrl);
        mTitle = getIntent().getStringExtra(WEB_TITLE);
        mShareTitle = getIntent().getStringExtra(WEB_SHARE_TITLE);
        type = getIntent().getIntExtra(WEB_TYPE, 0);
        // mWebView and the bar views are used right after super.onCreate, so they must already be
        // bound by then.
        setTabBar("", null, mTitle, R.drawable.share_white, this, mWebView);
        backLl.setVisibility(View.VISIBLE);
        if (type == 8) {
            rightIV2.setVisibility(View.GONE);
        }


        WebSettings settings = mWebView.getSettings();
        // JavaScript is needed both for the page's scripts and for calls into jsInterface.
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        // With LOAD_NO_CACHE every load goes to the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Appends "[nd-android]" to the stock user agent, so requests from this WebView carry a
        // distinct agent string.
        settings.setUserAgentString(settings.getUserAgentString() + "[nd-android]");
        mWebView.setWebChromeClient(new ChromeClient());
        mWebView.setWebViewClient(new LoveClient());
        mWebView.setDownloadListener(new MyWebViewDownLoadListener());
        // setMixedContentMode exists only from API level 21.
        if (Build.VERSION.SDK_INT >= 21) {
            mWebView.getSettings().setMixedContentMode
                    (WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The same header map is sent with the first load and with every javascript: callback
        // below.
        headMap.putAll(Commons.getHeaders());
        // Exposes this activity's @JavascriptInterface methods, here only invokeMethod, to page
        // scripts as window.jsInterface.
        mWebView.addJavascriptInterface(this, "jsInterface");

        // The parameter is joined with "&", so the passed URL is expected to carry a query
        // already; one ending in "?id=5" is loaded as "?id=5&isNew=1".
        mUrl += "&isNew=1";
        mWebView.loadUrl(mUrl, headMap);
    }

    @Override
    protected int provideLayout() {
        return R.layout.activity_web;
    }

    /**
     * Request headers, filled once in onCreate and reused by every loadUrl call.
     */
    private HashMap<String, String> headMap = new HashMap<String, String>();

    /**
     * Page scripts call this off the main thread, so view changes are posted with runOnUiThread.
     * Any exception in parsing or dispatch, such as a missing data object, is caught and only
     * printed, so a malformed message does nothing.
     */
    @JavascriptInterface
    public void invokeMethod(final String json) {
        Log.e("WebActivity", json);
        try {
            Gson gson = new GsonBuilder().create();

            final JsInvokeNativeResult result = gson.fromJson(json, JsInvokeNativeResult.class);
            // Later branches compare with the literal first, so a null action simply matches none
            // of them.
            if (!TextUtils.isEmpty(result.action) && result.action.equals("canShare")) {
                final boolean canShare = result.data.canShare;
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (canShare) {
                            // With sharing allowed the bar gets the share icon and this as
                            // listener, so taps on img2Frame reach onClick; otherwise the icon is
                            // cleared and its frame hidden.
                            setTabBar("", null, mTitle, R.drawable.share_white, WebActivity.this);
                        } else {
                            setTabBar("", null, mTitle, "", null);
                            findViewById(R.id.img2Frame).setVisibility(View.GONE);
                        }
                    }
                });

            } else if ("webShare".equals(result.action)) {
                // Maps the page's platform string to a SHARE_MEDIA constant; an unknown string
                // leaves media null and it is passed on as is.
                SHARE_MEDIA media = null;
                if (result.data.platform.equals("fricircle")) {
                    media = SHARE_MEDIA.WEIXIN_CIRCLE;
                } else if (result.data.platform.equals("qzone")) {
                    media = SHARE_MEDIA.QZONE;
                } else if (result.data.platform.equals("friend")) {
                    media = SHARE_MEDIA.WEIXIN;
                } else if (result.data.platform.equals("qq")) {
                    media = SHARE_MEDIA.QQ;
                }
                String shareTitle = result.data.title;
                // Shares mUrl, including "&isNew=1", with the page-supplied title and the screen
                // title.
                CustomShareBoard.getInstance(this, shareTitle, mTitle, mUrl, "", type).goShare(media);
            } else if ("webClose".equals(result.action)) {
                finish();
            } else if ("getUserInfo".equals(result.action)) {
                // A logged-out user gets no callback at all.
                if (GlobalConstants.isLogin()) {
                    final String userinfo = new GsonBuilder().create().toJson(GlobalConstants.getUser());
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (mWebView == null) {
                                return;
                            }
                            String current = mWebView.getUrl();
                            // The user JSON is injected only while the shown page has the same
                            // host as the start URL; after the page navigates to another host, the
                            // answer is skipped.
                            if (current != null && mUrl != null
                                    && TextUtils.equals(Uri.parse(current).getHost(), Uri.parse(mUrl).getHost()))
                                mWebView.loadUrl("javascript:jsBridgeCallBack(" + userinfo + ")", headMap);
                        }
                    });
                }
            } else if ("getForm".equals(result.action)) {
                // Parses the whole message again as MatchesinformationBean to read data.num.
                Gson gson1 = new Gson();
                MatchesinformationBean matchesinformationBean = gson1.fromJson(json, MatchesinformationBean.class);
                MatchesinformationBean.DataBean data = matchesinformationBean.getData();
                int num = data.getNum();
                // Both preferences are written with commit, which is synchronous, so the values
                // are stored before the next screen starts.
                SharedPreferences shared = getSharedPreferences("preson_num", MODE_PRIVATE);
                SharedPreferences.Editor edit = shared.edit();
                edit.putInt("num", num);
                edit.commit();


                // A num of 1 opens Matches_signup and any other value opens Matches_signup_club;
                // both receive the raw JSON as extra "result" and in "Goodsid".
                if (num == 1) {
                    SharedPreferences goodsid = getSharedPreferences("Goodsid", MODE_PRIVATE);
                    SharedPreferences.Editor goodsid_edit = goodsid.edit();
                    goodsid_edit.putString("result_goodsid", json);
                    goodsid_edit.commit();

                    Intent intent = new Intent(WebActivity.this, Matches_signup.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("result", json);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    SharedPreferences goodsid = getSharedPreferences("Goodsid", MODE_PRIVATE);
                    SharedPreferences.Editor goodsid_edit = goodsid.edit();
                    goodsid_edit.putString("result_goodsid", json);
                    goodsid_edit.commit();

                    Intent intent = new Intent(WebActivity.this, Matches_signup_club.class);

                    Bundle bundle = new Bundle();
                    bundle.putString("result", json);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            } else if ("getInfo".equals(result.action)) {
                // Same storage as getForm, then opens Signup_success with flag "getinfo" and
                // signuped true.
                Log.e("=====---=====", "invokeMethod: getinfo");
                SharedPreferences goodsid = getSharedPreferences("Goodsid", MODE_PRIVATE);
                SharedPreferences.Editor goodsid_edit = goodsid.edit();
                goodsid_edit.putString("result_goodsid", json);
                goodsid_edit.commit();
                Intent intent = new Intent(WebActivity.this, Signup_success.class);
                Bundle bundle = new Bundle();
                bundle.putString("result", json);
                bundle.putString("flag", "getinfo");
                bundle.putBoolean("signuped", true);
                intent.putExtras(bundle);
                startActivity(intent);

            } else if ("getRes".equals(result.action)) {
                // Stores the raw JSON and hands it to Matches_mark as extra "result".
                SharedPreferences goodsid = getSharedPreferences("Goodsid", MODE_PRIVATE);
                SharedPreferences.Editor goodsid_edit = goodsid.edit();
                goodsid_edit.putString("result_goodsid", json);
                goodsid_edit.commit();
                Intent intent = new Intent(WebActivity.this, Matches_mark.class);
                Bundle bundle = new Bundle();
                bundle.putString("result", json);
                intent.putExtras(bundle);
                startActivity(intent);
            } else if ("getTopic".equals(result.action)) {
                SharedPreferences goodsid = getSharedPreferences("Goodsid", MODE_PRIVATE);
                SharedPreferences.Editor goodsid_edit = goodsid.edit();
                goodsid_edit.putString("result_goodsid", json);
                goodsid_edit.commit();
                // No extras are passed here; the message is left only in the "Goodsid"
                // preferences.
                DynamicActivity.start(this);
            } else if ("payment".equals(result.action)) {
                // payment and enroll differ only in the boolean passed to payAction;
                // onEventMainThread forwards any PayCompleteEvent to the page.
                payUtil.payAction(result, false);
            } else if ("enroll".equals(result.action)) {
                payUtil.payAction(result, true);
            } else if ("dial".equals(result.action)) {
                // ACTION_DIAL only opens the dialer with the number filled in; an empty number is
                // ignored.
                if (!TextUtils.isEmpty(result.data.number)) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + result.data.number));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            } else if ("nav".equals(result.action)) {
                // Both coordinates are required; desc may be empty and callBaiduMap then
                // substitutes a default name.
                if (result.data != null) {
                    if (!TextUtils.isEmpty(result.data.lat) && !TextUtils.isEmpty(result.data.lng)) {
                        callBaiduMap(result.data.lat, result.data.lng, result.data.desc);
                    }
                }

            } else if ("report".equals(result.action)) {

                // Opens the report list with the page's title and articleid and a fixed "0".
                TipOffListActivity.start(this, result.data.title, result.data.articleid, "0");

            } else if ("sendComment".equals(result.action)) {
                // The text is not sent to the server here; if it passes the keyword filter it is
                // echoed back to the page, otherwise a toast is shown.
                String content = result.data.desc;
                if (GlobalConstants.keywordFiltering(content)) {
                    ShowUtils.toast(R.string.sensitive_word);
                } else if (mWebView != null) {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // Checked again because the Runnable runs later, when the view may
                            // already be gone. JSONObject.quote turns the text into a JS string
                            // literal, so a"b arrives as "a\"b".
                            if (mWebView != null)
                                mWebView.loadUrl("javascript:jsBridgeCallBack(" + JSONObject.quote(content) + ")", headMap);
                        }
                    });
                }
            } else if ("newsList".equals(result.action)) {
                String classid = result.data.classid;
                String classname = result.data.classname;
                NewsListActivity.start(this, classname, classid);

            } else if ("login".equals(result.action)) {
                // Only starts login when no user id is set; a logged-in user gets no response.
                if (TextUtils.isEmpty(GlobalConstants.userid)) {
                    PhoneLoginActivity.start(this);
                }
            } else if ("profile".equals(result.action)) {
                TopicListActivity.start(this, result.data.userid);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // When the keyboard is active, Back hides it on both the down and up events; the event is
        // still passed on, so onBackPressed runs as well.
        InputMethodManager imm = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            hideInputMode();
        }
        return super.dispatchKeyEvent(event);
    }


    @Override
    public void onBackPressed() {
        // Back first steps through the WebView's history and closes the screen only when there is
        // none.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    /**
     * Downloads are handed to whatever app views the URL; when none can, the exception is
     * swallowed and nothing happens.
     */
    private class MyWebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } catch (Exception e) {

            }
        }
    }

    private class ChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            if (!WebActivity.this.isFinishing()) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                builder.setTitle("提示").setMessage(message).setPositiveButton("确定", null);
                builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode,
                                         KeyEvent event) {
                        Log.v("onJsAlert", "keyCode==" + keyCode + "event=" + event);
                        return true;
                    }
                });
                builder.setCancelable(false);
                AlertDialog dialog = builder.create();
                dialog.show();
                result.confirm();
            }
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (mProgressbar != null) {
                mProgressbar.setProgress(newProgress);
                if (newProgress == 100) {
                    mProgressbar.setVisibility(View.GONE);
                } else {
                    mProgressbar.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The page title fills in only when no title was passed. Once set, mShareTitle is no
            // longer empty, so the first title received is kept for sharing.
            if (TextUtils.isEmpty(mTitle)) {
                setTextTitle(title);
            }

            if (TextUtils.isEmpty(mShareTitle)) {
                mShareTitle = title;
            }
        }
    }

    private class LoveClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Resets the bar to the passed title at each navigation; when that is empty,
            // onReceivedTitle then supplies the page's own title.
            setTextTitle(mTitle);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d("WebActivity url", "url = " + url);
            boolean handled = true;
            if (url.startsWith("intent://")) { // for processing "intent://" scheme
                try {
                    Context context = view.getContext();
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    if (intent != null) {
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        // With component and selector cleared, resolution goes only by action,
                        // data and the browsable category.
                        intent.setComponent(null);
                        intent.setSelector(null);
                        view.stopLoading();
                        PackageManager packageManager = context.getPackageManager();
                        ResolveInfo info = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                        if (info != null) {
                            context.startActivity(intent);
                        } else {
                            // No app matched, so the URL given in the intent's
                            // browser_fallback_url extra is loaded in this WebView.
                            String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                            view.loadUrl(fallbackUrl);
                            handled = true;
                        }
                        return handled;
                    }
                } catch (URISyntaxException e) {
                }
            } else if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                return handled;
            }
            handled = super.shouldOverrideUrlLoading(view, url);
            return handled;
        }

        @Override
        public void onReceivedSslError(WebView view,
                                       SslErrorHandler handler, SslError error) {
            // A page or resource with a certificate error is not loaded.
            handler.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate; the WebView is destroyed after the activity's own
        // teardown.
        EventBus.getDefault().unregister(this);
        if (mWebView != null) {
            mWebView.destroy();
        }
    }

    @Override
    protected void onPause() {
        // The WebView is paused before the activity and resumed after it, so it runs only while
        // the screen is in front.
        if (mWebView != null) {
            mWebView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
        }

    }

    /**
     * EventBus calls this method on the main thread because of its name. It passes the payment
     * result to the page as JSON, and when type is 7 it also posts UserInfoUpdateEvent.
     */
    public void onEventMainThread(PayCompleteEvent event) {
        if (mWebView != null) {
            Gson gson1 = new Gson();
            mWebView.loadUrl("javascript:jsBridgeCallBack(" + gson1.toJson(event.payResult) + ")", headMap);
        }
        if (type == 7) {
            EventBus.getDefault().post(new UserInfoUpdateEvent(true));
        }
    }

    /**
     * Package names that callBaiduMap checks in this order to pick a navigation app.
     */
    protected String BAIDUPACKAGENAME = "com.baidu.BaiduMap";
    protected String GAODEPACKAGENAME = "com.autonavi.minimap";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img2Frame:
                // The share button always passes 1 as the type; mShareTitle may hold the page's
                // title from onReceivedTitle.
                CustomShareBoard.getInstance(this, mShareTitle, mTitle, mUrl, "", 1).show();
                break;
        }

    }

    /**
     * Runs the checks in order: login, non-empty input, keyword filter. The loading dialog appears
     * only after all pass, so an early return leaves no dialog open.
     */
    public void commentCreateApi(String articleid) {
        if (TextUtils.isEmpty(GlobalConstants.userid)) {
            PhoneLoginActivity.start(this);
            return;
        }
        if (TextUtils.isEmpty(mCommentBar.mInput.getText())) {
            ShowUtils.toast("不能发送空消息");
            return;
        }
        final String content = mCommentBar.mInput.getText().toString();
        boolean keywordFiltering = GlobalConstants.keywordFiltering(content);
        if (keywordFiltering) {
            ShowUtils.toast(R.string.sensitive_word);
            return;
        }
        DialogHelper.showLoadingDialog(this);

        String tag = "";
        String to_userid = "";
        String commentid = "";
        if (mCommentBar.mInput.getTag() != null && mCommentBar.mInput.getTag() instanceof String) {
            tag = (String) mCommentBar.mInput.getTag();
        }
        // a reply tag has the form "comment::<part>::<id>::<part>"
        if (tag != null && tag.startsWith("comment::")) {
            // Splitting "comment::x::42::7" on "::" gives four parts, so to_userid becomes "42"
            // and commentid "7"; any other count leaves both empty.
            String[] strs = ((String) mCommentBar.mInput.getTag()).split("::");
            if (strs != null && strs.length == 4) {
                to_userid = strs[2];
                commentid = strs[3];
            }
        }


        // Each outcome dismisses the loading dialog. Only status 0 clears the input and resets the
        // hint; other statuses and a null reply change nothing.
        HttpHelper.getInstance().comment(articleid, to_userid, content, "3", new Subscriber(new Consumer<Comment>() {
            @Override
            public void accept(Comment comment) throws Exception {

                DialogHelper.dismissLoadingDialog();
                if (comment == null) {
                    return;
                }
                if (comment.status == 0) {
                    mCommentBar.mInput.setText("");
                    mCommentBar.mInput.setHint("写评论");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                DialogHelper.dismissLoadingDialog();
                ShowUtils.toast(throwable.getMessage());
            }
        }));
    }


    /**
     * 点赞一个详情
     *
     * @param articleId
     */
    public void supportApi(String articleId, String type) {
        // Without network only a toast is shown. Status 0 switches the like icon on, and any other
        // status shows the server's message. The type parameter hides the field of the same name.
        if (!SystemInfoUtil.isNetworkAvailable()) {
            ShowUtils.toast("无网络连接");
        } else {
            DialogHelper.showLoadingDialog(this);
            HttpHelper.getInstance().support(articleId, "1", type, new Subscriber(new Consumer<Result>() {
                @Override
                public void accept(Result result) throws Exception {
                    DialogHelper.dismissLoadingDialog();

                    if (result != null) {
                        if (result.status == 0) {//成功

                            mCommentBar.mZan.setImageResource(R.drawable.zan_bottom_on);
                        } else {
                            ShowUtils.toast(result.msg);
                        }
                    }
                }
            },  new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    DialogHelper.dismissLoadingDialog();
                    ShowUtils.toast(throwable.getMessage());
                }
            }));

        }
    }


    /**
     * 收藏一个详情
     *
     * @param articleid
     */
    public void collectApi(String articleid, String type) {
        // Same flow as supportApi, but it switches the favourite icon on.
        if (!SystemInfoUtil.isNetworkAvailable()) {
            ShowUtils.toast("无网络连接");
        } else {
            DialogHelper.showLoadingDialog(this);
            HttpHelper.getInstance().collect(articleid, "1", type, new Subscriber(new Consumer<Result>() {
                @Override
                public void accept(Result result) throws Exception {
                    DialogHelper.dismissLoadingDialog();

                    if (result != null) {
                        if (result.status == 0) {//成功
                            mCommentBar.mFavor.setImageResource(R.drawable.favar_on);
                        } else {
                            ShowUtils.toast(result.msg);
                        }
                    }
                }
            },  new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    DialogHelper.dismissLoadingDialog();
                    ShowUtils.toast(throwable.getMessage());
                }
            }));
        }
    }


    /**
     * Types 1, 2, 4 and 5 append a fixed suffix to the title, 3 and 6 wrap it in fixed text, and
     * any other type leaves it unchanged. The thumbnail is always the app icon, and each share
     * outcome shows a toast.
     */
    private void goShare(SHARE_MEDIA share_media, String share_title, String share_desc, String share_url, int type) {
        switch (type) {
            case 1:
            case 2:
            case 4:
            case 5:
                share_title += " - 筏钓联盟，筏钓人的江湖";
                break;
            case 3:
                share_title = "【" + share_title + "】发布了一个江湖，邀请你一起参与讨论 - 筏钓联盟，筏钓人的江湖";
                break;
            case 6:
                share_title = "筏钓人最爱的钓点“" + share_title + "” - 筏钓联盟，筏钓人的江湖";
                break;


        }

        UMWeb web = new UMWeb(share_url);
        web.setTitle(share_title);//标题
        web.setDescription(share_desc);
        UMImage localImage = new UMImage(this, R.drawable.ic_launcher);
        web.setThumb(localImage);  //缩略图
        new ShareAction(this).setPlatform(share_media)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        ShowUtils.toast("分享成功啦");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        ShowUtils.toast("分享失败啦");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        ShowUtils.toast("分享取消了");
                    }
                })
                .withMedia(web)
                .share();
    }

    //调用百度地图
    protected void callBaiduMap(String desLat, String desLon, String destName) {
        // Falls back to a fixed name when the page gave none. It tries the first map package, then
        // the second, and otherwise shows a toast.
        if (TextUtils.isEmpty(destName)) {
            destName = "目的地";
        }

        if (Commons.checkInstall(this, BAIDUPACKAGENAME)) {
            try {
                // The origin comes from coordinates stored in SpUtils; if none were stored it
                // reads "latlng:," with empty values. A parse failure is only printed.
                Intent intent = Intent.parseUri("intent://map/direction?origin=latlng:" + SpUtils.getString("niudao_auth_lat", "") + ","
                        + SpUtils.getString("niudao_auth_lon", "") + "|name:我的位置&destination=latlng:"
                        + desLat + "," + desLon + "|name:" + destName
                        + "&mode=driving&src=yourCompanyName|com.meishubao.client#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end", 0);
                this.startActivity(intent); // 启动调用
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else if (Commons.checkInstall(this, GAODEPACKAGENAME)) {//调用高德地图
            try {
                // Builds a route URI from the same stored origin and the given destination, and
                // setPackage limits it to that one package; any failure to start it is only
                // printed.
                Intent intent = new Intent(
                        "android.intent.action.VIEW",
                        android.net.Uri
                                .parse("androidamap://route?sourceApplication="
                                        + "com.meishubao.client"
                                        + "&slat="
                                        + SpUtils.getString("niudao_auth_lat", "")
                                        + "&slon="
                                        + SpUtils.getString("niudao_auth_lon", "")
                                        + "&sname=我的位置"
                                        + "&dlat="
                                        + desLat
                                        + "&dlon="
                                        + desLon
                                        + "&dname="
                                        + destName
                                        + "&dev=0"
                                        + "&m=2"
                                        + "&t=2"
                                        + "&showType=1"));

                intent.setPackage("com.autonavi.minimap"); // 启动调用
                this.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            ShowUtils.toast("请安装百度或高德地图");
        }
    }

}
