/*
 * Robolectric tests for the me tab and the screens it opens. Each test logs in with loginBySms,
 * seeds server state through Api calls made blocking by call, builds MainActivity and switches to
 * the me tab with meTab, then clicks views and follows each started activity with next. Every step
 * waits on visible text through waitFor, or checks toasts and drawables. me reaches views inside
 * the attached MeFragment, while find and row search a window's view tree by id and text. url
 * reads the address of a pending WebActivity start without consuming it, so the test can still
 * build that screen with next.
 */
package com.android.niudiao.client;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.niudiao.client.api.Api;
import com.android.niudiao.client.bean.MessageBean;
import com.android.niudiao.client.ui.activity.AboutActivity;
import com.android.niudiao.client.ui.activity.FansListActivity;
import com.android.niudiao.client.ui.activity.FollowListActivity;
import com.android.niudiao.client.ui.activity.HistoryJfActivity;
import com.android.niudiao.client.ui.activity.JHTitleActivity;
import com.android.niudiao.client.ui.activity.MainActivity;
import com.android.niudiao.client.ui.activity.MyCollectionActivity;
import com.android.niudiao.client.ui.activity.MyCommentListActivity;
import com.android.niudiao.client.ui.activity.MyMatchesListActivity;
import com.android.niudiao.client.ui.activity.MyMessageActivity;
import com.android.niudiao.client.ui.activity.PerfectInfoActivity;
import com.android.niudiao.client.ui.activity.PhoneLoginActivity;
import com.android.niudiao.client.ui.activity.TopicDetailActivity;
import com.android.niudiao.client.ui.activity.TopicListActivity;
import com.android.niudiao.client.ui.activity.UnionMembersActivity;
import com.android.niudiao.client.ui.activity.WebActivity;
import com.android.niudiao.client.ui.fragment.MeFragment;
import com.android.niudiao.client.util.GlobalConstants;
import com.android.niudiao.client.util.SpUtils;
import com.android.niudiao.client.widget.CustomShareBoard;
import com.android.niudiao.client.ui.adapter.JfAdapter;
import com.android.niudiao.client.ui.adapter.SysMessAdapter;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.daimajia.swipe.SwipeLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MeTest extends AppTestBase {
    /**
     * Subscribes on the io scheduler and blocks for the first emitted item, so seeding finishes on
     * the server before any screen is built; blockingFirst throws if the Observable errors or
     * completes empty.
     */
    static <T> T call(Observable<T> o) {
        return o.subscribeOn(Schedulers.io()).blockingFirst();
    }

    /**
     * setup() creates, starts and resumes a fresh MainActivity, so each call gives a new instance
     * that asks the server again; headerAndCheckIn uses this to re-read its check-in state.
     */
    static MainActivity meTab() {
        return meTab(Robolectric.buildActivity(MainActivity.class).setup());
    }

    /**
     * Clicks child 2 of the R.id.tab group to switch tabs.
     */
    static MainActivity meTab(ActivityController<MainActivity> c) {
        MainActivity main = c.get();
        ((ViewGroup) main.findViewById(R.id.tab)).getChildAt(2).performClick();
        // Returns only once the MeFragment has a view holding title_tab and a non-empty value is
        // stored under "niudao_auth_my_score_role", so callers never read the tab before that
        // value exists; waitFor throws AssertionError if this never holds.
        waitFor(() -> me(main, R.id.title_tab) != null && !SpUtils.getString("niudao_auth_my_score_role", "").isEmpty());
        return main;
    }

    /**
     * Checks every fragment of the support manager and searches the first MeFragment that has a
     * view; returns null if none is attached or the id is absent from its layout.
     */
    static View me(MainActivity main, int id) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragment && f.getView() != null) return f.getView().findViewById(id);
        }
        return null;
    }

    /** Clicks a view of the me tab and builds the screen it opens. */
    static <T extends Activity> T open(MainActivity main, int id, Class<T> cls) {
        // The me tab must already be shown, for example by meTab; otherwise me returns null and
        // this click throws.
        me(main, id).performClick();
        return next(main, cls);
    }

    /** The first view with this id under root whose texts contain text, or null. */
    static View find(View root, int id, String text) {
        // Pre-order depth-first search: the root is tested before its children, and the text test
        // is a substring check, so a container such as a SwipeLayout matches when any text in its
        // subtree contains the text.
        if (root.getId() == id && texts(root).toString().contains(text)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), id, text);
                if (v != null) return v;
            }
        }
        return null;
    }

    static View row(Activity a, int id, String text) {
        try {
            // Polls until a match exists; on timeout it rethrows with the whole screen text and
            // the latest toast, so the failure shows what was drawn instead.
            waitFor(() -> find(a.getWindow().getDecorView(), id, text) != null);
        } catch (AssertionError e) {
            throw new AssertionError("no " + text + " in " + screen(a) + " toast " + ShadowToast.getTextOfLatestToast());
        }
        // Searches once more because the waiting lambda cannot hand back the view it found.
        return find(a.getWindow().getDecorView(), id, text);
    }

    static String url(Activity from) {
        // peekNextStartedActivity leaves the intent queued; tests call next afterwards to consume
        // it, or the next peek would return this same intent again.
        Intent i = shadowOf(from).peekNextStartedActivity();
        assertEquals(WebActivity.class.getName(), i.getComponent().getClassName());
        return i.getStringExtra(WebActivity.WEB_URL);
    }

    @Test
    public void headerAndCheckIn() {
        loginBySms("13900000001");
        MainActivity main = meTab();
        waitFor(() -> screen(main).contains("钓友0001") && screen(main).contains("未签到"));
        // The first tap while "未签到" is shown must flip the label and give the toast "签到成功,积分+5".
        me(main, R.id.mine_sign_in).performClick();
        waitFor(() -> screen(main).contains("已签到"));
        assertEquals("签到成功,积分+5", ShadowToast.getTextOfLatestToast());
        // A second tap on the same day must not sign in twice; only the refusal toast is expected.
        me(main, R.id.mine_sign_in).performClick();
        assertEquals("今日已签到,请明日再来!", ShadowToast.getTextOfLatestToast());
        // a new start asks the state again: still signed today
        MainActivity again = meTab();
        // Built from a fresh MainActivity, so the label comes from the server rather than from the
        // first activity's view.
        waitFor(() -> screen(again).contains("已签到"));
    }

    @Test
    public void followsUnfollowBySwipeAndFans() {
        // loginBySms returns the account's id; a and b are used as uids below.
        String a = loginBySms("13900000002");
        String b = loginBySms("13900000003");
        // While logged in as b, b follows a, giving a one fan; a then follows account "1", so both
        // of a's counters should read 1.
        call(Api.getInstance().follow(a, "1"));
        loginBySms("13900000002");
        call(Api.getInstance().follow("1", "1"));
        MainActivity main = meTab();
        waitFor(() -> "1".equals(((TextView) me(main, R.id.followCount)).getText().toString())
                && "1".equals(((TextView) me(main, R.id.fansCount)).getText().toString()));

        FollowListActivity follows = open(main, R.id.follow, FollowListActivity.class);
        SwipeLayout swipe = (SwipeLayout) row(follows, R.id.swipe, "江边老钓");
        // open(false) opens without animation, so the delete button is reachable at once.
        swipe.open(false);
        swipe.findViewById(R.id.delete).performClick();
        waitFor(() -> !screen(follows).contains("江边老钓"));
        // Checks the server as well as the screen, so a row that is only hidden would not pass.
        assertTrue(call(Api.getInstance().myFollows()).list.isEmpty());

        FansListActivity fans = open(main, R.id.fans, FansListActivity.class);
        // Fan nicknames follow the pattern that headerAndCheckIn shows ("钓友" plus the last four
        // digits), so this row is b.
        row(fans, R.id.content_layout, "钓友0003").performClick();
        // The fan row opens TopicListActivity with b's id as the "uid" extra.
        assertEquals(b, next(fans, TopicListActivity.class).getIntent().getStringExtra("uid"));
    }

    @Test
    public void myCommentsOpenWhatTheyWereOn() {
        loginBySms("13900000004");
        call(Api.getInstance().comment("602", "", "杭州北支江不错", "3"));
        MainActivity main = meTab();
        MyCommentListActivity comments = open(main, R.id.comment_layout, MyCommentListActivity.class);
        // The row's from_layout carries the title of the topic commented on; tapping it must open
        // that topic.
        View from = row(comments, R.id.from_layout, "来源：求推荐杭州周边的野钓点");
        assertTrue(screen(comments).contains("杭州北支江不错"));
        from.performClick();
        TopicDetailActivity topic = next(comments, TopicDetailActivity.class);
        waitFor(() -> screen(topic).contains("求推荐杭州周边的野钓点"));
    }

    @Test
    public void collectionFilterAndUncollectBySwipe() throws Exception {
        loginBySms("13900000005");
        // The third argument differs per item (1, 2, 3), so the list holds one entry of each kind
        // for the filter to split.
        call(Api.getInstance().collect("101", "1", "1"));
        call(Api.getInstance().collect("201", "1", "2"));
        call(Api.getInstance().collect("603", "1", "3"));
        MainActivity main = meTab();
        MyCollectionActivity col = open(main, R.id.favor_layout, MyCollectionActivity.class);
        row(col, R.id.swipe, "我的调漂心得");

        col.findViewById(R.id.rl_filter).performClick();
        // The sort popup is held in a private field of the activity, so reflection reads it to
        // check whether it is showing.
        Field f = MyCollectionActivity.class.getDeclaredField("mSortPopWindow");
        f.setAccessible(true);
        PopupWindow pop = (PopupWindow) f.get(col);
        assertTrue(pop.isShowing());
        ListView tags = pop.getContentView().findViewById(R.id.lv_popup_list);
        // Choosing popup item 2 must leave "视频" entries and hide "我的调漂心得"; the popup must close
        // after the choice.
        tags.performItemClick(tags.getAdapter().getView(2, null, tags), 2, 2);
        waitFor(() -> screen(col).contains("视频") && !screen(col).contains("我的调漂心得"));
        assertFalse(pop.isShowing());

        SwipeLayout swipe = (SwipeLayout) row(col, R.id.swipe, "手竿抛竿入门");
        swipe.open(false);
        swipe.findViewById(R.id.delete).performClick();
        waitFor(() -> !screen(col).contains("手竿抛竿入门"));
        // Of the three collected items one was removed by the swipe, so the server's first page of
        // 20 holds 2.
        assertEquals(2, call(Api.getInstance().myCollectList("0", "0", "20")).list.size());
    }

    @Test
    public void collectedTopicsShowTheirOwnLikeState() {
        loginBySms("13900000012");
        call(Api.getInstance().collect("601", "1", "3"));
        call(Api.getInstance().collect("602", "1", "3"));
        // Only 601 gets a like, so the two collected topics must differ in their like icon.
        call(Api.getInstance().support("601", "1", "3"));
        MyCollectionActivity col = open(meTab(), R.id.favor_layout, MyCollectionActivity.class);
        ImageView liked = row(col, R.id.swipe, "今早密云上了三条大板鲫").findViewById(R.id.iv_zan);
        ImageView other = row(col, R.id.swipe, "求推荐杭州周边的野钓点").findViewById(R.id.iv_zan);
        // getCreatedFromResId tells which drawable resource the image was loaded from, so each
        // row's own like state is checked.
        assertEquals(R.drawable.zang_on, shadowOf(liked.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.zang, shadowOf(other.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void myMatches() {
        loginBySms("13900000006");
        // Enrols only in match 301; the list must show that match and not another one.
        call(Api.getInstance().SingleEnrollinfo("1", "301", "张三", "1", "北京", "13900000006", "110101199001011234", "13900000000", ""));
        MainActivity main = meTab();
        MyMatchesListActivity matches = open(main, R.id.match_layout, MyMatchesListActivity.class);
        waitFor(() -> screen(matches).contains("北京春季休闲赛"));
        assertFalse(screen(matches).contains("千岛湖路亚公开赛"));
    }

    @Test
    public void honourTitleHistoryRulesAndShare() {
        loginBySms("13900000007");
        call(Api.getInstance().getStatus("2"));
        call(Api.getInstance().comment("602", "", "同问", "3"));
        MainActivity main = meTab();
        JHTitleActivity jh = open(main, R.id.jh_title_layout, JHTitleActivity.class);
        // Waits until the score reads exactly "7" before checking the title text.
        waitFor(() -> "7".equals(((TextView) jh.findViewById(R.id.score)).getText().toString()));
        assertTrue(screen(jh), screen(jh).contains("钓手") && screen(jh).contains("超越全国"));

        jh.findViewById(R.id.history).performClick();
        HistoryJfActivity history = next(jh, HistoryJfActivity.class);
        // The comment made above must show in the points history as "发表评论" with "+5".
        waitFor(() -> screen(history).contains("发表评论") && screen(history).contains("+5"));

        jh.findViewById(R.id.get_jf).performClick();
        // get_jf must start WebActivity at the server's "h5/page/role" page; next then consumes
        // that start.
        assertEquals(server.url() + "h5/page/role", url(jh));
        next(jh, WebActivity.class);

        // with WeChat on the phone the share stand-in hands the page to it
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage("com.tencent.mm");
        ResolveInfo wechat = new ResolveInfo();
        wechat.activityInfo = new ActivityInfo();
        wechat.activityInfo.packageName = "com.tencent.mm";
        wechat.activityInfo.name = "com.tencent.mm.ShareActivity";
        // Registers an activity for the send intent, so a package-manager query for that package
        // finds a match.
        shadowOf(jh.getPackageManager()).addResolveInfoForIntent(send, wechat);
        jh.findViewById(R.id.img2Frame).performClick();
        Dialog board = ShadowDialog.getLatestDialog();
        assertTrue(board instanceof CustomShareBoard && board.isShowing());
        click(board.getWindow().getDecorView(), "微信好友");
        waitFor(() -> "分享成功啦".equals(ShadowToast.getTextOfLatestToast()));
        // The shared text is the title prefix followed by the server's score page and the user id,
        // joined with no separator.
        assertEquals("江湖称号 - 筏钓联盟，筏钓人的江湖 " + server.url() + "h5/page/score" + GlobalConstants.userid,
                shadowOf(jh).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void honourDialPointsWithinTheTitlesRange() {
        loginBySms("13800000001");
        JHTitleActivity jh = open(meTab(), R.id.jh_title_layout, JHTitleActivity.class);
        TextView score = (TextView) jh.findViewById(R.id.score);
        waitFor(() -> score.getText().length() > 0);
        // Runs main-looper work due within one second, so delayed updates to the pointer have run
        // before its rotation is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // 钓将 runs from 300 to 600 points, and the pointer sweeps half a circle over that range
        float points = Float.parseFloat(score.getText().toString());
        assertEquals("钓将", ((TextView) jh.findViewById(R.id.title)).getText().toString());
        // Example: a score of 450 gives 180 × (450 − 300) / 300 = 90 degrees, checked within 0.01.
        assertEquals(180 * (points - 300) / 300, jh.findViewById(R.id.fish_point).getRotation(), 0.01f);
    }

    @Test
    public void historyGroupedByMonthAcrossPages() {
        loginBySms("13800000002");
        // Granted at the application level so storage permission checks pass when the history
        // opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        JHTitleActivity jh = open(meTab(), R.id.jh_title_layout, JHTitleActivity.class);
        jh.findViewById(R.id.history).performClick();
        HistoryJfActivity history = next(jh, HistoryJfActivity.class);
        waitFor(() -> screen(history).contains("2024年03月"));
        List<Object> data = ((JfAdapter) ((RecyclerView) history.findViewById(R.id.recyclerView)).getAdapter()).getData();
        assertEquals(3, data.size());
        ((SwipeToLoadLayout) history.findViewById(R.id.swipeToLoadView)).setLoadingMore(true);
        waitFor(() -> data.size() == 6);
        // The String items are the month headers; after the second page there are exactly two, so
        // a month running across the page break must not get a second header.
        assertEquals("[2024年03月, 2024年02月]", data.stream().filter(o -> o instanceof String).collect(Collectors.toList()).toString());
    }

    @Test
    public void memberCardAndLinks() {
        loginBySms("13800000002");
        MainActivity main = meTab();
        // The expiry text on the tab must show before the card opens.
        waitFor(() -> screen(main).contains("还有30天到期"));
        UnionMembersActivity card = open(main, R.id.vipLayout, UnionMembersActivity.class);
        String s = screen(card);
        assertTrue(s, s.contains("浮漂姐") && s.contains("ND0002") && s.contains("浙江 杭州"));
        card.findViewById(R.id.vipdetail).performClick();
        // url only peeks, so each link's start is consumed with next before the next link is
        // tried.
        assertEquals(server.url() + "h5/page/userinfo", url(card));
        next(card, WebActivity.class);
        card.findViewById(R.id.vipLayout).performClick();
        assertEquals(server.url() + "h5/page/vip", url(card));
        next(card, WebActivity.class);
        card.findViewById(R.id.profileCenter).performClick();
        // profileCenter opens TopicListActivity for uid "2".
        assertEquals("2", next(card, TopicListActivity.class).getIntent().getStringExtra("uid"));
        card.findViewById(R.id.moreUserDetail).performClick();
        next(card, PerfectInfoActivity.class);
    }

    @Test
    public void messagesFiveTabsRowsOpenTheTopic() {
        loginBySms("13900000008");
        // Follows, comments and two likes come from this account; the test then logs in as the
        // receiving account to read them.
        call(Api.getInstance().follow("1", "1"));
        call(Api.getInstance().comment("601", "", "恭喜大板鲫", "3"));
        call(Api.getInstance().support("601", "1", "3"));
        call(Api.getInstance().support("601", "3", "3"));
        loginBySms("13800000001");
        MainActivity main = meTab();
        MyMessageActivity msg = open(main, R.id.message_layout, MyMessageActivity.class);
        TabLayout tabs = msg.findViewById(R.id.message_tabs);
        // The message screen has five tabs; tab 0 must list the follow by "钓友0008".
        assertEquals(5, tabs.getTabCount());
        waitFor(() -> screen(msg).contains("钓友0008关注了你"));
        // Tab 2 holds comments; the row's text view is found first.
        tabs.getTabAt(2).select();
        View r = row(msg, R.id.comment_text, "恭喜大板鲫");
        assertTrue(screen(msg).contains("评论了我"));
        while (!(r.getParent() instanceof RecyclerView)) r = (View) r.getParent();
        // r has been climbed up to the RecyclerView's direct child, the item view, which is
        // clicked to open the topic.
        r.performClick();
        TopicDetailActivity topic = next(msg, TopicDetailActivity.class);
        waitFor(() -> screen(topic).contains("今早密云上了三条大板鲫"));
        // Tabs 3 and 4 list the two support calls, made with second arguments "1" and "3".
        tabs.getTabAt(3).select();
        waitFor(() -> screen(msg).contains("赞了我的江湖"));
        tabs.getTabAt(4).select();
        waitFor(() -> screen(msg).contains("踩了我的江湖") && screen(msg).contains("江湖钓友"));
    }

    @Test
    public void messagesLoadMoreAddsEachNextPageOnce() {
        loginBySms("13900000013");
        for (String c : new String[]{"一尾", "两尾", "三尾"}) call(Api.getInstance().comment("601", "", c, "3"));
        loginBySms("13800000001");
        List<String> all = new ArrayList<>();
        // Fetching up to 100 comment messages in one request gives the full expected list, in
        // server order, to compare against the paged screen.
        for (MessageBean m : call(Api.getInstance().mycommentby("0", "100")).list) all.add(m.content);
        MyMessageActivity msg = open(meTab(), R.id.message_layout, MyMessageActivity.class);
        ((TabLayout) msg.findViewById(R.id.message_tabs)).getTabAt(2).select();
        // Waiting for "三尾" ensures the first page is bound before load-more starts.
        View v = row(msg, R.id.comment_text, "三尾");
        while (!(v instanceof SwipeToLoadLayout)) v = (View) v.getParent();
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) v;
        List<Object> data = ((SysMessAdapter) ((RecyclerView) swipe.findViewById(R.id.recyclerView)).getAdapter()).getData();
        // One load-more per message is more attempts than there are pages, and each waits for the
        // last to finish, so loads never overlap; the extra loads must add nothing.
        for (int i = 0; i < all.size(); i++) {
            swipe.setLoadingMore(true);
            waitFor(() -> !swipe.isLoadingMore());
        }
        // Equal lists mean every message appears once, in order, with no page appended twice.
        assertEquals(all, data.stream().map(o -> ((MessageBean) o).content).collect(Collectors.toList()));
    }

    @Test
    public void aboutOpensLoggedOutOthersAskToLogIn() {
        // Clears the stored user, so the tab shows the logged-out header "点击登录".
        GlobalConstants.clearUser();
        MainActivity main = meTab();
        waitFor(() -> screen(main).contains("点击登录"));
        // While logged out, comment_layout opens PhoneLoginActivity instead of the comment list.
        open(main, R.id.comment_layout, PhoneLoginActivity.class);
        // The about entry still opens for a logged-out user and must show the version "V2.3.1
        // (10016)".
        AboutActivity about = open(main, R.id.about_layout, AboutActivity.class);
        assertTrue(screen(about).contains("关于我们"));
        assertTrue(screen(about), screen(about).contains("V2.3.1 (10016)"));
    }
}
