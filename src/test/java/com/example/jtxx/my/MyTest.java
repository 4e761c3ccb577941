/*
 * Gives the My area's test classes a running server, a seeded login and helpers for waiting and
 * finding text. A test calls login before opening screens with open, then waits with until,
 * untilToast or untilShown, which poll through TestServer.idleUntil while advancing the main
 * looper, and reaches rows by their visible text with find and clickRow. settle runs after each
 * test so late replies are handled.
 */
package com.example.jtxx.my;

import static com.example.jtxx.TestServer.next;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.jtxx.MyApplication;
import com.example.jtxx.TestServer;
import com.example.jtxx.enums.IContants;
import com.example.jtxx.login.bean.LoginBean;
import com.example.jtxx.util.SharedPreferenceUtil;
import com.google.gson.Gson;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Shared by the My area's tests: one stand-in server per class, the seeded user 5001 logged in. */
abstract class MyTest {
    /**
     * Static and started per test class, so every test in a subclass talks to the same server and
     * sees the changes earlier tests made to its data.
     */
    static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = TestServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Replies still on their way belong to this test's screens: they land before it ends. */
    @After
    public void settle() throws InterruptedException {
        // Alternates 100 ms of real sleep, which lets background replies arrive, with 100 ms of
        // looper time, which runs the callbacks they posted; three rounds give about 300 ms of
        // each.
        for (int i = 0; i < 3; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Logs in 苏晴 (5001) as the login screens leave her: in memory and under USERINFO. */
    static void login(int status) throws Exception {
        // Gson reads the unquoted keys and single-quoted strings here, and status is the only part
        // that changes between calls.
        LoginBean user = new Gson().fromJson("{code:0,result:{status:" + status + ",account:{accountId:5001,status:1},"
                + "accountInfo:{accountId:5001,nickName:'苏晴',avatar:'my_avatar_1.jpg',gender:'2',birthdate:'631152000000'}}}", LoginBean.class);
        MyApplication.setUser(user);
        SharedPreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).setObject(IContants.USERINFO, user);
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent());
    }

    /**
     * Each poll first advances the main looper by 20 ms so posted UI work runs, and only then
     * checks done.
     */
    static void until(BooleanSupplier done) {
        TestServer.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return done.getAsBoolean();
        });
    }

    static void untilToast(String text) {
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The shown TextView under root that contains the text, or null. */
    static View find(View root, String text) {
        // Stops at any view that is not VISIBLE, so no text inside a hidden subtree can match.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return root;
        }
        // Depth-first in child order, so the first match in layout order wins; a plain View with
        // no match gives null.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = find(((ViewGroup) root).getChildAt(i), text);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    static boolean shows(View root, String text) {
        return find(root, text) != null;
    }

    /** Taps the list row that shows the text. */
    static void clickRow(View list, String text) {
        until(() -> shows(list, text));
        View v = find(list, text);
        // Climbs to the list's direct child so the click lands on the whole row, not on the inner
        // text.
        while (v.getParent() != list) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    static void untilShown(Activity a, String... texts) {
        for (String t : texts) {
            // Rethrows a timeout as an error naming the first text that never appeared.
            try { until(() -> shows(a.getWindow().getDecorView(), t)); } catch (AssertionError e) { throw new AssertionError("not shown: " + t); }
        }
    }
}
