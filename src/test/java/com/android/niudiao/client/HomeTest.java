/*
 * Robolectric tests that drive the home screen of MainActivity against a stub server: the start-up
 * fetches, the upgrade dialog, tab switching, list paging by simulated finger drags, and the
 * screens that the tabs and buttons open. launch builds a fully set-up activity, and reopened
 * launches twice so the second start can use the init data the first one fetched. page finds a
 * tab's fragment among MainFragment's child fragments and waits for its list; pull and pages then
 * drag the pull layout and wait for the row count to change. The server and static stores such as
 * GlobalConstants and SpUtils are shared between launches within a test.
 */
package com.android.niudiao.client;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.android.niudiao.client.api.Api;
import com.android.niudiao.client.push.PushService;
import com.android.niudiao.client.ui.activity.BindPhoneActivity;
import com.android.niudiao.client.ui.activity.BindUsernameActivity;
import com.android.niudiao.client.ui.activity.MainActivity;
import com.android.niudiao.client.ui.activity.PhoneLoginActivity;
import com.android.niudiao.client.ui.activity.PostJHActivity;
import com.android.niudiao.client.ui.activity.PostNewActivity;
import com.android.niudiao.client.ui.activity.ProvinceActivity;
import com.android.niudiao.client.ui.activity.SearchActivity;
import com.android.niudiao.client.ui.activity.VideoListActivity;
import com.android.niudiao.client.ui.activity.WebActivity;
import com.android.niudiao.client.ui.fragment.MainFragment;
import com.android.niudiao.client.util.ACache;
import com.android.niudiao.client.util.GlobalConstants;
import com.android.niudiao.client.util.HttpHelper;
import com.android.niudiao.client.util.ImgLoader;
import com.android.niudiao.client.util.SpUtils;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.igexin.sdk.PushManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTestBase {
    @Before
    public void noUpgrade() {
        // Runs before every test so that no upgrade dialog appears; serverUpgradeShowsUpdateDialog
        // sets the flag back to true before it launches.
        server.offerUpgrade = false;
    }

    private static MainActivity launch() {
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // when it is returned.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * The app opened again after its first start fetched the init data, so every list asks for pages of init's size.
     * The shown news tab is not refreshed again in the same process but filled from the first start's cached page.
     */
    private static MainActivity reopened() {
        MainActivity first = launch();
        // The second launch must wait until init has been stored and the news list has rows,
        // otherwise it would not see init's page size.
        waitFor(() -> GlobalConstants.initResult != null && count(fragment(first, "资讯").getView()) > 0);
        return launch();
    }

    private static void clickTab(MainActivity main, String title) {
        click(main.findViewById(R.id.tab), title);
    }

    /** Opens a home tab by its title and returns its page once the page's list has its first page. */
    static View page(MainActivity main, String title) {
        click(main.findViewById(R.id.tab_layout), title);
        // Right after the tab click the fragment, or its view, may not exist yet, so both are
        // polled.
        waitFor(() -> fragment(main, title) != null && fragment(main, title).getView() != null);
        View page = fragment(main, title).getView();
        // Pages without a RecyclerView, such as the gear tab, are returned at once; all others
        // wait for their first page.
        if (page.findViewById(R.id.recyclerView) != null) waitFor(() -> count(page) > 0);
        return page;
    }

    private static Fragment fragment(MainActivity main, String title) {
        // Only the children of MainFragment are searched, and a page matches on the "title" string
        // in its arguments; the first match wins, and null means it is not attached yet.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof MainFragment)) continue;
            for (Fragment p : f.getChildFragmentManager().getFragments()) {
                if (p.getArguments() != null && title.equals(p.getArguments().getString("title"))) return p;
            }
        }
        return null;
    }

    private static int icon(View page, int id) {
        // Gives the resource id that the ImageView's drawable was created from, so that weather
        // icons can be compared with R.drawable ids.
        return shadowOf(((ImageView) page.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static int count(View page) {
        RecyclerView.Adapter a = ((RecyclerView) page.findViewById(R.id.recyclerView)).getAdapter();
        // A list that has no adapter yet counts as empty, so waitFor can poll it before binding.
        return a == null ? 0 : a.getItemCount();
    }

    /** A finger drag over the pull layout: down (dy > 0) refreshes, up at the list's end loads more. */
    static void pull(View page, float dp) {
        View swipe = page.findViewById(R.id.swipeToLoadView);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        if (list != null) {
            // The list is scrolled to its last row for a pull up (dp < 0), where load-more can
            // start, and to the top for a pull down, where refresh can start.
            list.scrollToPosition(dp < 0 ? list.getAdapter().getItemCount() - 1 : 0);
            waitFor(() -> true);
        }
        // The distance is converted from dp to pixels, so 300 dp is 300 px at density 1 and 600 px
        // at density 2; the drag starts from the layout's centre.
        float dy = dp * swipe.getResources().getDisplayMetrics().density, x = swipe.getWidth() / 2f, y = swipe.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Four moves, each 10 ms apart, each add a quarter of dy: with dy = 300 the finger goes to
        // y+75, y+150, y+225 and y+300, and it is lifted at t+50.
        for (int i = 1; i <= 4; i++) swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 4, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** Page of 2 (init's size) shown, a pull up adds the third item, a pull down goes back to the first page. */
    private static View pages(MainActivity main, String title, String first) {
        View page = page(main, title);
        // A list that does not hold exactly init's page of 2, for example one filled from a cache,
        // is refreshed first.
        if (count(page) != 2) {
            pull(page, 300);
            waitFor(() -> count(page) == 2);
        }
        waitFor(() -> texts(page).contains(first));
        // The pull up loads the next page, so each tab is expected to have exactly 3 rows on the
        // server; the pull down that follows must shrink the list back to 2.
        pull(page, -300);
        waitFor(() -> count(page) == 3);
        pull(page, 300);
        waitFor(() -> count(page) == 2);
        return page;
    }

    @Test
    public void applicationClosesItsScreens() {
        MainActivity main = launch();
        // Removing all screens through the application must finish the main activity.
        MainApplication.getInstance().removeAll();
        assertTrue(main.isFinishing());
    }

    @Test
    public void mainStartsWithServerFeedKeywordsAndSplash() {
        MainActivity main = launch();
        // The bottom tabs, as joined by screen, show the home, publish and me titles in this
        // order.
        assertTrue(screen(main).contains("首页 | + | 我的"));
        waitFor(() -> screen(main).contains("春季野钓选点要诀"));
        assertNull(ShadowToast.getTextOfLatestToast());
        waitFor(() -> "赌博,代开发票".equals(SpUtils.getString("niudao_keywords", "")));
        // The keyword list is stored together with the server's time for it.
        assertEquals(1700000000L, SpUtils.getLong("niudao_keyword_time", -1));
        waitFor(() -> (String) ACache.get(main).getAsObject("splashUrl") != null);
        // The cached splash entry is a file path, and the file must already be downloaded and
        // non-empty.
        assertTrue(new File((String) ACache.get(main).getAsObject("splashUrl")).length() > 0);
        // Since noUpgrade has run, no dialog may appear on a normal start.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void serverUpgradeShowsUpdateDialog() {
        server.offerUpgrade = true;
        MainActivity main = launch();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("发现新版本 2.4.0", shadowOf(d).getTitle().toString());
        assertEquals("钓点天气更准确", shadowOf(d).getMessage().toString());
        // The negative button declines the upgrade: the dialog closes and no download service is
        // started.
        d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(() -> true);
        assertFalse(d.isShowing());
        assertNull(shadowOf(main.getApplication()).getNextStartedService());
    }

    @Test
    public void listStopsRefreshingAndToastsWhenServerIsDown() throws Exception {
        // Starting on port 0 and then stopping gives a URL on which nothing answers; Api is reset
        // so that it uses this base.
        StubServer down = StubServer.start(0);
        down.stop();
        GlobalConstants.API = down.url();
        Api.getInstance().reset();
        MainActivity main = launch();
        waitFor(() -> ShadowToast.showedToast("获取失败请重试"));
        View swipe = fragment(main, "资讯").getView().findViewById(R.id.swipeToLoadView);
        // After the failure the pull layout must no longer show its refreshing state.
        assertFalse(spinning(swipe));
    }

    @Test
    public void newsTopicAndMatchTabsPageByInitSize() {
        MainActivity main = reopened();
        pages(main, "资讯", "春季野钓选点要诀");
        pages(main, "江湖", "我的调漂心得");
        pages(main, "赛事", "北京春季休闲赛");
    }

    @Test
    public void programTabAndItsClassTags() {
        MainActivity main = reopened();
        View page = pages(main, "节目", "手竿抛竿入门");
        click(page.findViewById(R.id.id_flowlayout), "野钓");
        VideoListActivity list = next(main, VideoListActivity.class);
        // The 野钓 tag opens the video list with its class id.
        assertEquals("2", list.getIntent().getStringExtra("classid"));
    }

    @Test
    public void fishAreaTabWithWeatherAndChosenProvince() {
        MainActivity main = reopened();
        View page = pages(main, "钓点", "千岛湖中心湖区");
        assertTrue(texts(page).contains("全国"));
        assertTrue(texts(page).contains("晴"));
        click(page, "全国");
        ProvinceActivity province = next(main, ProvinceActivity.class);
        waitFor(() -> find(province.getWindow().getDecorView(), "浙江") != null);
        click(province.getWindow().getDecorView(), "浙江");
        // Choosing a province reloads the list with that province's single spot.
        waitFor(() -> count(page) == 1 && texts(page).contains("浙江"));
        assertTrue(texts(page).contains("千岛湖中心湖区"));
        // the province's own weather: thunder comes before rain, snow before rain
        waitFor(() -> texts(page).contains("雷阵雨转中雨"));
        // Today's, tomorrow's and the day after's icons are checked.
        assertEquals(R.drawable.weather_thunder, icon(page, R.id.weather_img));
        assertEquals(R.drawable.weather_snow, icon(page, R.id.weather_img_next));
        assertEquals(R.drawable.weather_overcast, icon(page, R.id.weather_img_after));
    }

    @Test
    public void gearTab() {
        MainActivity main = reopened();
        View page = page(main, "装备");
        waitFor(() -> texts(page).contains("光威碳素手竿4.5米"));
        // The gear page's texts are joined so that brands and categories can be checked together.
        String s = String.join(" | ", texts(page));
        assertTrue(s.contains("光威") && s.contains("化氏") && s.contains("鱼竿") && s.contains("浮漂"));
        pull(page, 300);
        // A pull down must keep the same product after the refresh.
        waitFor(() -> texts(page).contains("光威碳素手竿4.5米"));
    }

    @Test
    public void searchBoxAndRightTab() {
        loginBySms("13800000001");
        MainActivity main = launch();
        main.findViewById(R.id.edt_search).performClick();
        next(main, SearchActivity.class);
        // The score is fetched after login, and the right tab is clicked only once it is stored.
        waitFor(() -> !SpUtils.getString("niudao_auth_my_score", "").isEmpty());
        main.findViewById(R.id.right_tab).performClick();
        WebActivity web = next(main, WebActivity.class);
        assertEquals("我的积分", web.getIntent().getStringExtra(WebActivity.WEB_TITLE));
        assertEquals(server.url() + "h5/page/score1", web.getIntent().getStringExtra(WebActivity.WEB_URL));
        // With the user cleared, the same tab must lead to login instead.
        GlobalConstants.clearUser();
        main.findViewById(R.id.right_tab).performClick();
        next(main, PhoneLoginActivity.class);
    }

    @Test
    public void publishTab() {
        MainActivity main = launch();
        // While logged out, the publish tab sends the user to login; after login it opens a
        // chooser dialog with two post types.
        clickTab(main, "+");
        next(main, PhoneLoginActivity.class);
        loginBySms("13800000001");
        clickTab(main, "+");
        Dialog chooser = ShadowDialog.getLatestDialog();
        chooser.findViewById(R.id.choose_post_jh).performClick();
        next(main, PostJHActivity.class);
        clickTab(main, "+");
        ShadowDialog.getLatestDialog().findViewById(R.id.choose_post_new).performClick();
        next(main, PostNewActivity.class);
    }

    @Test
    public void meTabLoggedOutThenIn() {
        MainActivity main = launch();
        clickTab(main, "我的");
        assertTrue(screen(main).contains("我的 | 点击登录 | 0 | 动态"));
        loginBySms("13800000001");
        // The activity is launched again so that the me tab shows the logged-in state.
        main = launch();
        clickTab(main, "我的");
        // Because main was reassigned, the lambda needs a copy that does not change.
        MainActivity m = main;
        waitFor(() -> screen(m).contains("江边老钓 | 北京 北京 | 未签到"));
    }
}
