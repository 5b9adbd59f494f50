/*
 * Robolectric UI tests for the gear (装备) tab: the brand list, brand pages, class lists with paging
 * and refresh, buy links, and the tab's cached fallback. gearTab starts a fresh MainActivity on
 * each call. web() takes the next started intent and requires it to target WebActivity. serverMap
 * reaches into the test server's private maps by reflection so a test can change what is served.
 * Every change is undone in a finally block because the server object is shared across tests.
 */
package com.android.niudiao.client;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import com.android.niudiao.client.ui.activity.BrandDetailActivity;
import com.android.niudiao.client.ui.activity.EquipageListActivity;
import com.android.niudiao.client.ui.activity.MainActivity;
import com.android.niudiao.client.ui.activity.MoreBrandListActivity;
import com.android.niudiao.client.ui.activity.WebActivity;
import com.android.niudiao.client.util.GlobalConstants;
import com.android.niudiao.client.util.ShowUtils;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GearTest extends AppTestBase {
    /**
     * Set again by each gearTab call, so it always points at the latest MainActivity.
     */
    private MainActivity main;

    /** Opens the 装备 tab from the app's start and waits for its goods. */
    private View gearTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shows(main, "资讯");
        click(main.getWindow().getDecorView(), "装备");
        // This goods title showing marks the tab's data as loaded.
        shows(main, "化氏纳米浮漂三支装");
        return main.getWindow().getDecorView();
    }

    static Intent web(Activity from) {
        // Takes the next started intent off the shadow, so each call uses up one started activity.
        // If none was started, i is null and the next line throws.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), i.getComponent().getClassName());
        return i;
    }

    private static View bannerPage(Activity a) {
        ConvenientBanner<?> banner = (ConvenientBanner<?>) a.findViewById(R.id.banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        // The page on screen is the pager child whose left edge equals the pager's scroll offset.
        // With none matching, the helper fails.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return pager.getChildAt(i);
        }
        throw new AssertionError("no banner page");
    }

    @Test
    public void moreBrandsShowsBannerAndGridAndOpensBrand() {
        click(gearTab(), "更多品牌");
        MoreBrandListActivity more = next(main, MoreBrandListActivity.class);
        shows(more, "化氏");
        assertTrue(screen(more).contains("品牌专区") && screen(more).contains("光威"));
        bannerPage(more).performClick();
        assertEquals("夏季钓具节", web(more).getStringExtra(WebActivity.WEB_TITLE));
        click(more.getWindow().getDecorView(), "化氏");
        BrandDetailActivity brand = next(more, BrandDetailActivity.class);
        shows(brand, "化氏纳米浮漂三支装");
        // The brand page lists only that brand's goods.
        assertFalse(screen(brand).contains("光威台钓竿5.4米"));
    }

    @Test
    public void brandShowsTitleAndGoods_refreshShowsNewData() throws Exception {
        click(gearTab(), "光威");
        BrandDetailActivity brand = next(main, BrandDetailActivity.class);
        shows(brand, "光威台钓竿5.4米");
        String s = screen(brand);
        // The brand page shows its name, goods and prices (for example ¥459) and no goods of
        // another brand.
        assertTrue(s, s.contains("光威") && s.contains("光威碳素手竿4.5米") && s.contains("¥459") && !s.contains("化氏"));
        assertTrue(brand.findViewById(R.id.banner) != null);
        click(brand.getWindow().getDecorView(), "光威台钓竿5.4米");
        assertTrue(web(brand).getStringExtra(WebActivity.WEB_URL).endsWith("h5/goods/503"));

        JsonObject goods = (JsonObject) serverMap("items").get("503");
        goods.addProperty("brandid", "9");
        try {
            ((SwipeToLoadLayout) brand.findViewById(R.id.swipeToLoadView)).setRefreshing(true);
            waitFor(() -> !screen(brand).contains("光威台钓竿5.4米"));
            assertTrue(screen(brand).contains("光威碳素手竿4.5米"));
        } finally {
            // Puts the item back to brand 1 even if the checks fail, so later tests see the
            // original data.
            goods.addProperty("brandid", "1");
        }
    }

    @Test
    public void classTagListsItsGoods_loadMoreAndRefresh() {
        View tab = gearTab();
        // As on the first screen after a restart, with storage allowed: the page size comes from the cached init data (2).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GlobalConstants.initResult = null;
        click(tab, "鱼竿");
        EquipageListActivity list = next(main, EquipageListActivity.class);
        // The list's page size is 2.
        assertEquals(2, list.pageSize);
        shows(list, "光威台钓竿5.4米");
        String s = screen(list);
        assertTrue(s, s.contains("鱼竿") && s.contains("光威碳素手竿4.5米") && !s.contains("化氏纳米浮漂三支装"));
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) list.findViewById(R.id.swipeToLoadView);
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.recyclerView);
        swipe.setLoadingMore(true);
        // One load-more adds a second page of 2, giving 4 rows.
        waitFor(() -> rv.getAdapter().getItemCount() == 4);
        // Scrolls so the fourth row is bound and its text can be found.
        rv.scrollToPosition(3);
        shows(list, "光威矶钓竿3.6米");
        assertFalse(spinning(swipe));
        click(list.getWindow().getDecorView(), "光威矶钓竿3.6米");
        // This item's link is under h5/tao, not h5/goods.
        assertTrue(web(list).getStringExtra(WebActivity.WEB_URL).endsWith("h5/tao/504"));
        swipe.setRefreshing(true);
        // Refreshing reloads only the first page of 2, so the fourth item is gone while the first
        // stays.
        waitFor(() -> !screen(list).contains("光威矶钓竿3.6米"));
        assertTrue(screen(list).contains("光威台钓竿5.4米"));
    }

    @Test
    public void goodsBannerAndMiaoOpenTheBuyingLink() {
        View tab = gearTab();
        click(tab, "化氏纳米浮漂三支装");
        Intent i = web(main);
        assertTrue(i.getStringExtra(WebActivity.WEB_URL).endsWith("h5/goods/502"));
        assertEquals("化氏纳米浮漂三支装", i.getStringExtra(WebActivity.WEB_TITLE));
        // The intent also carries type 4. A missing extra would read as the default 0 and fail.
        assertEquals(4, i.getIntExtra(WebActivity.WEB_TYPE, 0));
        // The coupon-price text opens the buy link of item 501.
        click(tab, "劵后价:¥299");
        assertTrue(web(main).getStringExtra(WebActivity.WEB_URL).endsWith("h5/goods/501"));
        bannerPage(main).performClick();
        assertEquals("夏季钓具节", web(main).getStringExtra(WebActivity.WEB_TITLE));

        // With the Taobao app present, a taobao/tmall link goes to it; any other link still opens in WebActivity.
        PackageInfo taobao = new PackageInfo();
        taobao.packageName = "com.taobao.taobao";
        // Registers the shopping app's package with the package manager so the app sees it
        // installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(taobao);
        click(tab, "化氏纳米浮漂三支装");
        // A goods link still opens in WebActivity; this call takes its intent off the queue.
        web(main);
        ShowUtils.openTaobaoShopping(main, "https://detail.tmall.com/item.htm?id=1", "t");
        Intent app = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, app.getAction());
        // The https scheme is swapped for the app's own scheme, with host, path and query kept.
        assertEquals(Uri.parse("taobao://detail.tmall.com/item.htm?id=1"), app.getData());
    }

    @Test
    public void gearTabShowsCachedPageWhenServerFails() throws Exception {
        gearTab();
        // Closes the first activity and clears the cached fragments, so the next MainActivity
        // builds the tab again from scratch.
        main.finish();
        GlobalConstants.getFragmentsShow().clear();
        Map<String, Object> routes = serverMap("routes");
        // Removing the list route makes the tab's request fail. The route is put back in finally.
        Object route = routes.remove("goods_new/list");
        try {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            shows(main, "资讯");
            click(main.getWindow().getDecorView(), "装备");
            waitFor(() -> "获取失败请重试".equals(ShadowToast.getTextOfLatestToast()));
            String s = screen(main);
            // Despite the failure toast, the tab still shows the goods, brands and classes from
            // the first load.
            assertTrue(s, s.contains("化氏纳米浮漂三支装") && s.contains("更多品牌") && s.contains("浮漂"));
        } finally {
            routes.put("goods_new/list", route);
        }
    }

    /** A map of the stand-in server's state, to change what it serves. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> serverMap(String name) throws Exception {
        Field f = server.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (Map<String, Object>) f.get(server);
    }
}
