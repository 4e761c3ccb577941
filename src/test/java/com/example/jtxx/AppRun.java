/*
 * Walks the app from its launcher activity toward MainActivity under Robolectric. At each step it
 * builds the intent's activity, prints its name and then polls for the next activity that screen
 * starts. When the first-run guide appears, it pages to the guide's last page and taps through.
 * The run fails if six screens pass without reaching MainActivity, or if a screen starts nothing
 * within the polling window.
 */
package com.example.jtxx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the app from its launcher intent against a running stand-in server (see README):
 * mvn -B -ntp test -Dtest=AppRun -Djtxx.host=http://127.0.0.1:8088
 * Follows each started screen until the main screen, printing the way.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {
    @Test
    public void run() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.example.jtxx");
        // intent is reassigned by the polling loop below; if it comes back null, the walk ends and
        // falls through to the failure.
        for (int step = 0; step < 6 && intent != null; step++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity screen = Robolectric.buildActivity(type, intent).setup().get();
            System.out.println("screen: " + type.getSimpleName());
            if (screen instanceof MainActivity) {
                return;
            }
            if (screen instanceof FirstLoadActivity) {
                ((ViewPager) screen.findViewById(R.id.view_pager)).setCurrentItem(3);
                screen.findViewById(R.id.view).performClick();
            }
            // Up to 40 rounds, each sleeping 50 ms of real time for request threads and advancing
            // the main looper by 100 ms, so a screen has 4 s of looper time to start the next one.
            for (int i = 0; i < 40 && (intent = shadowOf(screen).getNextStartedActivity()) == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
        }
        throw new AssertionError("main screen not reached");
    }
}
