package com.example.jtxx;

import com.example.jtxx.util.SharedPreferenceUtil;

import java.lang.reflect.Field;

/** The app under test: SharedPreferenceUtil caches its file in statics, which each test must start without. */
public class TestApp extends MyApplication {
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
}
