/*
 * Robolectric UI tests for the topic, article, video, user and web detail screens, run against the
 * test server at server.url(). Each test first seeds data through the app's Api as one of three
 * users (post, comment, loginBySms), because the feed fetches on open. Only then does it open
 * MainActivity, tab into the feed with row/detail, and follow the screens from there. The user
 * logged in when a screen opens (or GlobalConstants.clearUser for a guest) decides what that
 * screen offers. Results are checked on screen through the AppTestBase wait helpers and, where it
 * matters, again on the server with blocking Api calls.
 */
package com.android.niudiao.client;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.niudiao.client.api.Api;
import com.android.niudiao.client.api.result.TopicDetailResult;
import com.android.niudiao.client.bean.MessageBean;
import com.android.niudiao.client.bean.TopicBean;
import com.android.niudiao.client.ui.activity.MainActivity;
import com.android.niudiao.client.ui.activity.NewsListActivity;
import com.android.niudiao.client.ui.activity.PhoneLoginActivity;
import com.android.niudiao.client.ui.activity.SupportListActivity;
import com.android.niudiao.client.ui.activity.TipOffListActivity;
import com.android.niudiao.client.ui.activity.TopicDetailActivity;
import com.android.niudiao.client.ui.activity.TopicDetailCommentActivity;
import com.android.niudiao.client.ui.activity.TopicDetailNewActivity;
import com.android.niudiao.client.ui.activity.TopicListActivity;
import com.android.niudiao.client.ui.activity.VideoDetailActivity;
import com.android.niudiao.client.ui.activity.VideoListActivity;
import com.android.niudiao.client.ui.activity.WebActivity;
import com.android.niudiao.client.util.GlobalConstants;
import com.android.niudiao.client.util.SpUtils;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.shine.ninegrid.NineGridView;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reading jobs: topic, article and video details, their comments and actions, user page, supporters, report, web pages. */
@Config(qualifiers = "w360dp-h1600dp")
public class DetailTest extends AppTestBase {
    /**
     * Phone numbers of the three test users. Assertions pair each with a display name of 钓友 plus
     * its last four digits, so A shows as 钓友0081.
     */
    private static final String A = "13900000081", B = "13900000082", C = "13900000083";
    /**
     * JUnit makes a fresh instance per test, so this starts null in every test. row() builds it
     * once, and later rows in the same test reuse that activity and its feed.
     */
    private MainActivity main;

    /** The storage permission a user grants at first start (BaseActivity reads the list page size under it). */
    @Before
    public void grantStorage() {
        // Runs before every test, so each screen starts with the permission already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Posts a topic as this user through the app's Api (topic_new/create) and returns its id; extra holds field, value pairs. */
    private static String post(String mobile, String content, String... extra) {
        // Leaves this user logged in after returning, so a caller that posts as A and then opens a
        // screen sees it as A.
        loginBySms(mobile);
        HashMap<String, String> p = new HashMap<>();
        p.put("content", content);
        // Reads extra as field/value pairs, stepping by two. An odd count makes extra[i + 1] run
        // past the end and throw.
        for (int i = 0; i < extra.length; i += 2) p.put(extra[i], extra[i + 1]);
        // A status of 0 is what every seeding call here treats as success.
        assertEquals(0, Api.getInstance().createNewTopic(p).blockingFirst().status);
        // Asks for the first page of size 1 of the current user's topics (empty user id) and takes
        // its only entry as the topic just created.
        return Api.getInstance().myTopicList("", "0", "1").blockingFirst().list.get(0).topic.id;
    }

    /**
     * Comments as this user and stays logged in as them. A test that comments as B and then acts
     * as B needs no further login.
     */
    private static void comment(String mobile, String id, String text) {
        loginBySms(mobile);
        assertEquals(0, Api.getInstance().comment(id, "", text, "3").blockingFirst().status);
    }

    private static TopicDetailResult item(String id) {
        // Reads the topic's detail straight from the server, so flags such as has_support show
        // what the UI actions actually stored.
        return Api.getInstance().topicNewItem(id).blockingFirst();
    }

    /** Opens the home feed on a tab and waits until the row with this text shows; screens opened from it page by init's size. */
    private View row(String tab, String text) {
        // Built on the first call only, so a second row() in the same test returns to the same
        // feed instead of starting the app again.
        if (main == null) main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The init result must arrive first because list pages opened from the feed take their
        // page size from it.
        waitFor(() -> GlobalConstants.initResult != null);
        // The 资讯 tab label showing marks the home screen as drawn before a tab is clicked.
        shows(main, "资讯");
        click(main.getWindow().getDecorView(), tab);
        shows(main, text);
        // Finds the text's view and climbs to its list row, so callers can click other views such
        // as R.id.avatar or R.id.ll_comment within that row.
        return rowOf(find(main.getWindow().getDecorView(), text));
    }

    /** The topic detail of the feed row with this text. */
    private TopicDetailActivity detail(String text) {
        // Clicks the row's own text, which opens the topic detail.
        click(row("江湖", text), text);
        TopicDetailActivity d = next(main, TopicDetailActivity.class);
        shows(d, text);
        return d;
    }

    /** The list row (child of a RecyclerView) holding the view. */
    private static View rowOf(View v) {
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        // A view not inside any RecyclerView ends with the cast failing at the top of the view
        // hierarchy.
        return v;
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        // Follows the click with idle() so work the click posted has run before the caller's next
        // step.
        idle();
    }

    /**
     * Fills the input and presses send without waiting. It suits cases that end in a toast or a
     * login screen instead of a posted comment.
     */
    private static void send(Activity a, String text) {
        ((EditText) a.findViewById(R.id.input)).setText(text);
        click(a, R.id.send);
    }

    /** Sends a comment and waits until the app clears the input, as it does on the server's answer. */
    private static void sent(Activity a, String text) {
        send(a, text);
        // An empty input is the only sign used that the comment went through. A rejected comment
        // leaves the text in place, and this wait does not finish.
        waitFor(() -> ((EditText) a.findViewById(R.id.input)).getText().length() == 0);
    }

    /** What others answered to this user's comments and topics. */
    private static List<String> repliesTo(String mobile) {
        // Switches the logged-in user to this mobile, so a caller that continues in the UI
        // afterwards acts as them.
        loginBySms(mobile);
        List<String> replies = new ArrayList<>();
        // Collects the message contents from page 0, at most 20 entries.
        for (MessageBean m : Api.getInstance().mycommentby("0", "20").blockingFirst().list) replies.add(m.content);
        return replies;
    }

    @Test
    public void topicDetailShowsHeaderImagesFirstCommentsAndSupporters() {
        String img = "{\"imgurl\":\"" + server.url() + "oss/seed/t1.jpg\",\"imgwidth\":\"640\",\"imgheight\":\"480\"}";
        String id = post(A, "九宫格钓获", "imgs", "[" + img + "," + img + "]");
        comment(B, id, "沙发");
        // Runs as B, the last user comment() logged in, so the like count becomes 1.
        assertEquals(0, Api.getInstance().support(id, "1", "3").blockingFirst().status);
        // Clears the user so the detail is viewed as a guest.
        GlobalConstants.clearUser();
        TopicDetailActivity d = detail("九宫格钓获");
        shows(d, "沙发");
        assertTrue(screen(d).contains("钓友0081"));
        assertTrue(screen(d).contains("共1条"));
        NineGridView grid = (NineGridView) d.findViewById(R.id.nineGrid);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(2, grid.getChildCount());
        assertEquals("1", ((TextView) d.findViewById(R.id.iv_zan_num)).getText().toString());
        // With a single supporter, the first slot of the supporter strip shows and the second
        // stays gone.
        assertEquals(View.VISIBLE, ((ViewGroup) d.findViewById(R.id.zan_all_layout)).getChildAt(0).getVisibility());
        assertEquals(View.GONE, ((ViewGroup) d.findViewById(R.id.zan_all_layout)).getChildAt(1).getVisibility());
    }

    @Test
    public void topicDetailPlaysInlineVideo() {
        // A topic with a video URL, a duration and one cover image. The detail should show the
        // video area for it.
        post(A, "视频钓获", "videourl", server.url() + "oss/seed/v1.mp4", "duration", "75",
                "imgs", "[{\"imgurl\":\"" + server.url() + "oss/seed/v1.jpg\",\"imgwidth\":\"640\",\"imgheight\":\"360\"}]");
        TopicDetailActivity d = detail("视频钓获");
        assertEquals(View.VISIBLE, d.findViewById(R.id.video_layout).getVisibility());
        // Pressing the play button should add a player as the container's last child and hide the
        // button.
        click(d, R.id.list_item_btn);
        ViewGroup box = (ViewGroup) d.findViewById(R.id.list_item_container);
        assertTrue(box.getChildAt(box.getChildCount() - 1) instanceof StandardGSYVideoPlayer);
        assertEquals(View.INVISIBLE, d.findViewById(R.id.list_item_btn).getVisibility());
    }

    @Test
    public void topicDetailLoadsMoreComments() {
        String id = post(A, "评论分页");
        for (String c : new String[]{"第一条", "第二条", "第三条"}) comment(B, id, c);
        GlobalConstants.clearUser();
        TopicDetailActivity d = detail("评论分页");
        // The newest comment shows while the oldest does not, so the first page holds fewer than
        // three comments.
        shows(d, "第三条");
        assertFalse(screen(d).contains("第一条"));
        ((SwipeToLoadLayout) d.findViewById(R.id.swipeToLoadView)).setLoadingMore(true);
        shows(d, "第一条");
        // The count header keeps the server total: three comments give 共3条.
        assertTrue(screen(d).contains("共3条"));
    }

    @Test
    public void commentReplyWithTheCommentsIdAndDeleteOwnComment() {
        String id = post(A, "回复测试");
        comment(C, id, "丙的看法");
        loginBySms(B);
        TopicDetailActivity d = detail("回复测试");
        // An empty message is rejected locally with a toast and sends nothing.
        send(d, "");
        toast("不能发送空消息");
        waitFor(() -> SpUtils.getString(GlobalConstants.SHARED_PREF_RUNTIME_KEYWORDS, "").contains("赌博"));
        send(d, "约赌博");
        // The comment holding the listed word is refused with the sensitive_word message.
        toast(d.getString(R.string.sensitive_word));
        sent(d, "好帖");
        shows(d, "好帖");
        View mine = rowOf(find(d.getWindow().getDecorView(), "好帖"));
        // The row of B's own comment offers 删除.
        assertTrue(texts(mine).contains("删除"));
        // Replying to C's comment puts C's name into the input hint.
        click(rowOf(find(d.getWindow().getDecorView(), "丙的看法")), "回复");
        assertEquals("回复钓友0083:", ((EditText) d.findViewById(R.id.input)).getHint().toString());
        sent(d, "同意");
        shows(d, "同意");
        sent(d, "再说一句");
        click(rowOf(find(d.getWindow().getDecorView(), "好帖")), "删除");
        waitFor(() -> !screen(d).contains("好帖"));
        // Four comments were posted (丙的看法, 好帖, 同意, 再说一句) and 好帖 was deleted, leaving 3.
        assertEquals(3, Api.getInstance().commentList(id, "0", "10", "3").blockingFirst().total);
        List<String> replies = repliesTo(C);
        assertTrue("only the reply reached the replied comment's author: " + replies,
                replies.contains("同意") && !replies.contains("再说一句"));
    }

    @Test
    public void likeDislikeCollectAndFollowTheAuthor() {
        String id = post(A, "点赞测试");
        loginBySms(B);
        TopicDetailActivity d = detail("点赞测试");
        TextView zan = (TextView) d.findViewById(R.id.zan_txt), cai = (TextView) d.findViewById(R.id.cai_txt);
        click(d, R.id.zan);
        // One like sets the count text to 1, and the server then reports has_support.
        waitFor(() -> "1".equals(zan.getText().toString()));
        assertTrue(item(id).list.get(0).topic.has_support);
        click(d, R.id.cai);
        // Disliking while a like stands is refused with a toast.
        toast("您已经赞过");
        click(d, R.id.zan);
        // A second like removes it, and a zero count shows as empty text rather than 0.
        waitFor(() -> zan.getText().length() == 0);
        click(d, R.id.cai);
        // With the like gone, the dislike is now accepted.
        waitFor(() -> "1".equals(cai.getText().toString()));
        click(d, R.id.zan);
        toast("您已经踩过");
        click(d, R.id.favor);
        waitFor(() -> "1".equals(((TextView) d.findViewById(R.id.favor_txt)).getText().toString()));
        click(d, R.id.attention);
        waitFor(() -> "已关注".equals(((TextView) d.findViewById(R.id.attention)).getText().toString()));
        TopicBean t = item(id).list.get(0).topic;
        // In the end the server holds the dislike, the collect and the follow, but not the like.
        assertTrue(!t.has_support && t.has_oppositive && t.has_collect && t.has_follow);
    }

    @Test
    public void actionsNeedLogin() {
        post(A, "游客看帖");
        GlobalConstants.clearUser();
        TopicDetailActivity d = detail("游客看帖");
        // As a guest, the menu arrow only shows a not-logged-in toast.
        click(d, R.id.arrow);
        toast("未登录");
        click(d, R.id.zan);
        // Liking as a guest opens the phone login screen instead.
        next(d, PhoneLoginActivity.class);
        send(d, "路过");
        next(d, PhoneLoginActivity.class);
    }

    @Test
    public void deleteOwnTopicClosesDetailAndRefreshesFeed() {
        // A stays logged in from post(), so the detail is viewed by the topic's author.
        post(A, "要删除的帖");
        TopicDetailActivity d = detail("要删除的帖");
        click(d, R.id.arrow);
        // The author's menu offers exactly delete and cancel.
        assertEquals("[删除, 取消]", texts(dialogView()).toString());
        click(dialogView(), "删除");
        // Deletion needs a second confirmation in another dialog.
        click(dialogView(), "确定");
        toast("江湖已删除");
        assertTrue(d.isFinishing());
        // After the detail closes, the feed must have reloaded without the topic.
        waitFor(() -> !screen(main).contains("要删除的帖"));
    }

    @Test
    public void notInterestedHidesTopic() {
        post(A, "不感兴趣的帖");
        loginBySms(B);
        TopicDetailActivity d = detail("不感兴趣的帖");
        click(d, R.id.arrow);
        // B is not the author, so the menu offers hiding the topic instead of deleting it.
        click(dialogView(), "不感兴趣");
        toast("已隐藏");
        assertTrue(d.isFinishing());
        waitFor(() -> !screen(main).contains("不感兴趣的帖"));
    }

    @Test
    public void reportTopicWithAReasonFromInit() {
        post(A, "举报的帖");
        loginBySms(B);
        TopicDetailActivity d = detail("举报的帖");
        click(d, R.id.arrow);
        click(dialogView(), "举报");
        TipOffListActivity t = next(d, TipOffListActivity.class);
        // The report screen lists the reasons, among them 色情低俗.
        shows(t, "色情低俗");
        click(t.getWindow().getDecorView(), "提交");
        // Submitting with no reason chosen is refused with a toast.
        toast("请选择举报类型");
        click(t.getWindow().getDecorView(), "色情低俗");
        click(t.getWindow().getDecorView(), "提交");
        toast("已举报，受理中!");
        assertTrue(t.isFinishing());
    }

    @Test
    public void articleDetailAndAllComments() {
        // Empty content with a title, cover and content blocks makes an article, which opens
        // TopicDetailNewActivity instead of the topic detail.
        String id = post(A, "", "title", "我的钓鱼日记", "coverimg", server.url() + "oss/seed/t3.jpg",
                "contents", "[{\"type\":0,\"text\":\"清晨出发去水库\"}]");
        for (int i = 1; i <= 10; i++) comment(C, id, "第" + i + "条评论");
        comment(C, id, "写得好");
        loginBySms(B);
        click(row("江湖", "我的钓鱼日记"), "我的钓鱼日记");
        TopicDetailNewActivity d = next(main, TopicDetailNewActivity.class);
        shows(d, "清晨出发去水库");
        shows(d, "写得好");
        shows(d, "共11条");
        sent(d, "学习了");
        shows(d, "学习了");
        shows(d, "共12条");
        // The more-replies link opens the full comment page, which already holds B's new comment.
        click(d.getWindow().getDecorView(), "查看更多回复");
        shows(next(d, TopicDetailCommentActivity.class), "学习了");
        // Returns to the feed row and opens the comment page directly from its comment button.
        click(rowOf(find(main.getWindow().getDecorView(), "我的钓鱼日记")), R.id.ll_comment);
        TopicDetailCommentActivity all = next(main, TopicDetailCommentActivity.class);
        shows(all, "学习了");
        shows(all, "写得好");
        sent(all, "再来一条");
        shows(all, "再来一条");
        // Eleven seeded comments plus 学习了 and 再来一条 give 13.
        assertEquals(13, Api.getInstance().commentList(id, "0", "10", "3").blockingFirst().total);
    }

    @Test
    public void aCommentAfterAReplyOnAnArticleOrTheAllCommentsPageIsNoReply() {
        String cover = server.url() + "oss/seed/t3.jpg", text = "[{\"type\":0,\"text\":\"正文\"}]";
        // Creates an article and comments on it as C in one step, because post() returns the new
        // topic's id.
        comment(C, post(A, "", "title", "文章回复", "coverimg", cover, "contents", text), "丙谈文章");
        comment(C, post(A, "", "title", "评论页回复", "coverimg", cover, "contents", text), "丙谈江湖");
        loginBySms(B);
        click(row("江湖", "文章回复"), "文章回复");
        TopicDetailNewActivity d = next(main, TopicDetailNewActivity.class);
        shows(d, "丙谈文章");
        click(rowOf(find(d.getWindow().getDecorView(), "丙谈文章")), "回复");
        sent(d, "赞同文章");
        sent(d, "另说文章");
        // Goes back to the same feed and opens the second article's comment page from its row's
        // comment button.
        click(row("江湖", "评论页回复"), R.id.ll_comment);
        TopicDetailCommentActivity all = next(main, TopicDetailCommentActivity.class);
        shows(all, "丙谈江湖");
        click(rowOf(find(all.getWindow().getDecorView(), "丙谈江湖")), "回复");
        sent(all, "赞同江湖");
        sent(all, "另说江湖");
        List<String> replies = repliesTo(C);
        // Only the first message after each reply reaches C; the following comments do not.
        assertTrue(replies.toString(), replies.contains("赞同文章") && replies.contains("赞同江湖")
                && !replies.contains("另说文章") && !replies.contains("另说江湖"));
    }

    @Test
    public void supportersFromTheLikeCount() {
        String id = post(A, "谁赞了");
        loginBySms(B);
        // B likes the topic through the Api before the detail opens, so the count starts at 1.
        assertEquals(0, Api.getInstance().support(id, "1", "3").blockingFirst().status);
        TopicDetailActivity d = detail("谁赞了");
        // Tapping the like count lists the supporters by name.
        click(d, R.id.iv_zan_num);
        SupportListActivity s = next(d, SupportListActivity.class);
        shows(s, "钓友0082");
    }

    @Test
    public void userPageShowsUserAndTopicsAndFollows() {
        // Reads A's user id from the new topic's detail, to query A's profile later.
        String a = item(post(A, "主页里的帖")).list.get(0).topic.userid;
        loginBySms(B);
        // Tapping the row's avatar opens the author's page with their topics.
        click(row("江湖", "主页里的帖"), R.id.avatar);
        TopicListActivity u = next(main, TopicListActivity.class);
        shows(u, "主页里的帖");
        shows(u, "钓友0081");
        click(u, R.id.attention);
        waitFor(() -> "已关注".equals(((TextView) u.findViewById(R.id.attention)).getText().toString()));
        // Asking for A's topics as B reports whether B follows A, so the button's state can be
        // checked against the server.
        assertTrue(Api.getInstance().myTopicList(a, "0", "1").blockingFirst().user.has_follow);
        click(u, R.id.attention);
        waitFor(() -> "关注".equals(((TextView) u.findViewById(R.id.attention)).getText().toString()));
        assertFalse(Api.getInstance().myTopicList(a, "0", "1").blockingFirst().user.has_follow);
    }

    @Test
    public void deletingOwnTopicOnTheUserPageRefreshesIt() {
        // Runs as A, so the topic on A's own page can be deleted.
        post(A, "主页删帖");
        click(row("江湖", "主页删帖"), R.id.avatar);
        TopicListActivity u = next(main, TopicListActivity.class);
        shows(u, "主页删帖");
        click(rowOf(find(u.getWindow().getDecorView(), "主页删帖")), R.id.arrow);
        click(dialogView(), "删除");
        click(dialogView(), "确定");
        toast("江湖已删除");
        // The user page must reload its list without the deleted topic.
        waitFor(() -> !screen(u).contains("主页删帖"));
    }

    @Test
    public void videoDetailFromAProgramRow() {
        loginBySms(B);
        // The video row and its data come from the server's seeded program data, not from a post.
        click(row("节目", "水库野钓实录"), "水库野钓实录");
        VideoDetailActivity v = next(main, VideoDetailActivity.class);
        shows(v, "清晨水库连竿");
        // The detail also lists a second video, 手竿抛竿入门.
        assertTrue(screen(v).contains("手竿抛竿入门"));
        assertEquals(View.VISIBLE, v.findViewById(R.id.video_detail_video_past).getVisibility());
        StandardGSYVideoPlayer player = (StandardGSYVideoPlayer) v.findViewById(R.id.detail_player);
        assertEquals(View.VISIBLE, v.findViewById(R.id.video_layout).getVisibility());
        ((ViewGroup) player).getChildAt(1).performClick();
        // Pauses and then resumes the activity through the instrumentation, as leaving and
        // returning to the app would.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(v);
        assertTrue(v.isPlaying); // the screen saw its video playing as it paused
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(v);
        sent(v, "拍得真好");
        shows(v, "拍得真好");
        click(v, R.id.zan);
        // Like and collect show through their icon's drawable resource, not a count, so the check
        // compares resource ids.
        waitFor(() -> shadowOf(((ImageView) v.findViewById(R.id.zan)).getDrawable()).getCreatedFromResId() == R.drawable.zan_bottom_on);
        click(v, R.id.favor);
        waitFor(() -> shadowOf(((ImageView) v.findViewById(R.id.favor)).getDrawable()).getCreatedFromResId() == R.drawable.favar_on);
        // The first entry of the user's collect list must now be this video.
        assertEquals("水库野钓实录", Api.getInstance().myCollectList("2", "0", "10").blockingFirst().list.get(0).video.title);
        // Tapping the 野钓 tag opens a video list filtered to that tag, without the other video.
        click(v.getWindow().getDecorView(), "野钓");
        VideoListActivity list = next(v, VideoListActivity.class);
        shows(list, "水库野钓实录");
        assertFalse(screen(list).contains("手竿抛竿入门"));
    }

    /**
     * Takes the next started WebActivity and returns its WebView.
     */
    private static WebView web(Activity from) {
        WebActivity w = next(from, WebActivity.class);
        return (WebView) w.findViewById(R.id.webView);
    }

    /** The WebActivity the feed started loads the item's page with the app's headers. */
    private void opensWeb(String path) {
        WebView w = web(main);
        // For example, path news/101 expects server.url() + "h5/news/101&isNew=1".
        assertEquals(server.url() + "h5/" + path + "&isNew=1", shadowOf(w).getLastLoadedUrl());
        // The userid header must be the current user's id.
        assertEquals(GlobalConstants.userid, shadowOf(w).getLastAdditionalHttpHeaders().get("userid"));
    }

    @Test
    public void webPagesOpenFromNewsMatchSpotAndGoodsRowsWithTheAppsHeaders() {
        loginBySms(B);
        // Each entry holds the tab, the row text and the expected page path. All four open from
        // the same feed, one after another.
        String[][] rows = {{"资讯", "春季野钓选点要诀", "news/101"}, {"赛事", "北京春季休闲赛", "matches/301"},
                {"钓点", "千岛湖中心湖区", "fisharea/403"}, {"装备", "光威碳素手竿4.5米", "goods/501"}};
        for (String[] r : rows) {
            click(row(r[0], r[1]), r[1]);
            opensWeb(r[2]);
        }
    }

    @Test
    public void webPageJavaScriptCalls() {
        loginBySms(B);
        click(row("资讯", "春季野钓选点要诀"), "春季野钓选点要诀");
        waitFor(() -> SpUtils.getString(GlobalConstants.SHARED_PREF_RUNTIME_KEYWORDS, "").contains("赌博"));
        WebActivity w = next(main, WebActivity.class);
        WebView view = (WebView) w.findViewById(R.id.webView);
        // The native comment bar is hidden for this page.
        assertEquals(View.GONE, w.findViewById(R.id.comment_bar).getVisibility());
        // Simulates the page calling the app with a JSON action. Answers come back as a
        // javascript:jsBridgeCallBack(...) URL loaded into the WebView.
        w.invokeMethod("{\"action\":\"getUserInfo\"}");
        idle();
        assertTrue(shadowOf(view).getLastLoadedUrl().startsWith("javascript:jsBridgeCallBack({"));
        assertTrue(shadowOf(view).getLastLoadedUrl().contains("钓友0082"));
        w.invokeMethod("{\"action\":\"sendComment\",\"data\":{\"desc\":\"好地方\"}}");
        idle();
        // sendComment answers with the comment text itself.
        assertEquals("javascript:jsBridgeCallBack(\"好地方\")", shadowOf(view).getLastLoadedUrl());
        w.invokeMethod("{\"action\":\"sendComment\",\"data\":{\"desc\":\"来赌博\"}}");
        toast(w.getString(R.string.sensitive_word));
        w.invokeMethod("{\"action\":\"profile\",\"data\":{\"userid\":\"1\"}}");
        shows(next(w, TopicListActivity.class), "江边老钓");
        // dial starts an intent with a tel: URI, taken here as the next started activity.
        w.invokeMethod("{\"action\":\"dial\",\"data\":{\"number\":\"4000000000\"}}");
        assertEquals("tel:4000000000", shadowOf(w).getNextStartedActivity().getData().toString());
        w.invokeMethod("{\"action\":\"report\",\"data\":{\"title\":\"资讯\",\"articleid\":\"101\"}}");
        next(w, TipOffListActivity.class);
        // newsList opens a news list limited to class 1, so an item from another class is absent.
        w.invokeMethod("{\"action\":\"newsList\",\"data\":{\"classid\":\"1\",\"classname\":\"技巧\"}}");
        NewsListActivity news = next(w, NewsListActivity.class);
        shows(news, "鲫鱼饵料配比一览");
        assertFalse(screen(news).contains("全国筏钓邀请赛落幕"));
        // canShare toggles the share frame's visibility, and webShare in this environment ends
        // with the failure toast.
        w.invokeMethod("{\"action\":\"canShare\",\"data\":{\"canShare\":true}}");
        assertEquals(View.VISIBLE, w.findViewById(R.id.img2Frame).getVisibility());
        w.invokeMethod("{\"action\":\"webShare\",\"data\":{\"platform\":\"friend\",\"title\":\"分享\"}}");
        toast("分享失败啦");
        w.invokeMethod("{\"action\":\"canShare\",\"data\":{\"canShare\":false}}");
        assertEquals(View.GONE, w.findViewById(R.id.img2Frame).getVisibility());
        GlobalConstants.clearUser();
        // The login action, after the user is cleared, opens phone login, and webClose finishes
        // the activity.
        w.invokeMethod("{\"action\":\"login\"}");
        next(w, PhoneLoginActivity.class);
        w.invokeMethod("{\"action\":\"webClose\"}");
        assertTrue(w.isFinishing());
    }
}
