/*
 * Drives the start-up chain screen by screen with Robolectric and an in-process stub server,
 * reading each started intent rather than letting activities launch one another. The first-run
 * test goes Splash, guide, ad, main, and then the web page the tapped ad asks for. The second-run
 * test sets FIRSTIN beforehand so Splash goes straight to the ad, whose countdown opens main. Two
 * more tests cover skipping the ad and an ad reply that arrives after the ad screen is gone.
 */
package com.example.jtxx;

import static com.example.jtxx.TestServer.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.example.jtxx.enums.IContants;
import com.example.jtxx.util.SharedPreferenceUtil;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/** The start: launcher intent -> Splash -> guide on a first run -> ad -> main screen; a second start skips the guide. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = TestServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Builds SplashActivity from the real launcher intent and advances the main looper by 2.5 s of
     * looper time. By then the splash must be finishing and have started its next screen, whose
     * intent is returned for the caller to check.
     */
    private static Intent splash() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.example.jtxx");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstStartShowsGuideThenAdThenMain() {
        assertEquals(SplashActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.example.jtxx").getComponent().getClassName());
        Intent guide = splash();
        assertEquals(FirstLoadActivity.class.getName(), guide.getComponent().getClassName());

        FirstLoadActivity first = Robolectric.buildActivity(FirstLoadActivity.class, guide).setup().get();
        View go = first.findViewById(R.id.view);
        // The guide's go button stays hidden until the last page, index 3, is shown.
        assertEquals(View.GONE, go.getVisibility());
        ((ViewPager) first.findViewById(R.id.view_pager)).setCurrentItem(3);
        assertEquals(View.VISIBLE, go.getVisibility());
        go.performClick();
        Intent ad = next(first, ADActivity.class);
        // Leaving the guide records FIRSTIN as true, which is what lets a later start skip the
        // guide.
        assertTrue(SharedPreferenceUtil.getInstance(first).getBooleanValue(IContants.FIRSTIN, false));

        // The first ad of the stand-in is a web page (type 4): tapping it opens it from the main screen.
        ADActivity adActivity = Robolectric.buildActivity(ADActivity.class, ad).setup().get();
        SharedPreferenceUtil prefs = SharedPreferenceUtil.getInstance(adActivity);
        // The ad picture URL arrives with the server reply on a request thread, so the main looper
        // is pumped until ADPIC has been filled.
        TestServer.idleUntil(() -> !prefs.getStringValue(IContants.ADPIC).isEmpty());
        assertEquals(server.url() + "/files/ad_spring.jpg", prefs.getStringValue(IContants.ADPIC));
        adActivity.findViewById(R.id.ad_iamge).performClick();
        Intent main = next(adActivity, MainActivity.class);
        // Tapping the ad passes "yes" and the ad's type, 4, to MainActivity, which then opens the
        // ad's web page on its own, checked just below.
        assertEquals("yes", main.getStringExtra("activity_code"));
        assertEquals(4, main.getIntExtra("type", 0));

        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        Intent web = next(mainActivity, WebActivity.class);
        assertEquals(server.url() + "/files/html/about.html", web.getStringExtra("url"));
        // Opening the web page from the main screen leaves its first tab selected.
        assertTrue(mainActivity.findViewById(R.id.ll_main_tab_1).isSelected());
    }

    @Test
    public void secondStartSkipsGuideAndTheCountdownOpensMain() {
        // This is set before Splash is built so that Splash routes straight to the ad.
        SharedPreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).setBooleanValue(IContants.FIRSTIN, true);
        Intent ad = splash();
        assertEquals(ADActivity.class.getName(), ad.getComponent().getClassName());
        ActivityController<ADActivity> controller = Robolectric.buildActivity(ADActivity.class, ad).setup();
        ADActivity adActivity = controller.get();
        // After 1.1 s of looper time into the countdown, the label reads "1"; after 2 s more, the
        // ad has started MainActivity with "no".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals("1", ((TextView) adActivity.findViewById(R.id.tv_timeDown)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent main = next(adActivity, MainActivity.class);
        assertEquals("no", main.getStringExtra("activity_code"));
        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // With "no", the main screen starts no further screen of its own.
        assertNull(shadowOf(mainActivity).getNextStartedActivity());
    }

    @Test
    public void skipLeavesTheAdAtOnce() {
        ADActivity adActivity = Robolectric.buildActivity(ADActivity.class).setup().get();
        // Tapping the countdown label skips the ad at once, without waiting for the timer.
        adActivity.findViewById(R.id.tv_timeDown).performClick();
        assertEquals("no", next(adActivity, MainActivity.class).getStringExtra("activity_code"));
        assertTrue(adActivity.isFinishing());
    }

    @Test
    public void anAdArrivingAfterSkipIsDropped() throws Exception {
        java.util.concurrent.CountDownLatch late = new java.util.concurrent.CountDownLatch(1); // a slow ad reply
        // Holds the ad reply until the latch opens. The override stays on the server shared by the
        // class, but once the latch is counted down, await returns at once for any later request.
        server.on("/rest/home/home/getAdvisor", q -> { late.await(); return StubServer.page(server.db.table("advisor"), q); });
        ActivityController<ADActivity> controller = Robolectric.buildActivity(ADActivity.class).setup();
        controller.get().findViewById(R.id.tv_timeDown).performClick();
        // The skipped ad screen is taken through pause, stop and destroy before the held reply is
        // released.
        controller.pause().stop().destroy();
        late.countDown();
        SharedPreferenceUtil prefs = SharedPreferenceUtil.getInstance(RuntimeEnvironment.getApplication());
        // The late reply is still written to ADPIC; the test passes when that happens without any
        // exception on the main looper.
        TestServer.idleUntil(() -> !prefs.getStringValue(IContants.ADPIC).isEmpty());
    }
}
