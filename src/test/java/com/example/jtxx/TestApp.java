package com.example.jtxx;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.jtxx.net.Http;
import com.example.jtxx.util.SharedPreferenceUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.TestLifecycleApplication;

/**
 * The app under test: SharedPreferenceUtil caches its file in statics, which each test must start without;
 * and replies still on their way when a test ends are let in before the next test's app exists.
 */
public class TestApp extends MyApplication implements TestLifecycleApplication {
    @Override
    public void onCreate() {
        try {
            for (String name : new String[]{"preferences", "sharedPreferenceUtil"}) {
                Field f = SharedPreferenceUtil.class.getDeclaredField(name);
                f.setAccessible(true);
                f.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        super.onCreate();
    }

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        drainReplies();
    }

    /** Lets every Http reply still on its way in, running what it starts on the main looper. */
    public static void drainReplies() {
        try {
            Field f = Http.class.getDeclaredField("executor");
            f.setAccessible(true);
            ThreadPoolExecutor requests = (ThreadPoolExecutor) f.get(null);
            long end = System.currentTimeMillis() + 5000;
            do {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            } while (requests.getActiveCount() > 0 && System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
