/*
 * Drives the app's account screens end to end under Robolectric, against the server that
 * AppTestBase starts. It covers SMS login and registration, third-party sign-in errors, the phone
 * and username binding that MainActivity starts after a sign-in, and the profile screen's edits,
 * uploads and logout. Each test builds an activity, types into fields and clicks through the
 * helpers below. It then waits with waitFor or toast until answers from RxJava's io threads have
 * reached the main looper. Screens that one activity starts are picked up with next, which reads
 * the started intent and builds the target activity from it.
 */
package com.android.niudiao.client;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.android.niudiao.client.api.Api;
import com.android.niudiao.client.api.result.LoginResult;
import com.android.niudiao.client.ui.activity.BindPhoneActivity;
import com.android.niudiao.client.ui.activity.BindUsernameActivity;
import com.android.niudiao.client.ui.activity.MainActivity;
import com.android.niudiao.client.ui.activity.PerfectInfoActivity;
import com.android.niudiao.client.ui.activity.PhoneBindActivity;
import com.android.niudiao.client.ui.activity.PhoneLoginActivity;
import com.android.niudiao.client.ui.activity.RegisterActivity;
import com.android.niudiao.client.ui.activity.UsernameBindActivity;
import com.android.niudiao.client.ui.activity.VerifyOldPhoneActivity;
import com.android.niudiao.client.util.ACache;
import com.android.niudiao.client.util.GlobalConstants;
import com.android.niudiao.client.util.ImageUtils;
import com.android.niudiao.client.util.SpUtils;
import com.igexin.sdk.PushManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;

/**
 * Inherits the per-test reset from AppTestBase, which clears the event bus, the user and the API
 * address, so every test here begins logged out.
 */
public class AccountTest extends AppTestBase {

    // ---- helpers ----

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * The cast means the id must name a TextView or a subclass such as EditText; any other view
     * fails the test with a ClassCastException.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Asks for a code on the screen's code button and types the new code the server sent. */
    private static void code(Activity a, String mobile) {
        // The code held before the request is kept so that the wait below only passes once the
        // server has issued a new one. Without it, a second request for the same number would end
        // the wait at once and type the stale code.
        String old = server.smsCode(mobile);
        click(a, R.id.code_tip);
        waitFor(() -> server.smsCode(mobile) != null && !server.smsCode(mobile).equals(old));
        // The code is read again after the wait, so the typed value is the one that ended it.
        type(a, R.id.code_et, server.smsCode(mobile));
    }

    private static void clickInDialog(String text) {
        // Only the latest dialog's window is searched, so an older dialog still showing is never
        // clicked. If the text is missing, find returns null and the click throws rather than
        // waiting.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
        // The condition always holds, so waitFor skips its loop but still idles the main looper
        // once, running work the click posted before the caller reads the screen.
        waitFor(() -> true);
    }

    /** Turns a dialog's wheel as a finger would (the wheel reports the change). */
    private static void turn(Dialog d, int pickerId, int value) throws Exception {
        // The private setValueInternal is called with its notify flag true, so the picker's
        // value-change listener fires the way it would for a finger turn.
        Method m = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        m.setAccessible(true);
        m.invoke(d.findViewById(pickerId), value, true);
    }

    /** A session as the app keeps it after signing in: params as PhoneLoginActivity or OtherLoginUtil send them. */
    private static void signedIn(Map<String, String> params) {
        // blockingFirst waits on the calling thread, so the login is saved before any activity is
        // built.
        LoginResult r = Api.getInstance().login(params).blockingFirst();
        // A non-zero status fails here, with the server's msg as the assertion message.
        assertEquals(r.msg, 0, r.status);
        GlobalConstants.saveLogin(r);
    }

    /**
     * Set by profile and read by logoutClearsUserAndOpensLogin to check the main screen after
     * logout; it stays null in tests that never call profile.
     */
    private MainActivity main;

    /** Signs in, opens the me tab and its profile screen. */
    private PerfectInfoActivity profile(String mobile) {
        loginBySms(mobile);
        // After setup, bottom-bar child index 2 is clicked; the wait below shows it is the tab
        // that displays the signed-in user name.
        main = buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.tab)).getChildAt(2).performClick();
        // Waits for the user name to appear before opening personal data, so the click lands on a
        // me tab that has loaded the user.
        waitFor(() -> screen(main).contains(GlobalConstants.userName));
        main.findViewById(R.id.tv_personal_data).performClick();
        PerfectInfoActivity p = next(main, PerfectInfoActivity.class);
        // Waits until province data is cached under this key, so tests that open the city wheel
        // start after it has loaded.
        waitFor(() -> ACache.get(MainApplication.getInstance()).getAsObject("niudao_province_data") != null);
        return p;
    }

    /**
     * Parent folders are made first because ImageIO writes to the file without creating missing
     * folders. The blank 40 by 30 image is only there to make the file readable as a JPEG, and
     * returning f lets a call be nested inside another.
     */
    private static File jpeg(File f) throws Exception {
        f.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", f);
        return f;
    }

    // ---- phone login and register ----

    @Test
    public void phoneLoginFromPublishTabShowsUserOnMeTab() {
        MainActivity main = buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.tab)).getChildAt(1).performClick();
        // Tapping tab index 1 while logged out starts PhoneLoginActivity instead of opening the
        // tab.
        PhoneLoginActivity login = next(main, PhoneLoginActivity.class);
        type(login, R.id.number_et, "13912340001");
        code(login, "13912340001");
        // After a code is sent, the button counts down with text ending in the retry suffix and
        // stays unclickable while it runs.
        waitFor(() -> text(login, R.id.code_tip).endsWith("s重新获取"));
        assertFalse(login.findViewById(R.id.code_tip).isClickable());
        click(login, R.id.login);
        // The login answer arrives on an io thread; isLogin turning true is the point at which the
        // login has been saved.
        waitFor(GlobalConstants::isLogin);
        assertTrue(login.isFinishing());
        next(login, MainActivity.class);
        // The server names a new user after the mobile's last four digits: 13912340001 gives
        // 钓友0001.
        waitFor(() -> screen(main).contains("钓友0001"));
        assertEquals("13912340001", SpUtils.getString(GlobalConstants.SHARED_PREF_RUNTIME_USERMOBILE, ""));
    }

    @Test
    public void phoneLoginShowsAppAndServerMessages() {
        // The steps run in order. An empty number is refused locally. A number starting with 2 is
        // refused locally with no wait. A number containing a letter goes to the server, whose
        // message comes back as a toast.
        PhoneLoginActivity login = buildActivity(PhoneLoginActivity.class).setup().get();
        click(login, R.id.code_tip);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.number_et, "23912340002");
        click(login, R.id.login);
        assertEquals("手机号不正确", ShadowToast.getTextOfLatestToast());
        type(login, R.id.number_et, "1391234000a");
        click(login, R.id.code_tip);
        toast("手机号格式错误");
        // The server refused the number, so no countdown starts and the button keeps its first
        // label.
        assertEquals("发送验证码", text(login, R.id.code_tip));
        type(login, R.id.number_et, "13912340002");
        // A three-digit code is refused by the app at once, since the toast is checked without
        // waiting.
        type(login, R.id.code_et, "123");
        click(login, R.id.login);
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        code(login, "13912340002");
        // Picks a six-digit code that differs from the one sent, so the rejection comes from the
        // server rather than from the app's length check.
        type(login, R.id.code_et, server.smsCode("13912340002").equals("111111") ? "222222" : "111111");
        click(login, R.id.login);
        toast("验证码错误");
        assertFalse(GlobalConstants.isLogin());
    }

    @Test
    public void registerFromLoginRightTabLeadsToPerfectInfo() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PhoneLoginActivity login = buildActivity(PhoneLoginActivity.class).setup().get();
        assertEquals("注册", text(login, R.id.right_tab));
        click(login, R.id.right_tab);
        RegisterActivity reg = next(login, RegisterActivity.class);
        assertEquals("下一步", text(reg, R.id.login));
        // A QQ attempt from the register screen fails as it does on login, and the screen stays
        // usable for the phone path that follows.
        click(reg, R.id.ll_qq);
        toast("授权失败");
        type(reg, R.id.number_et, "13912340003");
        code(reg, "13912340003");
        click(reg, R.id.login);
        // The register answer arrives asynchronously, so the started intent is waited for before
        // next reads it; next would otherwise fail at once on a null intent.
        waitFor(() -> shadowOf(reg).peekNextStartedActivity() != null);
        PerfectInfoActivity info = next(reg, PerfectInfoActivity.class);
        // The profile screen opens prefilled with the generated name 钓友0003 and the registered
        // number.
        assertEquals("钓友0003", text(info, R.id.name_et));
        assertEquals("13912340003", text(info, R.id.phone));
    }

    // ---- third-party sign-in and binding (the sign-in stand-in: a phone without QQ or WeChat) ----

    @Test
    public void thirdPartyLoginShowsSignInError() {
        PhoneLoginActivity login = buildActivity(PhoneLoginActivity.class).setup().get();
        click(login, R.id.ll_qq);
        toast("授权失败");
        // Whatever dialog the QQ attempt showed last must be closed again after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(login, R.id.ll_wx);
        toast("未安装微信客户端");
        assertFalse(GlobalConstants.isLogin());
        assertFalse(login.isFinishing());
    }

    @Test
    public void thirdPartyBindShowsSignInError() {
        PerfectInfoActivity info = profile("13912340004");
        click(info, R.id.qq_layout);
        toast("授权失败");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(info, R.id.weixin_layout);
        toast("未安装微信客户端");
        // Both failures leave the binding state unchanged: the label still reads unbound and
        // isbindqq stays 0.
        assertEquals("未绑定", text(info, R.id.qq));
        assertEquals(0, GlobalConstants.isbindqq);
    }

    // ---- MainActivity.checkPhone ----

    @Test
    public void userWithoutMobileBindsPhoneThenRepeatedUsername() {
        // These are the params of a QQ sign-in, which carries no mobile, so the signed-in user has
        // none and MainActivity routes to BindPhoneActivity.
        Map<String, String> qq = new HashMap<>();
        qq.put("openid", "qq-1");
        qq.put("regplatform", "qq");
        qq.put("username", "江边老钓");
        qq.put("icon", "");
        signedIn(qq);
        MainActivity main = buildActivity(MainActivity.class).setup().get();
        // Waiting until start-up has saved the keyword list gives MainActivity time to start the
        // bind screen that next then reads.
        waitFor(() -> !SpUtils.getString(GlobalConstants.SHARED_PREF_RUNTIME_KEYWORDS, "").isEmpty());
        BindPhoneActivity bind = next(main, BindPhoneActivity.class);
        type(bind, R.id.number_et, "13912340005");
        code(bind, "13912340005");
        click(bind, R.id.login);
        toast("绑定成功");
        assertEquals("13912340005", GlobalConstants.userMobile);
        assertTrue(bind.isFinishing());
        BindUsernameActivity name = next(bind, BindUsernameActivity.class);
        type(name, R.id.number_et, "一二三四五六七八九十一二三四五六七");
        // Seventeen characters are typed but only 15 remain, so the field caps names at 15
        // characters.
        assertEquals(15, text(name, R.id.number_et).length());
        type(name, R.id.number_et, "赌博钓友");
        click(name, R.id.login);
        // The toast is checked with no wait, so names containing forbidden words are refused in
        // the app before any request.
        assertEquals("包含非法词汇，无法保存", ShadowToast.getTextOfLatestToast());
        type(name, R.id.number_et, "江边新钓");
        click(name, R.id.login);
        toast("绑定成功");
        assertEquals("江边新钓", GlobalConstants.userName);
        assertFalse(GlobalConstants.isrepeat);
        assertTrue(name.isFinishing());
    }

    @Test
    public void repeatedUsernameOpensBindUsername() {
        // 13712340006 and 13812340006 share their last four digits, so both get the name 钓友0006.
        // Only the second login comes back flagged as repeated.
        loginBySms("13712340006");
        MainActivity first = buildActivity(MainActivity.class).setup().get();
        // The first user, whose name is unique, is sent to no other screen.
        assertNull(shadowOf(first).getNextStartedActivity());
        loginBySms("13812340006");
        assertTrue(GlobalConstants.isrepeat);
        MainActivity main = buildActivity(MainActivity.class).setup().get();
        next(main, BindUsernameActivity.class);
    }

    // ---- profile ----

    @Test
    public void profileFieldsSavedWithUpdate() throws Exception {
        PerfectInfoActivity info = profile("13912340007");
        click(info, R.id.city_tv);
        // Turning the first wheel to index 1 and confirming yields 浙江 杭州 with this server's
        // province data.
        turn(ShadowDialog.getLatestDialog(), R.id.picker_first, 1);
        clickInDialog("确定");
        assertEquals("浙江 杭州", text(info, R.id.city_tv));
        click(info, R.id.sex_tv);
        turn(ShadowDialog.getLatestDialog(), R.id.picker_first, 1);
        clickInDialog("确定");
        // Index 1 on the sex wheel shows 女 and is saved as userSex 2.
        assertEquals("女", text(info, R.id.sex_tv));
        type(info, R.id.real_name, "张三");
        type(info, R.id.ersonal_profile, "爱野钓");
        type(info, R.id.id_number, "11010519491231002X");
        // The right tab sends all the edited fields in one update; the globals checked below
        // change only once the success toast has come back.
        click(info, R.id.right_tab);
        toast("更新成功");
        assertEquals("浙江", GlobalConstants.province);
        assertEquals("杭州", GlobalConstants.city);
        assertEquals(2, GlobalConstants.userSex);
        assertEquals("张三", GlobalConstants.realName);
        assertEquals("爱野钓", GlobalConstants.userIntro);
        assertEquals("11010519491231002X", GlobalConstants.userIdCard);
    }

    @Test
    public void invalidIdNumberIsLeftOutAndReported() {
        PerfectInfoActivity info = profile("13912340008");
        // This differs from the valid number used above only in its last character, so its check
        // character fails. The update still saves the other fields and reports the bad number.
        type(info, R.id.id_number, "110105194912310021");
        type(info, R.id.real_name, "李四");
        click(info, R.id.right_tab);
        toast("请输入正确的身份证号");
        assertEquals("李四", GlobalConstants.realName);
        assertTrue(GlobalConstants.userIdCard == null || GlobalConstants.userIdCard.isEmpty());
    }

    @Test
    public void avatarFromGalleryIsCroppedUploadedAndSaved() throws Exception {
        PerfectInfoActivity info = profile("13912340009");
        click(info, R.id.iv_icon);
        clickInDialog("从相册选择");
        // The pick intent is taken, not peeked, so the next read returns the crop intent that the
        // pick result starts.
        Intent pick = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = jpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.jpg"));
        // The result carries a file URI to a JPEG in the cache folder, as a gallery app would
        // return it.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(info).getNextStartedActivity();
        // The picked image goes to uCrop's activity before any upload.
        assertEquals("com.yalantis.ucrop.UCropActivity", crop.getComponent().getClassName());
        // The crop result is read from the app's crop temp file, so an image must be written there
        // before the result is delivered.
        jpeg(ImageUtils.getCropTempFile());
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent());
        toast("更新成功");
        assertTrue(GlobalConstants.userIcon, GlobalConstants.userIcon.startsWith(server.url() + "oss/niudiao/image/"));
        // Reading at least one byte shows that the server serves the uploaded file at the saved
        // URL.
        assertTrue(new URL(GlobalConstants.userIcon).openStream().read() >= 0);
    }

    @Test
    public void idPhotoFromCameraIsUploadedAndSaved() throws Exception {
        // Camera permission is granted before the screen is built, so choosing the camera starts
        // the capture intent directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PerfectInfoActivity info = profile("13912340010");
        click(info, R.id.id_number_pic);
        clickInDialog("拍照");
        Intent camera = shadowOf(info).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The capture result is read from the app's output file, so a JPEG is written there before
        // the result arrives.
        jpeg(ImageUtils.getOutputFile());
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, new Intent());
        toast("更新成功");
        assertTrue(GlobalConstants.userIdCardImg, GlobalConstants.userIdCardImg.startsWith(server.url() + "oss/niudiao/image/"));
        // The id-photo view turns selected once an image has been saved.
        assertTrue(info.findViewById(R.id.id_number_pic).isSelected());
    }

    @Test
    public void changePhoneVerifiesOldThenBindsNew() {
        PerfectInfoActivity info = profile("13912340011");
        click(info, R.id.phone_layout);
        VerifyOldPhoneActivity verify = next(info, VerifyOldPhoneActivity.class);
        // The screen opens with the account's current number already filled in.
        assertEquals("13912340011", text(verify, R.id.number_et));
        code(verify, "13912340011");
        // The correct code is kept so a wrong one can be tried first and then restored for the
        // second attempt.
        String good = text(verify, R.id.code_et);
        type(verify, R.id.code_et, good.equals("111111") ? "222222" : "111111");
        click(verify, R.id.login);
        toast("验证码错误");
        type(verify, R.id.code_et, good);
        click(verify, R.id.login);
        toast("验证成功，请绑定新手机号");
        PhoneBindActivity bind = next(verify, PhoneBindActivity.class);
        // The server reports this number as already bound to another account, so the bind is
        // refused and the screen stays open for a second number.
        type(bind, R.id.number_et, "13800000001");
        code(bind, "13800000001");
        click(bind, R.id.login);
        toast("该手机号已绑定其他账号");
        type(bind, R.id.number_et, "13912340111");
        code(bind, "13912340111");
        click(bind, R.id.login);
        toast("修改成功");
        assertEquals("13912340111", GlobalConstants.userMobile);
        assertTrue(bind.isFinishing());
    }

    @Test
    public void changeUsernameUsesUpOneOfItsTimes() {
        PerfectInfoActivity info = profile("13912340012");
        click(info, R.id.name_layout);
        UsernameBindActivity name = next(info, UsernameBindActivity.class);
        assertEquals("钓友0012", text(name, R.id.number_et));
        // A new user starts with three renames left.
        assertEquals("剩余3次", text(name, R.id.times));
        click(name, R.id.login);
        // Saving the unchanged name gives an immediate toast and closes the screen without using a
        // rename; the count later falls only from 3 to 2.
        assertEquals("已提交", ShadowToast.getTextOfLatestToast());
        assertTrue(name.isFinishing());
        click(info, R.id.name_layout);
        name = next(info, UsernameBindActivity.class);
        type(name, R.id.number_et, "江边老钓");
        click(name, R.id.login);
        // The server refuses a name that is already taken, and the screen stays open.
        toast("用户名已存在");
        type(name, R.id.number_et, "新钓友");
        click(name, R.id.login);
        toast("修改成功");
        assertEquals("新钓友", GlobalConstants.userName);
        // The one successful change lowers the remaining count from 3 to 2.
        assertEquals(2, GlobalConstants.times);
    }

    @Test
    public void usernameLockedWithNoTimesLeft() {
        // The server holds this account with no renames left, so the screen shows zero and
        // disables saving.
        loginBySms("13800000002");
        UsernameBindActivity name = buildActivity(UsernameBindActivity.class).setup().get();
        assertEquals("剩余0次", text(name, R.id.times));
        assertFalse(name.findViewById(R.id.login).isEnabled());
    }

    @Test
    public void logoutClearsUserAndOpensLogin() {
        PerfectInfoActivity info = profile("13912340013");
        click(info, R.id.quit);
        // Logout first asks for confirmation in a dialog.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("是否退出登录？"));
        clickInDialog("确定");
        // The main activity kept by profile now shows the logged-out prompt.
        assertTrue(screen(main).contains("点击登录"));
        assertFalse(GlobalConstants.isLogin());
        assertTrue(info.isFinishing());
        next(info, PhoneLoginActivity.class);
    }
}
