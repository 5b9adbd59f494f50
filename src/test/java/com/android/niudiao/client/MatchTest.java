/*
 * Robolectric tests of match sign-up, payment, sign-up records, results and the match feed, all
 * reached from a match page that the home 赛事 tab opens. Before each test, login grants storage
 * permissions, logs in by SMS and builds MainActivity. matchPage opens a row's WebActivity, and
 * the tests then send its bridge JSON messages with an action and data (getForm, getInfo, getRes,
 * getTopic, enroll, payment) and check the activity that starts next. tap, pick and fill work the
 * form widgets and pickers, letting the main looper run after each click. The Alipay outcome is
 * switched by setting PayTask's static answer field by reflection and restoring it in a finally
 * block.
 */
package com.android.niudiao.client;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.alipay.sdk.app.PayTask;
import com.android.niudiao.client.api.Api;
import com.android.niudiao.client.ui.activity.DynamicActivity;
import com.android.niudiao.client.ui.activity.DynamicWriteActivity;
import com.android.niudiao.client.ui.activity.MainActivity;
import com.android.niudiao.client.ui.activity.Matches_disclaimer;
import com.android.niudiao.client.ui.activity.Matches_mark;
import com.android.niudiao.client.ui.activity.Matches_pay;
import com.android.niudiao.client.ui.activity.Matches_signup;
import com.android.niudiao.client.ui.activity.Matches_signup_club;
import com.android.niudiao.client.ui.activity.Signup_success;
import com.android.niudiao.client.ui.activity.WebActivity;
import com.android.niudiao.client.util.GlobalConstants;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MatchTest extends AppTestBase {
    /**
     * Both numbers pass the forms' ID check and differ from each other; the club test relies on
     * that difference when it repeats ID2 to provoke the duplicate check.
     */
    private static final String ID1 = "110105199003071239", ID2 = "110105199104081233";
    /**
     * Set afresh before each test and used by matchPage to reach the home tabs.
     */
    private MainActivity main;

    @Before
    public void login() {
        // The feed test writes a picture and a movie to public storage, and the pickers read them
        // from there.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        loginBySms("13900000010");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Clicks and lets the main looper run (ButterKnife's click debounce re-arms there). */
    private static void tap(View v) {
        v.performClick();
        // Running the queued main-looper work lets the next tap through and makes the toasts and
        // dialogs a click produces visible at once.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The match page of a 赛事 row, as the home 赛事 tab opens it. */
    private WebActivity matchPage(String title) {
        click(main.getWindow().getDecorView(), "赛事");
        waitFor(() -> screen(main).contains("北京春季休闲赛"));
        // A title outside the first page is reached by forcing load-more on the SwipeToLoadLayout
        // that encloses the first row.
        if (find(main.getWindow().getDecorView(), title) == null) {
            View v = find(main.getWindow().getDecorView(), "北京春季休闲赛");
            while (!(v instanceof SwipeToLoadLayout)) v = (View) v.getParent();
            ((SwipeToLoadLayout) v).setLoadingMore(true);
            // The layout's first child is used as its list.
            RecyclerView list = (RecyclerView) ((SwipeToLoadLayout) v).getChildAt(0);
            waitFor(() -> list.getAdapter().getItemCount() > 2);
            // The last row is scrolled into view so that its title can be found and clicked.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        }
        waitFor(() -> find(main.getWindow().getDecorView(), title) != null);
        click(main.getWindow().getDecorView(), title);
        return next(main, WebActivity.class);
    }

    /** Chooses an entry in the shown picker's lists. */
    private static void pick(String text) {
        View v = find(dialogView(), text);
        // The entry's view sits directly in the ListView, so its position can be read from it and
        // passed to performItemClick as a user click would.
        ListView list = (ListView) v.getParent();
        list.performItemClick(v, list.getPositionForView(v), 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static Field payAnswer() throws Exception {
        // The field is static, which is why get and set below pass null as the instance.
        Field answer = PayTask.class.getDeclaredField("answer");
        answer.setAccessible(true);
        return answer;
    }

    /** A post in match 301's feed written by the given user straight to the server (test data). */
    private static void postAs(String uid, String content) throws Exception {
        // The userid header picks the author and mid 301 puts the post in that match's feed; the
        // response is closed because only its side effect matters.
        new OkHttpClient().newCall(new Request.Builder().url(server.url() + "topic_new/create").header("userid", uid)
                .post(new FormBody.Builder().add("content", content).add("mid", "301").build()).build()).execute().close();
    }

    /**
     * The values in v are name, phone, ID and emergency number, in that order; sex is always the
     * first radio button.
     */
    private static void fill(Activity a, int name, int sex, int address, int phone, int id, int urgent, String... v) {
        ((EditText) a.findViewById(name)).setText(v[0]);
        ((RadioButton) ((ViewGroup) a.findViewById(sex)).getChildAt(0)).setChecked(true);
        // The address picker is opened and confirmed with its default choice, so the address is
        // never empty.
        tap(a.findViewById(address));
        click(dialogView(), "确定");
        ((EditText) a.findViewById(phone)).setText(v[1]);
        ((EditText) a.findViewById(id)).setText(v[2]);
        ((EditText) a.findViewById(urgent)).setText(v[3]);
    }

    @Test
    public void singleSignUpForFreeMatchShowsRecord() {
        WebActivity web = matchPage("北京春季休闲赛");
        // getForm with num 1 opens the single-person form, which shows the user number it was
        // given.
        web.invokeMethod("{\"action\":\"getForm\",\"data\":{\"id\":301,\"num\":1,\"userno\":\"ND0009\"}}");
        Matches_signup form = next(web, Matches_signup.class);
        assertTrue(screen(form).contains("ND0009"));
        fill(form, R.id.edt_name, R.id.radio_sex, R.id.matches_address, R.id.edt_phone, R.id.edt_id, R.id.edt_urgent,
                "王钓手", "13900000010", ID1, "13900000011");
        // The picker is opened again to pick a province, city and district, and the form shows
        // them joined by two spaces.
        tap(form.findViewById(R.id.matches_address));
        pick("浙江省");
        pick("杭州市");
        pick("西湖区");
        click(dialogView(), "确定");
        assertTrue(screen(form).contains("浙江省  杭州市  西湖区"));
        tap(form.findViewById(R.id.tv_mz));
        assertTrue(screen(next(form, Matches_disclaimer.class)).contains("免责声明"));
        tap(form.findViewById(R.id.cb_reading));
        tap(form.findViewById(R.id.cb_share));
        tap(form.findViewById(R.id.matches_commit));
        // Commit waits for the server, so the success screen is polled for.
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        Signup_success ok = next(form, Signup_success.class);
        waitFor(() -> screen(ok).contains("王钓手"));
        assertTrue(screen(ok), screen(ok).contains("北京密云水库") && screen(ok).contains("浙江省  杭州市  西湖区") && screen(ok).contains(ID1));
    }

    @Test
    public void signUpFormsRefuseBadEntries() {
        WebActivity web = matchPage("北京春季休闲赛");
        web.invokeMethod("{\"action\":\"getForm\",\"data\":{\"id\":301,\"num\":1,\"userno\":\"ND0009\"}}");
        Matches_signup form = next(web, Matches_signup.class);
        // Each commit toasts the first check that fails, in this order: name, address, disclaimer,
        // ID, emergency number equal to the phone, then emergency number length.
        tap(form.findViewById(R.id.matches_commit));
        assertEquals("请输入姓名", toast());
        ((EditText) form.findViewById(R.id.edt_name)).setText("王钓手");
        ((RadioButton) ((ViewGroup) form.findViewById(R.id.radio_sex)).getChildAt(0)).setChecked(true);
        tap(form.findViewById(R.id.matches_address));
        // Cancelling the picker leaves the address empty.
        click(dialogView(), "取消");
        tap(form.findViewById(R.id.matches_commit));
        assertEquals("请选择所在地", toast());
        fill(form, R.id.edt_name, R.id.radio_sex, R.id.matches_address, R.id.edt_phone, R.id.edt_id, R.id.edt_urgent,
                "王钓手", "13900000010", "110105199003071238", "13900000011");
        tap(form.findViewById(R.id.matches_commit));
        assertEquals("请阅读并同意免责声明", toast());
        tap(form.findViewById(R.id.cb_reading));
        tap(form.findViewById(R.id.matches_commit));
        assertEquals("请输入正确的身份证", toast());
        ((EditText) form.findViewById(R.id.edt_id)).setText(ID1);
        ((EditText) form.findViewById(R.id.edt_urgent)).setText("13900000010");
        tap(form.findViewById(R.id.matches_commit));
        assertEquals("请输入与联系方式不一样的号码", toast());
        ((EditText) form.findViewById(R.id.edt_urgent)).setText("1390000001");
        tap(form.findViewById(R.id.matches_commit));
        assertEquals("请输入正确的紧急联系方式", toast());
        // After a refused entry the form must start nothing.
        assertEquals(null, shadowOf(form).peekNextStartedActivity());

        // num 3 opens the club form with a third person's block shown and a fourth one hidden.
        web.invokeMethod("{\"action\":\"getForm\",\"data\":{\"id\":302,\"num\":3,\"userno\":\"ND0009\"}}");
        Matches_signup_club club = next(web, Matches_signup_club.class);
        assertEquals(View.VISIBLE, club.findViewById(R.id.mathes_introduction3).getVisibility());
        assertEquals(View.GONE, club.findViewById(R.id.mathes_introduction4).getVisibility());
        ((EditText) club.findViewById(R.id.edt_club)).setText("飞鱼俱乐部");
        fill(club, R.id.edt_name, R.id.radio_sex, R.id.matches_address, R.id.edt_phone, R.id.edt_id, R.id.edt_urgent,
                "王队长", "13900000010", ID1, "13900000011");
        fill(club, R.id.edt_name2, R.id.radio_sex2, R.id.matches_address2, R.id.edt_phone2, R.id.edt_id2, R.id.edt_urgent2,
                "李队员", "13900000012", ID2, "13900000013");
        tap(club.findViewById(R.id.cb_reading));
        tap(club.findViewById(R.id.matches_commit));
        // The third person is still empty, so its name is refused.
        assertEquals("请输入姓名", toast());
        // The third person repeats ID2, which the club form refuses as a duplicate.
        fill(club, R.id.edt_name3, R.id.radio_sex3, R.id.matches_address3, R.id.edt_phone3, R.id.edt_id3, R.id.edt_urgent3,
                "赵队员", "13900000014", ID2, "13900000015");
        tap(club.findViewById(R.id.matches_commit));
        assertEquals("请输入不同的身份证号码", toast());
        assertEquals(null, shadowOf(club).peekNextStartedActivity());
    }

    @Test
    public void clubSignUpPaysWithAlipay() throws Exception {
        // Match 302 charges a fee, so the club form leads to the pay screen instead of the record.
        WebActivity web = matchPage("千岛湖路亚公开赛");
        web.invokeMethod("{\"action\":\"getForm\",\"data\":{\"id\":302,\"num\":2,\"userno\":\"ND0009\"}}");
        Matches_signup_club form = next(web, Matches_signup_club.class);
        ((EditText) form.findViewById(R.id.edt_club)).setText("飞鱼俱乐部");
        fill(form, R.id.edt_name, R.id.radio_sex, R.id.matches_address, R.id.edt_phone, R.id.edt_id, R.id.edt_urgent,
                "王队长", "13900000010", ID1, "13900000011");
        fill(form, R.id.edt_name2, R.id.radio_sex2, R.id.matches_address2, R.id.edt_phone2, R.id.edt_id2, R.id.edt_urgent2,
                "李队员", "13900000012", ID2, "13900000013");
        tap(form.findViewById(R.id.cb_reading));
        tap(form.findViewById(R.id.matches_commit));
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        Matches_pay pay = next(form, Matches_pay.class);
        // The fee shown for a two-person entry is 100.0.
        assertTrue(screen(pay), screen(pay).contains("100.0"));
        tap(pay.findViewById(R.id.bt_pay));
        assertEquals("请选择支付方式", toast());
        click(pay.getWindow().getDecorView(), "微信支付");
        tap(pay.findViewById(R.id.bt_pay));
        // Choosing WeChat fails here because no WeChat app is installed.
        assertEquals("未安装微信或版本不支持", toast());
        click(pay.getWindow().getDecorView(), "支付宝支付");
        tap(pay.findViewById(R.id.bt_pay));
        // With the default answer the Alipay task reports a cancel, and the pay screen stays.
        waitFor(() -> "支付取消".equals(toast()));
        assertEquals(null, shadowOf(pay).peekNextStartedActivity());
        Field answer = payAnswer();
        Object unpaid = answer.get(null);
        // A 9000 result status is Alipay's success code; the finally block puts back the old value
        // so later payments are cancelled again.
        answer.set(null, "resultStatus={9000};memo={};result={}");
        try {
            tap(pay.findViewById(R.id.bt_pay));
            waitFor(() -> "支付成功".equals(toast()));
        } finally {
            answer.set(null, unpaid);
        }
        // A paid sign-up ends on the same record screen as a free one, listing the club, match and
        // players.
        Signup_success ok = next(pay, Signup_success.class);
        waitFor(() -> screen(ok).contains("李队员"));
        assertTrue(screen(ok), screen(ok).contains("飞鱼俱乐部") && screen(ok).contains("浙江千岛湖"));
    }

    @Test
    public void signUpAndPayScreensOpenByTheirOwnStart() {
        WebActivity web = matchPage("北京春季休闲赛");
        web.invokeMethod("{\"action\":\"getForm\",\"data\":{\"id\":301,\"num\":1,\"userno\":\"ND0009\"}}");
        next(web, Matches_signup.class);
        // Each screen's own static starter must open it without the bridge.
        Matches_signup.start(web);
        assertTrue(screen(next(web, Matches_signup.class)).contains("ND0009"));
        web.invokeMethod("{\"action\":\"getForm\",\"data\":{\"id\":302,\"num\":3,\"userno\":\"ND0009\"}}");
        next(web, Matches_signup_club.class);
        Matches_signup_club.startClearTop(web);
        assertEquals(View.VISIBLE, next(web, Matches_signup_club.class).findViewById(R.id.mathes_introduction3).getVisibility());
        Matches_pay.start(web);
        next(web, Matches_pay.class);
    }

    @Test
    public void signUpRecordFromPage() {
        // A sign-up is stored through Api first, and blockingFirst waits for it, so that getInfo
        // has a record to show.
        Api.getInstance().SingleEnrollinfo("3", "301", "王钓手", "男", "北京市  北京市  东城区", "13900000010", ID1, "13900000011",
                "ND0009").blockingFirst();
        WebActivity web = matchPage("北京春季休闲赛");
        web.invokeMethod("{\"action\":\"getInfo\",\"data\":{\"id\":301}}");
        Signup_success ok = next(web, Signup_success.class);
        waitFor(() -> screen(ok).contains("王钓手"));
        assertTrue(screen(ok), screen(ok).contains("13900000011") && screen(ok).contains("2030-05-01 08:00"));
        // Match 303 has no record for this user, so the record screen toasts instead.
        web.invokeMethod("{\"action\":\"getInfo\",\"data\":{\"id\":303}}");
        next(web, Signup_success.class);
        waitFor(() -> "未找到报名信息".equals(toast()));
    }

    @Test
    public void marksOfEndedMatch() {
        WebActivity web = matchPage("冬季冰钓挑战赛");
        // Match 303 has ended, and its results are listed as rank, name and weight; match 301 has
        // none.
        web.invokeMethod("{\"action\":\"getRes\",\"data\":{\"id\":303}}");
        Matches_mark mark = next(web, Matches_mark.class);
        waitFor(() -> screen(mark).contains("第1名  浮漂姐  15.2\n第2名  江边老钓  12.6\n第3名  冰钓阿福  8.4"));
        web.invokeMethod("{\"action\":\"getRes\",\"data\":{\"id\":301}}");
        Matches_mark none = next(web, Matches_mark.class);
        waitFor(() -> screen(none).contains("暂无成绩"));
    }

    @Test
    public void matchFeedPostsWithImageAndVideo() throws Exception {
        // A 4×4 JPEG in Pictures gives the album picker a file to choose.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "spot.jpg"))) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        WebActivity web = matchPage("北京春季休闲赛");
        web.invokeMethod("{\"action\":\"getTopic\",\"data\":{\"id\":301}}");
        DynamicActivity feed = next(web, DynamicActivity.class);
        tap(feed.findViewById(R.id.iv_add));
        DynamicWriteActivity write = next(feed, DynamicWriteActivity.class);
        ((EditText) write.findViewById(R.id.input)).setText("密云赛前踩点");
        RecyclerView grid = write.findViewById(R.id.recycler);
        // The grid's first cell is the add button, and choosing from the album makes the count 2.
        tap(grid.getChildAt(0).findViewById(R.id.fiv));
        click(dialogView(), "相册选取");
        assertEquals(2, grid.getAdapter().getItemCount());
        click(write.getWindow().getDecorView(), "发布");
        waitFor(() -> "发布成功!".equals(toast()));
        waitFor(() -> screen(feed).contains("密云赛前踩点"));
        // The uploaded image's URL must point to the stub server's oss/ storage.
        String img = Api.getInstance().topicMatches("301").blockingFirst().getList().get(0).getTopic().getImgs().get(0).getImgurl();
        assertTrue(img, img.startsWith(server.url() + "oss/"));

        File movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        movies.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(movies, "clip.mp4"))) {
            // 64 zero bytes are enough for the video picker to find a file.
            out.write(new byte[64]);
        }
        tap(feed.findViewById(R.id.iv_add));
        DynamicWriteActivity video = next(feed, DynamicWriteActivity.class);
        ((EditText) video.findViewById(R.id.input)).setText("开竿视频");
        tap(((RecyclerView) video.findViewById(R.id.recycler)).getChildAt(0).findViewById(R.id.fiv));
        click(dialogView(), "从视频选择");
        click(video.getWindow().getDecorView(), "发布");
        waitFor(() -> screen(feed).contains("开竿视频"));
        // The newest post is read back as JSON to check that its video was uploaded to oss/.
        String url = server.url() + "topic_new/item?id=" + Api.getInstance().topicMatches("301").blockingFirst().getList().get(0).getTopic().getId();
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertTrue(r.body().string().contains("\"videourl\":\"" + server.url() + "oss/"));
        }
    }

    @Test
    public void deleteAndHideFromPostMenu() throws Exception {
        // One post comes from another user and two from the logged-in user, so that both menu
        // kinds can be tested.
        postAs("2", "浮漂姐的鱼情");
        postAs(GlobalConstants.userid, "我的第一条");
        postAs(GlobalConstants.userid, "我的第二条");
        WebActivity web = matchPage("北京春季休闲赛");
        web.invokeMethod("{\"action\":\"getTopic\",\"data\":{\"id\":301}}");
        DynamicActivity feed = next(web, DynamicActivity.class);
        RecyclerView rows = feed.findViewById(R.id.dynamic_rv);
        waitFor(() -> screen(feed).contains("我的第二条"));
        // The first row holds the user's latest post, whose menu offers 删除 with a confirm dialog.
        tap(rows.getChildAt(0).findViewById(R.id.arrow));
        click(dialogView(), "删除");
        click(dialogView(), "确定");
        waitFor(() -> "动态已删除".equals(toast()));
        waitFor(() -> !screen(feed).contains("我的第二条"));
        assertTrue(screen(feed).contains("浮漂姐的鱼情"));
        // Once that row is gone, the second row is the other user's post, whose menu offers 不感兴趣
        // to hide it.
        tap(rows.getChildAt(1).findViewById(R.id.arrow));
        click(dialogView(), "不感兴趣");
        waitFor(() -> "已隐藏".equals(toast()));
        waitFor(() -> !screen(feed).contains("浮漂姐的鱼情"));
        assertTrue(screen(feed).contains("我的第一条"));
    }

    @Test
    public void pagePaymentAnswersThroughPayCompleteEvent() throws Exception {
        WebActivity web = matchPage("千岛湖路亚公开赛");
        WebView page = web.findViewById(R.id.webView);
        // With WeChat chosen, the bridge enroll fails at once with a toast and no callback.
        web.invokeMethod("{\"action\":\"enroll\",\"data\":{\"payway\":\"wechat\",\"goodstype\":\"3\",\"goodsid\":\"302\",\"persons\":{}}}");
        assertEquals("未安装微信或版本不支持", toast());
        web.invokeMethod("{\"action\":\"enroll\",\"data\":{\"payway\":\"alipay\",\"goodstype\":\"3\",\"goodsid\":\"302\",\"name\":\"王钓手\","
                + "\"mobile\":\"13900000010\",\"club\":\"\",\"userno\":\"ND0009\",\"persons\":{},\"idcard\":\"" + ID1 + "\"}}");
        // The Alipay result is sent back to the page by loading a javascript:jsBridgeCallBack URL;
        // a cancel gives status 1 with Alipay's code 6001.
        waitFor(() -> shadowOf(page).getLastLoadedUrl().startsWith("javascript:jsBridgeCallBack("));
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().contains("\"status\":1,\"msg\":\"6001\""));
        assertEquals("支付取消", toast());
        Field answer = payAnswer();
        Object unpaid = answer.get(null);
        answer.set(null, "resultStatus={9000};memo={};result={}");
        try {
            // A payment action under the success answer must call back with status 0.
            web.invokeMethod("{\"action\":\"payment\",\"data\":{\"payway\":\"alipay\",\"goodstype\":\"4\",\"goodsid\":\"501\","
                    + "\"name\":\"王钓手\",\"mobile\":\"13900000010\"}}");
            waitFor(() -> shadowOf(page).getLastLoadedUrl().contains("\"status\":0"));
        } finally {
            answer.set(null, unpaid);
        }
        assertEquals("支付成功", toast());
    }
}
