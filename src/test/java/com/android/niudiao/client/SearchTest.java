/*
 * Drives the search flow in Robolectric: from the home screen's search box to SearchActivity, then
 * to SearchresultActivity, whose ViewPager holds one fragment per result tab. openSearch stores
 * the SearchActivity controller in searchScreen, so it must run before a test replays that
 * screen's lifecycle. The helpers type into a screen's edt_search and send the search action, read
 * the shown tab's texts and row count, and call the tab's SwipeToLoadLayout directly to refresh or
 * load more.
 */
package com.android.niudiao.client;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.android.niudiao.client.ui.activity.MainActivity;
import com.android.niudiao.client.ui.activity.PhoneLoginActivity;
import com.android.niudiao.client.ui.activity.SearchActivity;
import com.android.niudiao.client.ui.activity.SearchresultActivity;
import com.android.niudiao.client.ui.activity.TopicDetailActivity;
import com.android.niudiao.client.ui.activity.TopicDetailNewActivity;
import com.android.niudiao.client.ui.activity.TopicListActivity;
import com.android.niudiao.client.ui.activity.VideoDetailActivity;
import com.android.niudiao.client.ui.activity.WebActivity;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchTest extends AppTestBase {
    /**
     * Controller of the SearchActivity built by the latest openSearch call; the history test
     * replays pause, stop, restart, start and resume on it and then expects the history block to
     * have changed.
     */
    private ActivityController<SearchActivity> searchScreen;

    /** The home search box opens the search screen, whose hint comes from public/init. */
    private SearchActivity openSearch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shows(main, "资讯");
        main.findViewById(R.id.edt_search).performClick();
        // Robolectric records started intents instead of launching them, so the search screen is
        // built here from the recorded intent; getNextStartedActivity also takes that intent off
        // the queue.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        searchScreen = Robolectric.buildActivity(SearchActivity.class, intent).setup();
        SearchActivity s = searchScreen.get();
        // The hint may arrive after setup; waiting for it lets tests search with a blank box and
        // expect the hint to be searched.
        waitFor(() -> "浮漂".equals(String.valueOf(field(s).getHint())));
        return s;
    }

    private static EditText field(Activity a) {
        return (EditText) a.findViewById(R.id.edt_search);
    }

    /** Types the text into the screen's search box and presses the keyboard's search key. */
    private static void type(Activity a, String text) {
        field(a).setText(text);
        field(a).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Idling the main looper runs what the action posted, such as a toast or a started screen,
        // before the caller checks for them.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static SearchresultActivity search(Activity from, String text) {
        type(from, text);
        return next(from, SearchresultActivity.class);
    }

    /** The fragment of the result tab now shown. */
    private static Fragment tab(SearchresultActivity r) {
        ViewPager pager = (ViewPager) r.findViewById(R.id.search_result_pager);
        // Callers use getView on the result, so this only works while getItem hands back the
        // fragment already attached to the pager, not a new one that has no view.
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }

    private static String page(SearchresultActivity r) {
        return String.join(" | ", texts(tab(r).getView()));
    }

    /** Selects the result tab and waits until it shows the text. */
    private static void show(SearchresultActivity r, String tabTitle, String text) {
        if (tabTitle != null) click(r.getWindow().getDecorView(), tabTitle);
        try {
            waitFor(() -> page(r).contains(text));
        } catch (AssertionError e) {
            // Rethrown with the tab's current text, so a timeout shows what the tab did show
            // instead of a bare failed wait.
            throw new AssertionError("no " + text + " in " + tabTitle + ": " + page(r));
        }
        settle(); // a tab's first show loads page 0 twice: both answers are in before the test pages on
    }

    private static int rows(SearchresultActivity r) {
        RecyclerView rv = (RecyclerView) tab(r).getView().findViewById(R.id.search_rv);
        // Before the tab's first answer the list has no adapter and counts as 0, the same as an
        // empty result.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    private static SwipeToLoadLayout swipe(SearchresultActivity r) {
        // Tests call setRefreshing(true) and setLoadingMore(true) on this layout instead of
        // swiping; the layout ignores a call that repeats its current state, so a second load
        // starts only if the app set the flag back to false.
        return (SwipeToLoadLayout) tab(r).getView().findViewById(R.id.swipeToLoadView);
    }

    /** Searches again from the result screen's own box. */
    private static void again(SearchresultActivity r, String text) {
        // Unlike search, this stays on the same result screen, whose tabs must then drop the old
        // word's results.
        type(r, text);
    }

    private static String started(Activity from) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertTrue("nothing started", i != null);
        // A news row, for example, gives the class name, a WEB_URL ending in h5/news/101 and
        // WEB_TYPE 1; with no WEB_URL only the class name is returned.
        return i.getComponent().getClassName() + (i.hasExtra(WebActivity.WEB_URL) ? " " + i.getStringExtra(WebActivity.WEB_URL)
                + " " + i.getIntExtra(WebActivity.WEB_TYPE, 0) : "");
    }

    @Test
    public void searchFromFieldOrEmptyFieldWithHint() {
        SearchActivity s = openSearch();
        SearchresultActivity r = search(s, "光威");
        assertEquals("", field(s).getText().toString());
        assertEquals("光威", field(r).getText().toString());
        show(r, null, "光威碳素手竿4.5米");
        assertTrue(screen(r).contains("全部") && screen(r).contains("装备") && screen(r).contains("钓点"));

        // Text of only spaces counts as empty, so the hint 浮漂 is searched in its place.
        SearchresultActivity hinted = search(s, "  ");
        assertEquals("浮漂", field(hinted).getText().toString());
        show(hinted, null, "浮漂姐");
        assertTrue(page(hinted).contains("化氏纳米浮漂三支装"));

        // On the result screen a blank search does not use the hint: it toasts and keeps the old
        // results.
        type(hinted, " ");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertTrue(page(hinted).contains("浮漂姐"));
        again(hinted, "密云");
        show(hinted, null, "密云黑龙潭钓场");
        assertTrue(page(hinted).contains("今早密云上了三条大板鲫") && !page(hinted).contains("浮漂姐"));
    }

    @Test
    public void historyShowsLastSearches_itemSearchesAgain_clearHidesThem() {
        // This number has not searched yet, so the history block starts hidden.
        loginBySms("13900001301");
        SearchActivity s = openSearch();
        View history = s.findViewById(R.id.history_layout);
        waitFor(() -> history.getVisibility() == View.GONE);
        show(search(s, "光威"), null, "光威碳素手竿4.5米");
        show(search(s, "密云"), null, "密云黑龙潭钓场");
        searchScreen.pause().stop().restart().start().resume();
        TextView tv1 = (TextView) s.findViewById(R.id.search_tv1), tv2 = (TextView) s.findViewById(R.id.search_tv2);
        // Newest first: 密云, searched last, fills the first slot and 光威 the second; with two
        // entries the third slot stays hidden.
        waitFor(() -> history.getVisibility() == View.VISIBLE && "光威".equals(tv2.getText().toString()));
        assertEquals("密云", tv1.getText().toString());
        assertEquals(View.GONE, s.findViewById(R.id.search_tv3).getVisibility());

        tv2.performClick();
        SearchresultActivity r = next(s, SearchresultActivity.class);
        assertEquals("光威", field(r).getText().toString());
        show(r, null, "光威台钓竿5.4米");

        // Deleting hides the items at once, and the block is still hidden after the screen
        // restarts.
        s.findViewById(R.id.search_del).performClick();
        waitFor(() -> "成功删除历史记录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, tv1.getVisibility());
        searchScreen.pause().stop().restart().start().resume();
        waitFor(() -> history.getVisibility() == View.GONE);
    }

    @Test
    public void eachResultTabSearchesItsKind_refreshAndLoadMore() {
        SearchresultActivity r = search(openSearch(), "光威");
        show(r, null, "光威台钓竿5.4米");
        // Each tab pages the same way: 2 rows on the first page, 1 more after a load more, and a
        // refresh goes back to 2.
        assertEquals(2, rows(r));
        swipe(r).setLoadingMore(true);
        waitFor(() -> rows(r) == 3);
        swipe(r).setRefreshing(true);
        waitFor(() -> rows(r) == 2);
        show(r, "装备", "光威碳素手竿4.5米");
        assertEquals(2, rows(r));
        swipe(r).setLoadingMore(true);
        waitFor(() -> rows(r) == 3);
        swipe(r).setRefreshing(true);
        waitFor(() -> rows(r) == 2);

        again(r, "江边");
        show(r, "用户", "江边老钓");
        again(r, "钓");
        show(r, "资讯", "春季野钓选点要诀");
        assertEquals(2, rows(r));
        show(r, "节目", "水库野钓实录");
        show(r, "江湖", "求推荐杭州周边的野钓点");
        assertEquals(1, rows(r));

        again(r, "赛");
        show(r, "赛事", "千岛湖路亚公开赛");
        assertEquals(2, rows(r));
        swipe(r).setLoadingMore(true);
        waitFor(() -> rows(r) == 3);
        // The second load more finds nothing, so a toast says so and the rows stay at 3.
        swipe(r).setLoadingMore(true);
        waitFor(() -> "暂无更多数据...".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, rows(r));
        again(r, "密云");
        show(r, "钓点", "密云黑龙潭钓场");
    }

    @Test
    public void resultRowsOpenTheirScreens() {
        SearchresultActivity r = search(openSearch(), "江边");
        show(r, null, "江边老钓");
        // Each kind of row opens its own screen; web rows carry a path and a type number that
        // differ per kind.
        click(tab(r).getView(), "江边老钓");
        assertEquals(TopicListActivity.class.getName(), started(r));
        again(r, "春季");
        show(r, null, "春季野钓选点要诀");
        click(tab(r).getView(), "春季野钓选点要诀");
        assertTrue(started(r).matches(".*WebActivity .*h5/news/101 1"));
        again(r, "野钓");
        show(r, "节目", "水库野钓实录");
        click(tab(r).getView(), "水库野钓实录");
        assertEquals(VideoDetailActivity.class.getName(), started(r));
        show(r, "江湖", "求推荐杭州周边的野钓点");
        click(tab(r).getView(), "求推荐杭州周边的野钓点");
        assertEquals(TopicDetailActivity.class.getName(), started(r));
        again(r, "调漂");
        show(r, "江湖", "调漂先找半水");
        click(tab(r).getView(), "调漂先找半水");
        assertEquals(TopicDetailNewActivity.class.getName(), started(r));

        again(r, "赛");
        show(r, "赛事", "北京春季休闲赛");
        click(tab(r).getView(), "北京春季休闲赛");
        assertTrue(started(r).matches(".*WebActivity .*h5/matches/301 5"));
        again(r, "密云");
        show(r, "钓点", "密云黑龙潭钓场");
        click(tab(r).getView(), "密云黑龙潭钓场");
        assertTrue(started(r).matches(".*WebActivity .*h5/fisharea/401 6"));
        again(r, "光威");
        show(r, "装备", "光威碳素手竿4.5米");
        click(tab(r).getView(), "光威碳素手竿4.5米");
        assertTrue(started(r).matches(".*WebActivity .*h5/goods/501 4"));
    }

    @Test
    public void topicRowLikeAndMenu() {
        SearchresultActivity r = search(openSearch(), "密云");
        show(r, "江湖", "今早密云上了三条大板鲫");
        tab(r).getView().findViewById(R.id.iv_zan).performClick();
        // Logged out, liking a topic opens the phone login screen and the menu arrow only toasts
        // 未登录.
        assertEquals(PhoneLoginActivity.class.getName(), started(r));
        tab(r).getView().findViewById(R.id.arrow).performClick();
        assertEquals("未登录", ShadowToast.getTextOfLatestToast());

        loginBySms("13900001302");
        r = search(openSearch(), "密云");
        // r is reassigned, so the lambdas need this effectively final copy of the result screen.
        SearchresultActivity res = r;
        show(r, "江湖", "今早密云上了三条大板鲫");
        TextView zan = (TextView) tab(r).getView().findViewById(R.id.tv_zan);
        assertEquals("0", zan.getText().toString());
        tab(r).getView().findViewById(R.id.iv_zan).performClick();
        waitFor(() -> "1".equals(((TextView) tab(res).getView().findViewById(R.id.tv_zan)).getText().toString()));
        tab(r).getView().findViewById(R.id.arrow).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        String items = String.join(" | ", texts(menu.getWindow().getDecorView()));
        assertTrue(items, items.contains("不感兴趣") && items.contains("举报"));

        show(r, "全部", "今早密云上了三条大板鲫");
        swipe(r).setRefreshing(true);
        waitFor(() -> "1".equals(((TextView) tab(res).getView().findViewById(R.id.tv_zan)).getText().toString()));
        tab(r).getView().findViewById(R.id.arrow).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "不感兴趣");
        waitFor(() -> "已隐藏".equals(ShadowToast.getTextOfLatestToast()));
        swipe(r).setRefreshing(true);
        // After 不感兴趣 and a refresh only one row is left, the fishing spot, so the hidden topic is
        // no longer listed.
        waitFor(() -> rows(res) == 1);
        assertTrue(page(r).contains("密云黑龙潭钓场"));
    }

    @Test
    public void searchThatFindsNothingShowsEmptyLists() {
        SearchresultActivity r = search(openSearch(), "无此钓具");
        // Waiting for an adapter tells a loaded empty list from one not yet loaded, since rows
        // gives 0 for both.
        waitFor(() -> ((RecyclerView) tab(r).getView().findViewById(R.id.search_rv)).getAdapter() != null);
        assertEquals(0, rows(r));
        click(r.getWindow().getDecorView(), "用户");
        waitFor(() -> ((RecyclerView) tab(r).getView().findViewById(R.id.search_rv)).getAdapter() != null);
        assertEquals(0, rows(r));
    }
}
