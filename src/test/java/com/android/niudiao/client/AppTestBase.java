package com.android.niudiao.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.niudiao.client.api.Api;
import com.android.niudiao.client.api.result.LoginResult;
import com.android.niudiao.client.util.GlobalConstants;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import de.greenrobot.event.EventBus;
import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the stand-in server for a test class and points the app's GlobalConstants.API at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Each test starts as a fresh process would: logged out, no init data or lists loaded, no file roots of an earlier test's
     * data folder, and no subscriber left on the event bus by an earlier test's activities. */
    @Before
    public void pointAppAtServer() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        GlobalConstants.clearUser();
        GlobalConstants.getFragmentsShow().clear();
        GlobalConstants.initResult = null;
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
        GlobalConstants.API = server.url();
        GlobalConstants.SPLASH_URL = server.url() + "oss/launchImage.jpg";
        Api.getInstance().reset();
    }

    /** Lets answers still on their way reach this test, not the next one (a profile answer would log its user in again). */
    @After
    public void letAnswersArrive() {
        settle();
    }

    /** Idles the main looper for a short while, as answers from the server on this machine arrive. */
    public static void settle() {
        for (int i = 0; i < 10; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            idle();
        }
    }

    /** Logs the user in with the code the server sent and keeps the login as the app does; returns the user's id. */
    public static String loginBySms(String mobile) {
        Api.getInstance().sendMsg(mobile, "1").blockingFirst();
        Map<String, String> form = new HashMap<>();
        form.put("mobile", mobile);
        form.put("code", server.smsCode(mobile));
        LoginResult result = Api.getInstance().login(form).blockingFirst();
        GlobalConstants.saveLogin(result);
        return result.user.id;
    }

    /** Idles the main looper until the condition holds (network calls finish on RxJava's io threads). */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** The texts of every shown TextView under the view. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** The shown TextView under the view whose text is the given one, or null. */
    public static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** Clicks the shown view with the text as a finger would: its nearest clickable ancestor, or its row in an AdapterView. */
    public static void click(View root, String text) {
        waitFor(() -> find(root, text) != null);
        View v = find(root, text);
        while (!v.isClickable() && v.getParent() instanceof View && !(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        if (v.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int pos = list.getFirstVisiblePosition() + list.indexOfChild(v);
            list.performItemClick(v, pos, pos);
        } else {
            v.performClick();
        }
        idle();
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void toast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits until the activity shows the text. */
    public static void shows(Activity a, String text) {
        try {
            waitFor(() -> screen(a).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("no " + text + " in: " + screen(a) + " toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    public static View dialogView() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Whether a shown spinner (a list still refreshing or loading more) sits under the view. */
    public static boolean spinning(View v) {
        if (v.getVisibility() != View.VISIBLE) return false;
        if (v instanceof ProgressBar) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (spinning(((ViewGroup) v).getChildAt(i))) return true;
        }
        return false;
    }

    public static String screen(Activity activity) {
        return String.join(" | ", texts(activity.getWindow().getDecorView()));
    }

    /** The activity that the given one started next, built and shown as the app goes. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        assertTrue("started " + intent, intent.getComponent() != null && intent.getComponent().getClassName().equals(cls.getName()));
        return Robolectric.buildActivity(cls, intent).setup().get();
    }
}
