/*
 * Covers behaviour that enters the app from outside its screens: push messages and the red dots
 * they drive, the upgrade offer and its download service, a device location feeding the fish-area
 * tab, and sharing to other apps. Robolectric does not run started services by itself, so each
 * test takes the service intent the app started, builds the service from it and idles the main
 * looper. The upgrade flags are switched off before every test, so only the two upgrade tests get
 * an update dialog from start-up. Tab and view helpers come from AppTestBase, MeTest and HomeTest.
 */
package com.android.niudiao.client;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.niudiao.client.api.Api;
import com.android.niudiao.client.event.UpdateProgressEvent;
import com.android.niudiao.client.push.PushIntentService;
import com.android.niudiao.client.service.DownloadService;
import com.android.niudiao.client.ui.activity.MainActivity;
import com.android.niudiao.client.ui.activity.MyMessageActivity;
import com.android.niudiao.client.ui.activity.TopicDetailActivity;
import com.android.niudiao.client.ui.activity.WebActivity;
import com.android.niudiao.client.ui.fragment.MainFragment;
import com.android.niudiao.client.ui.fragment.MeFragment;
import com.android.niudiao.client.util.FileUtils;
import com.android.niudiao.client.util.GlobalConstants;
import com.android.niudiao.client.util.SpUtils;
import com.android.niudiao.client.widget.CustomShareBoard;
import com.igexin.sdk.PushManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BackgroundTest extends AppTestBase {
    @Before
    public void noUpgrade() {
        server.offerUpgrade = false;
        server.forceUpgrade = false;
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The share intents started since the last call. */
    private static List<Intent> sent() {
        List<Intent> l = new ArrayList<>();
        // Drains every activity start recorded on the application so far and keeps only
        // ACTION_SEND intents, so each call sees only starts made since the previous one.
        for (Intent i; (i = shadowOf(app()).getNextStartedActivity()) != null; ) if (Intent.ACTION_SEND.equals(i.getAction())) l.add(i);
        return l;
    }

    // ---- push ----

    /** A pass-through message as the push service delivers it to the registered PushIntentService. */
    private static void push(String json) {
        PushManager.getInstance().sendMessage(app(), json.getBytes(StandardCharsets.UTF_8));
        // The push SDK's sendMessage leaves a service start behind. That intent is taken and
        // PushIntentService is built and started from it by hand, once per message.
        Robolectric.buildService(PushIntentService.class, shadowOf(app()).getNextStartedService()).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View tabDot(MainActivity main) {
        // Inside bottom-bar child index 2, child 1 is the dot view.
        return ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tab)).getChildAt(2)).getChildAt(1);
    }

    @Test
    public void pushMessageShowsRedDotsUntilMessagesAreRead() {
        loginBySms("13900001401");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = MeTest.meTab(c);
        assertEquals(View.GONE, tabDot(main).getVisibility());
        assertEquals(View.GONE, MeTest.me(main, R.id.redPoint).getVisibility());

        push("{\"type\":1,\"content\":\"欢迎\"}");
        push("{\"type\":3}");
        // Each pushed type is recorded once, in arrival order.
        assertEquals(Arrays.asList(1, 3), GlobalConstants.getRedPointList());
        assertEquals(View.VISIBLE, tabDot(main).getVisibility());
        assertEquals(View.VISIBLE, MeTest.me(main, R.id.redPoint).getVisibility());

        // the messages open on their first tab, which reads type 1; the third tab reads type 3
        MeTest.me(main, R.id.message_layout).performClick();
        MyMessageActivity msg = next(main, MyMessageActivity.class);
        // Opening the messages reads type 1 at once on their first tab, leaving only type 3.
        assertEquals(Collections.singletonList(3), GlobalConstants.getRedPointList());
        ((TabLayout) msg.findViewById(R.id.message_tabs)).getTabAt(2).select();
        // Pausing and resuming makes the main activity check the dots again; with both types read
        // they are hidden.
        c.pause().resume();
        assertEquals(View.GONE, tabDot(main).getVisibility());
        assertEquals(View.GONE, MeTest.me(main, R.id.redPoint).getVisibility());
    }

    @Test
    public void typeFiveAndUnreadablePushesFollowTheDotRules() {
        loginBySms("13900001402");
        MainActivity main = MeTest.meTab(Robolectric.buildActivity(MainActivity.class).setup());
        push("{\"type\":5}");
        push("not json");
        push("{\"content\":\"no type\"}");
        // A body that is not JSON, or JSON without a type, adds nothing to the list.
        assertEquals(Collections.singletonList(5), GlobalConstants.getRedPointList());
        assertEquals(View.GONE, tabDot(main).getVisibility());
        assertEquals(View.GONE, MeTest.me(main, R.id.redPoint).getVisibility());
        push("{\"type\":3}");
        push("{\"type\":3}");
        // A second push of type 3 is not added again.
        assertEquals(Arrays.asList(5, 3), GlobalConstants.getRedPointList());
        // The bottom bar hides the dot only for [5]; the me tab hides it whenever 5 is among them.
        assertEquals(View.VISIBLE, tabDot(main).getVisibility());
        assertEquals(View.GONE, MeTest.me(main, R.id.redPoint).getVisibility());
    }

    // ---- update ----

    public static class Progress {
        final List<Integer> values = new ArrayList<>();

        /**
         * greenrobot EventBus delivers events to methods named onEventMainThread on the main
         * thread, so values fills as the main looper idles.
         */
        public void onEventMainThread(UpdateProgressEvent e) {
            values.add(e.progress);
        }
    }

    private static AlertDialog updateDialog() {
        // Building MainActivity starts the version check. The wait only ends once an AlertDialog
        // is the latest dialog, so other dialogs shown earlier are passed over.
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void acceptedUpgradeDownloadsWithProgressAndOpensTheInstaller() {
        server.offerUpgrade = true;
        Progress progress = new Progress();
        EventBus.getDefault().register(progress);
        try {
            updateDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent start = shadowOf(app()).getNextStartedService();
            // Accepting the offer starts DownloadService with the apk URL from the server's
            // upgrade answer.
            assertEquals(server.url() + "oss/niudiao-2.4.0.apk", start.getStringExtra(DownloadService.URL));
            Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
            waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
            Intent install = shadowOf(app()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertTrue(install.getData().toString(), install.getData().toString().endsWith("niudiao.apk"));
            // The saved file has exactly the 40000 bytes the server serves for this apk.
            assertEquals(40000, new File(FileUtils.getCacheDir(app(), "download"), "niudiao.apk").length());
            // Progress must be reported during the download: more than three events, the first
            // below 50, and the last exactly 100.
            assertTrue(progress.values.toString(), progress.values.size() > 3 && progress.values.get(0) < 50);
            assertEquals(100, (int) progress.values.get(progress.values.size() - 1));
        } finally {
            EventBus.getDefault().unregister(progress);
        }
    }

    @Test
    public void forcedUpgradeCantBeDismissedAndAFailedDownloadSaysSo() {
        server.offerUpgrade = true;
        server.forceUpgrade = true;
        AlertDialog d = updateDialog();
        assertTrue(GlobalConstants.forceUpdate);
        // A forced upgrade hides the cancel button, and the back press below leaves the dialog
        // showing.
        assertEquals(View.GONE, d.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        d.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(d.isShowing());

        // The service is started through its static starter, for a path the server has no file
        // for, so the download fails.
        DownloadService.onStartService(server.url() + "oss/none.apk");
        Robolectric.buildService(DownloadService.class, shadowOf(app()).getNextStartedService()).create().startCommand(0, 1);
        waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        // A failed download opens no installer.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    // ---- location and weather ----

    /** A device whose Geocoder names the place of a fix. */
    @Implements(Geocoder.class)
    public static class AddressGeocoder {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            Address a = new Address(Locale.CHINA);
            a.setAddressLine(0, "北京市密云区石城镇");
            return Collections.singletonList(a);
        }
    }

    private static int icon(View page, int id) {
        // Reads back the resource id the ImageView's drawable was made from, so weather icons can
        // be compared with R.drawable ids.
        return shadowOf(((ImageView) page.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    @Config(shadows = AddressGeocoder.class)
    public void fishAreaTabLocatesSavesAndSendsThePositionUnderTheWeather() {
        Location at = new Location(LocationManager.NETWORK_PROVIDER);
        at.setLatitude(40.45);
        at.setLongitude(116.83);
        // The location is stamped with the current time as well as coordinates.
        at.setTime(System.currentTimeMillis());
        shadowOf(app()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowLocationManager lm = shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE));
        lm.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // The location becomes the network provider's last known one, with the provider enabled
        // and both location permissions granted.
        lm.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, at);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = HomeTest.page(main, "钓点");
        // Coordinates are saved as strings, so 40.45 reads back as "40.45" once the app has
        // located the device.
        waitFor(() -> "40.45".equals(SpUtils.getString("niudao_auth_lat", "")));
        assertEquals("116.83", SpUtils.getString("niudao_auth_lon", ""));
        assertEquals("北京市密云区石城镇", SpUtils.getString("niudao_auth_addr", ""));
        // Pulling the page down by 300 refreshes it, so the list and the weather load with the
        // saved position.
        HomeTest.pull(page, 300);
        // 千岛湖中心湖区 is 1218.7km from the fix (1174.7km from the tab's default position)
        waitFor(() -> texts(page).contains("1218.7km"));
        assertTrue(texts(page).contains("晴") && texts(page).contains("多云") && texts(page).contains("小雨"));
        assertEquals(R.drawable.weather_sunny, icon(page, R.id.c_weather_img));
        assertEquals(R.drawable.weather_sunny, icon(page, R.id.weather_img));
        assertEquals(R.drawable.weather_cloudy, icon(page, R.id.weather_img_next));
        assertEquals(R.drawable.weather_rain, icon(page, R.id.weather_img_after));
    }

    // ---- sharing ----

    /** The phone has WeChat, whose share screen takes text. */
    private static void installWeChat() throws Exception {
        ComponentName share = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        // Registers a WeChat share activity that answers ACTION_SEND for text/plain in the default
        // category, so a share intent aimed at that package resolves.
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(share);
        IntentFilter f = new IntentFilter(Intent.ACTION_SEND);
        f.addCategory(Intent.CATEGORY_DEFAULT);
        f.addDataType("text/plain");
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(share, f);
    }

    private static Dialog shareBoard(View button) {
        button.performClick();
        // The button's click shows the share board at once, so the latest dialog is checked
        // without waiting.
        Dialog board = ShadowDialog.getLatestDialog();
        assertTrue(board instanceof CustomShareBoard && board.isShowing());
        return board;
    }

    @Test
    public void topicShareGoesToWeChatAndIsReported() throws Exception {
        installWeChat();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> !SpUtils.getString("niudao_auth_topic", "").isEmpty()); // the start stores the share links' prefixes
        TopicDetailActivity.start(main, "601", false);
        TopicDetailActivity d = next(main, TopicDetailActivity.class);
        shows(d, "今早密云上了三条大板鲫");
        // The server's share count is read before sharing, so exactly one more report can be
        // expected.
        int shares = server.shares;
        click(shareBoard(d.findViewById(R.id.img2Frame)).getWindow().getDecorView(), "微信好友");
        waitFor(() -> "分享成功啦".equals(ShadowToast.getTextOfLatestToast()));
        Intent sent = sent().get(0);
        assertEquals("com.tencent.mm", sent.getPackage());
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text starts with the bracketed topic title and ends with the topic's page
        // path, topic601.
        assertTrue(text, text.startsWith("【今早密云上了三条大板鲫】发布了一个江湖") && text.endsWith("h5/page/topic601"));
        // Both the server's counter and the topic's sharecount, fetched again, must show exactly
        // one share.
        waitFor(() -> server.shares == shares + 1
                && "1".equals(Api.getInstance().topicItem("601").blockingFirst().list.get(0).topic.sharecount));
    }

    @Test
    public void webPageSharesAreReportedAndFailWhereThePlatformAppIsMissing() throws Exception {
        installWeChat();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tapping the news title on the main screen opens it in WebActivity.
        click(main.getWindow().getDecorView(), "春季野钓选点要诀");
        WebActivity web = next(main, WebActivity.class);
        int shares = server.shares;
        click(shareBoard(web.findViewById(R.id.img2Frame)).getWindow().getDecorView(), "微信朋友圈");
        waitFor(() -> "分享成功啦".equals(ShadowToast.getTextOfLatestToast()) && server.shares == shares + 1);
        // The Moments share carries the news page's path in its text.
        assertTrue(sent().get(0).getStringExtra(Intent.EXTRA_TEXT).contains("h5/news/101"));

        // A page-requested share to QQ, whose app is not installed, fails without starting any
        // ACTION_SEND and without a share report, and the page stays open.
        web.invokeMethod("{\"action\":\"webShare\",\"data\":{\"platform\":\"qq\",\"title\":\"钓点推荐\"}}");
        waitFor(() -> "分享失败啦".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(sent().isEmpty());
        assertEquals(shares + 1, server.shares);
        assertFalse(web.isFinishing());
    }
}
