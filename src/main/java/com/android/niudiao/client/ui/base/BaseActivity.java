/*
 * Provides the shared base for the app's screens. onCreate asks for write-storage permission
 * unless a subclass opts out, loads cached init data to set pageSize, can make the system bars
 * transparent, reads the push flag, inflates the subclass layout and finds the common title-bar
 * views that the setTabBar overloads then fill in. canDoNext runs the permission flow through
 * RxPermissions: it can ask again, show a rationale dialog, or send the user to MainActivity with
 * a kill_self extra. Subscriptions registered through addDisposable are cleared in onDestroy, and
 * onResume and onPause report page start and end to MobclickAgent under the subclass's simple
 * class name.
 */
package com.android.niudiao.client.ui.base;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.niudiao.client.MainApplication;
import com.android.niudiao.client.R;
import com.android.niudiao.client.api.result.InitResult;
import com.android.niudiao.client.ui.activity.MainActivity;
import com.android.niudiao.client.util.ACache;
import com.android.niudiao.client.util.GlobalConstants;
import com.android.niudiao.client.util.PermissionUtil;
import com.android.niudiao.client.widget.ConfirmDialog;
import com.shuyu.gsyvideoplayer.utils.ListVideoUtil;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.disposables.ListCompositeDisposable;

/**
 * Subclasses must supply provideLayout. Returning 0 skips setContentView, the title-bar lookups
 * and ButterKnife binding and unbinding, which leaves those view fields null.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Title-bar views are found by id in onCreate; each stays null when provideLayout returns 0 or
     * the layout has no view with that id.
     */
    public ImageView leftBackImage;
    public LinearLayout backLl;
    public TextView rightTv, titleTv, leftTv;
    private ImageView rightIV1;
    public ImageView rightIV2;
    private View rightImgFrame1V;
    private View rightImgFrame2V;
    /**
     * The field is static, so getHandler creates one main-looper Handler on first use and every
     * activity subclass shares it.
     */
    private static Handler handler;

    public int page;
    /**
     * Starts at 20 and is replaced by InitResult.size when cached init data is loaded in onCreate
     * or after a permission grant in canDoNext; it falls back to 20 when the cache holds nothing.
     */
    public int pageSize = 20;

    /**
     * Set from the launching intent's "push" extra in onCreate; it stays false when the extra or
     * the whole extras bundle is absent.
     */
    protected boolean isPush;

    public boolean isPlaying;

    public ListVideoUtil listVideoUtil;

    /**
     * Collects the subscriptions passed to addDisposable so clear() can cancel them together when
     * the activity is destroyed.
     */
    private ListCompositeDisposable listCompositeDisposable = new ListCompositeDisposable();

    /**
     * Created at the very start of onCreate, before canDoNext runs, because both the onCreate and
     * onRestart permission checks subscribe through it.
     */
    public RxPermissions rxPermissions;

    /**
     * Layout resource to inflate. It is called twice in onCreate and again in onDestroy, so it has
     * to return the same value each time for binding and unbinding to match.
     */
    protected abstract int provideLayout();

    /**
     * Subclasses return false to skip the storage-permission request and the cached init-data load
     * in onCreate.
     */
    protected boolean checkSDCardInBaseOnCreate() {
        return true;
    }

    /**
     * Subclasses return false to skip the storage-permission recheck in onRestart.
     */
    protected boolean checkSDCardInBaseOnRestart() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rxPermissions = new RxPermissions(this);
        // canDoNext returns true only when the permission is already held. Otherwise it starts an
        // asynchronous request and returns false, and its grant callback later performs the same
        // init-data load as the block below.
        if (checkSDCardInBaseOnCreate() && canDoNext(true, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // The cached InitResult is read from ACache under the niudao_init_data key only while
            // the global is still null.
            if (GlobalConstants.initResult == null) {
                GlobalConstants.initResult = (InitResult) ACache.get(MainApplication.getInstance()).getAsObject("niudao_init_data");
            }
            if (GlobalConstants.initResult == null){
                pageSize = 20;
            }else {
                pageSize = GlobalConstants.initResult.size;
            }
        }
        // Transparent bars need API 21 or higher and an opt-in from transNavStatus; the layout
        // flags let content extend behind both the status and the navigation bar.
        if (Build.VERSION.SDK_INT >= 21 && transNavStatus()) {
            View decorView = getWindow().getDecorView();
            //设置系统UI元素的可见性
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            //设置特定系统栏的颜色为透明
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isPush = bundle.getBoolean("push", false);
        }
        // Title-bar ids are looked up only after setContentView has inflated the layout; an id the
        // layout lacks leaves the matching field null.
        if (provideLayout() != 0) {
            setContentView(provideLayout());
            rightTv = findViewById(R.id.right_tab);
            titleTv = findViewById(R.id.title_tab);
            leftTv = findViewById(R.id.left_tab);
            leftBackImage = findViewById(R.id.left_backImage);
            backLl = findViewById(R.id.back_ll);
            rightIV1 = findViewById(R.id.right_tab_img1);
            rightIV2 = findViewById(R.id.right_tab_img2);
            rightImgFrame1V = findViewById(R.id.img1Frame);
            rightImgFrame2V = findViewById(R.id.img2Frame);
            // Binds the subclass's annotated fields once the layout exists; onDestroy unbinds
            // under the same provideLayout check.
            ButterKnife.bind(this);
        }
    }


    /**
     * Text-only title bar. A blank left or title string keeps the existing text, and a null left
     * listener makes the back area call finishActivity with its slide-out animation. The right
     * text keeps its old text and old listener when those arguments are empty or null.
     */
    public void setTabBar(String leftTabStr, View.OnClickListener leftOnClickListener, String titleTabStr, String rightTabStr, View.OnClickListener rightOnClickListener) {
        if (leftTv != null && !TextUtils.isEmpty(leftTabStr)) {
            leftTv.setText(leftTabStr);
        }
        if (backLl != null) {
            if (leftOnClickListener != null) {
                backLl.setOnClickListener(leftOnClickListener);
            } else {
                backLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishActivity();
                    }
                });
            }
        }

        if (titleTv != null && !TextUtils.isEmpty(titleTabStr)) {
            titleTv.setText(titleTabStr);
        }

        if (rightTv != null) {
            if (!TextUtils.isEmpty(rightTabStr)) {
                rightTv.setText(rightTabStr);
            }
            if (rightOnClickListener != null) {
                rightTv.setOnClickListener(rightOnClickListener);
            }
        }
    }

    /**
     * Unlike setTabBar, this sets the title even when the string is empty.
     */
    public void setTextTitle(String title){
        if (titleTv != null)
            titleTv.setText(title);
    }

    /**
     * Variant whose right item is an image: rightTabStr is a drawable resource id shown in the
     * second image frame, and the right text is hidden. The frame's listener is replaced even when
     * the argument is null.
     */
    public void setTabBar(String leftTabStr, View.OnClickListener leftOnClickListener, String titleTabStr, int rightTabStr, View.OnClickListener rightOnClickListener) {
        if (leftTv != null && !TextUtils.isEmpty(leftTabStr)) {
            leftTv.setText(leftTabStr);
        }
        if (backLl != null) {
            if (leftOnClickListener != null) {
                backLl.setOnClickListener(leftOnClickListener);
            } else {
                backLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishActivity();
                    }
                });
            }
        }

        if (titleTv != null && !TextUtils.isEmpty(titleTabStr)) {
            titleTv.setText(titleTabStr);
        }
        rightTv.setVisibility(View.GONE);
        rightImgFrame2V.setVisibility(View.VISIBLE);
        rightIV2.setImageResource(rightTabStr);
        rightImgFrame2V.setOnClickListener(rightOnClickListener);
    }


    /**
     * Same as the image variant, except the default back action steps back through mWebView's
     * history first and finishes the activity only when there is no page to go back to.
     */
    public void setTabBar(String leftTabStr, View.OnClickListener leftOnClickListener, String titleTabStr, int rightTabStr, View.OnClickListener rightOnClickListener, WebView mWebView) {
        if (leftTv != null && !TextUtils.isEmpty(leftTabStr)) {
            leftTv.setText(leftTabStr);
        }
        if (backLl != null) {
            if (leftOnClickListener != null) {
                backLl.setOnClickListener(leftOnClickListener);
            } else {
                backLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mWebView.canGoBack()) {
                            mWebView.goBack();
                        } else {
                            finishActivity();
                        }
                    }
                });
            }
        }

        if (titleTv != null && !TextUtils.isEmpty(titleTabStr)) {
            titleTv.setText(titleTabStr);
        }
        rightTv.setVisibility(View.GONE);
        rightImgFrame2V.setVisibility(View.VISIBLE);
        rightIV2.setImageResource(rightTabStr);
        rightImgFrame2V.setOnClickListener(rightOnClickListener);
    }

    /**
     * Two-image variant: rightTabStr1 and its listener go into the first frame, and rightTabStr2
     * and its listener go into the second. Both frames are made visible and the right text is
     * hidden.
     */
    public void setTabBar(String leftTabStr, View.OnClickListener leftOnClickListener, String titleTabStr, int rightTabStr1, View.OnClickListener rightOnClickListener1, int rightTabStr2, View.OnClickListener rightOnClickListener2) {
        if (leftTv != null && !TextUtils.isEmpty(leftTabStr)) {
            leftTv.setText(leftTabStr);
        }
        if (backLl != null) {
            if (leftOnClickListener != null) {
                backLl.setOnClickListener(leftOnClickListener);
            } else {
                backLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishActivity();
                    }
                });
            }
        }
        if (titleTv != null && !TextUtils.isEmpty(titleTabStr)) {
            titleTv.setText(titleTabStr);
        }
        rightTv.setVisibility(View.GONE);
        rightImgFrame1V.setVisibility(View.VISIBLE);
        rightIV1.setImageResource(rightTabStr1);
        rightImgFrame1V.setOnClickListener(rightOnClickListener1);
        rightImgFrame2V.setVisibility(View.VISIBLE);
        rightIV2.setImageResource(rightTabStr2);
        rightImgFrame2V.setOnClickListener(rightOnClickListener2);
    }

    /**
     * Override to return true to get the transparent-bar setup in onCreate, which still applies
     * only on API 21 or higher.
     */
    protected boolean transNavStatus() {//是否要改变状态栏颜色
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to UMShareAPI so share flows started from any screen
        // receive their callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Rechecks storage permission each time the activity comes back from the stopped state,
        // since it may have been revoked in system settings in the meantime; the returned flag is
        // ignored.
        if (checkSDCardInBaseOnRestart()) {
            canDoNext(true, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name is the runtime subclass's simple name, so each screen is tracked
        // separately; onPause ends the same name.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // clear() runs before the superclass teardown, so pending subscriptions are cancelled
        // while the screen still exists.
        clear();
        super.onDestroy();
        if (provideLayout() != 0) {
            ButterKnife.unbind(this);
        }
    }

    /**
     * The default back handlers call this so closing a screen plays the right-slide exit
     * animation, which is applied right after finish.
     */
    public void finishActivity() {
        finish();
        overridePendingTransition(R.anim.activity_in_slide_right, R.anim.activity_out_slide_right);
    }

    /**
     * 获取主线程的handler
     */
    protected final Handler getHandler() {
        if (handler == null) {
            handler = new Handler(getMainLooper());
        }
        return handler;
    }

    /**
     * 根据ID获取控件
     *
     * @param resourceId 资源ID
     * @return View
     */
    protected <T extends View> T findView(int resourceId) {
        // The cast is unchecked: a wrong type argument fails with a ClassCastException at the
        // caller's assignment, not here.
        return (T) findViewById(resourceId);
    }


    /**
     * 隐藏软键盘
     */
    public void hideInputMode() {
        InputMethodManager imm = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // Nothing happens when no view has focus; the root view's window token is used, so any
        // focused child works.
        View view = getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getRootView().getWindowToken(), 0);
        }
    }

    /**
     * 显示输入法
     *
     * @param editText 输入焦点
     */
    public void showKeyboard(EditText editText) {
        if (editText != null) {
            //设置可获得焦点
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            //请求获得焦点
            editText.requestFocus();
            //调用系统输入法
            InputMethodManager inputManager = (InputMethodManager)
                    editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(editText, 0);
        }
    }

    protected void addDisposable(Disposable disposable) {
        // Null or already-disposed subscriptions are ignored, so the collection holds only live
        // work.
        if (disposable != null && !disposable.isDisposed()) {
            this.listCompositeDisposable.add(disposable);
        }
    }

    /**
     * Takes a subscription out of the collection so clear() no longer handles it; null is ignored.
     */
    protected void reDisposable(Disposable disposable) {
        if (disposable != null) {
            this.listCompositeDisposable.remove(disposable);
        }
    }


    //在页面被销毁时，取消操作。
    protected void clear() {
        // clear() disposes the current entries but keeps the container usable, so later
        // addDisposable calls still register.
        if (!this.listCompositeDisposable.isDisposed()) {
            this.listCompositeDisposable.clear();
        }
    }

    /**
     * Returns true when there are no permissions to check or all of them are granted. Otherwise it
     * subscribes to requestEach and returns false at once, so false means the request is pending
     * rather than denied; the outcome arrives later in the consumer.
     */
    protected boolean canDoNext(boolean closeAppIfNoPermission, String... permissions) {
        boolean isGranted = true;
        if (permissions != null && permissions.length != 0) {
            isGranted = PermissionUtil.isGranted(this, permissions);
            if (!isGranted) {
                // requestEach emits one Permission per name. With two denied names, for example,
                // the dialog or the redirect runs twice.
                addDisposable(this.rxPermissions.requestEach(permissions).subscribe(new Consumer<Permission>() {
                    public void accept(final Permission permission) throws Exception {
                        // On a grant, this loads the cached init data and pageSize just as
                        // onCreate would have done.
                        if (permission.granted) {
                            if (GlobalConstants.initResult == null) {
                                GlobalConstants.initResult = (InitResult) ACache.get(MainApplication.getInstance()).getAsObject("niudao_init_data");
                            }
                            if (GlobalConstants.initResult == null){
                                pageSize = 20;
                            }else {
                                pageSize = GlobalConstants.initResult.size;
                            }
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // Denied but still askable: confirming re-runs canDoNext with the same
                            // arguments, which starts a new request, while cancelling goes to
                            // MainActivity when closeAppIfNoPermission is set.
                            final ConfirmDialog dialog = new ConfirmDialog(BaseActivity.this);
                            dialog.setMessage("需要获取存储空间权限");
                            dialog.setPositiveButton("确定", new View.OnClickListener() {
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    BaseActivity.this.canDoNext(closeAppIfNoPermission, permissions);
                                }
                            });
                            dialog.setNegativeButton("取消", new View.OnClickListener() {
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    if (closeAppIfNoPermission) {
                                        // FLAG_ACTIVITY_CLEAR_TOP finishes the screens above an
                                        // existing MainActivity, and the kill_self extra is left
                                        // for MainActivity to act on.
                                        Intent intent = new Intent(BaseActivity.this, MainActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        intent.putExtra("kill_self", true);
                                        BaseActivity.this.startActivity(intent);
                                    }
                                }
                            });
                            dialog.show();
                        } else {
                            // Denied with no rationale to show: the only route left is the app's
                            // system settings page, opened before the optional MainActivity
                            // redirect.
                            PermissionUtil.gotoAppDetail(BaseActivity.this);
                            if (closeAppIfNoPermission) {
                                Intent intent = new Intent(BaseActivity.this, MainActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("kill_self", true);
                                BaseActivity.this.startActivity(intent);
                            }
                        }
                    }
                }));
                isGranted = false;
            }
            return isGranted;
        } else {
            return true;
        }
    }
}
