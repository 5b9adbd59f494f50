/*
 * Process-wide application object that wires up third-party SDKs, local storage and shared helpers
 * when the app starts, and exposes itself and its application context through static getters.
 * onCreate stores those static references first, initializes sharing/analytics and the database in
 * every process, and sets up constants, the image loader and activity lifecycle tracking only in
 * the main process. It then configures crash reporting with a "name(code)" version string, points
 * two nine-grid image libraries at ImgLoader, and creates the location service. It also holds a
 * search-type string with a fixed fallback and a stack of weak activity references that removeAll
 * finishes in one pass.
 */
package com.android.niudiao.client;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.multidex.MultiDex;
import android.widget.ImageView;

import com.android.niudiao.client.db.BaseDB;
import com.android.niudiao.client.service.LocationService;
import com.android.niudiao.client.util.AppManager;
import com.android.niudiao.client.util.AppUtils;
import com.android.niudiao.client.util.GlobalConstants;
import com.android.niudiao.client.util.ImgLoader;
import com.lzy.ninegrid.INineGridImageLoader;
import com.shine.ninegrid.NineGridView;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import java.lang.ref.WeakReference;
import java.util.Stack;

/**
 * Application
 */
public class MainApplication extends Application {
    /**
     * Assigned in onCreate, so getInstance returns null if called before the application has been
     * created.
     */
    private static MainApplication theApp;
    private static Context context;
    /**
     * Holds weak references so a pushed activity can still be garbage collected. Entries are only
     * added by pushTask, and removeAll finishes activities but leaves their references in the
     * stack.
     */
    private final Stack<WeakReference<Activity>> activitys = new Stack<>();
    public LocationService locationService;
    public static final String WinXin_APPID = "YOUR_WECHAT_APP_ID";
    private String stype;

    public static MainApplication getInstance() {
        return theApp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any SDK setup so code that runs during the rest of onCreate can already use
        // getInstance and getContext.
        theApp = this;
        context = getApplicationContext();

        //初始化一下友盟的api
        UMShareAPI.get(this);
        //初始化友盟sdk
        UMConfigure.init(this,"YOUR_UMENG_APP_KEY","umeng",UMConfigure.DEVICE_TYPE_PHONE,"");
        //微信配置
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID","YOUR_WECHAT_APP_SECRET");
        //QQ配置
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID","YOUR_QQ_APP_KEY");

        // Runs in every process, before the main-process check, so the database is ready wherever
        // the application class is created.
        initRealm();

        // Secondary processes skip constants, ImgLoader and lifecycle registration; the nine-grid
        // loaders below call ImgLoader.getInstance, which is only initialized here.
        if (AppUtils.inMainProcess(this)) {
            GlobalConstants.init(this);
            ImgLoader.init(this);

            AppManager.getAppManager().registerActivityLifecycleCallback(this);
        }

        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
        // For example, version name 2.3.1 with version code 10016 becomes "2.3.1(10016)".
        String userVersionName = AppUtils.getVersionName(this) + "(" + AppUtils.getVersionCode(this) + ")";
        strategy.setAppVersion(userVersionName);
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false, strategy);

        // getCacheImage returns null, so this library never gets a cached bitmap and always goes
        // through onDisplayImage.
        NineGridView.setImageLoader(new NineGridView.ImageLoader() {
            @Override
            public void onDisplayImage(Context context, ImageView imageView, String url) {
                ImgLoader.getInstance().showImg(url, imageView);
            }

            @Override
            public Bitmap getCacheImage(String url) {
                return null;
            }
        });
        // The second nine-grid library gets an equivalent loader; its sized overload passes width
        // and height on to ImgLoader.
        com.lzy.ninegrid.NineGridView.setImageLoader(new INineGridImageLoader() {
            @Override
            public void displayNineGridImage(Context context, String url, ImageView imageView) {
                ImgLoader.getInstance().showImg(url, imageView);
            }

            @Override
            public void displayNineGridImage(Context context, String url, ImageView imageView, int width, int height) {
                ImgLoader.getInstance().showImg(url, imageView, width, height);
            }
        });
        /***定位*/
        locationService = new LocationService(getApplicationContext());
    }

    private void initRealm() {
        BaseDB.initRealm(this);
    }

    public void SetSearchtype(String q) {
        this.stype=q;
    }
    public String getSearchtype() {
        // Falls back to the literal "123" until SetSearchtype has stored a non-null value.
        if (stype==null){
            return "123";
        }
        return  stype;
    }

    @Override
    public void onTerminate() {
        // Uses the same main-process check as onCreate, so unregistering only happens where
        // registration did.
        if (AppUtils.inMainProcess(this)) {
            AppManager.getAppManager().unRegisterActivityLifecycleCallback(this);
        }
        super.onTerminate();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so classes in secondary dex files can
        // be loaded during startup.
        MultiDex.install(this);
    }

    /**
     * 获取全局Context
     *
     * @return ApplicationContext
     */
    public static Context getContext() {
        return context;
    }

    public void pushTask(WeakReference<Activity> task) {
        activitys.push(task);
    }

    /**
     * Walks the stack from bottom to top and skips references whose activity was collected or is
     * already finishing.
     */
    public void removeAll() {
        if (activitys.size() > 0) {
            for (WeakReference<Activity> task : activitys) {
                if (task != null && task.get() != null && !task.get().isFinishing()) {
                    task.get().finish();
                }
            }
        }
    }

}
