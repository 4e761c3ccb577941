package com.example.jtxx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Starts the backend stand-in in-process and points the app at it; waits for its replies on the main looper. */
public final class TestServer {
    private TestServer() {
    }

    /** Call from @BeforeClass: the application reads jtxx.host when each test creates it. */
    public static StubServer start() {
        try {
            StubServer server = StubServer.start(0);
            System.setProperty("jtxx.host", server.url());
            return server;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    public static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("no reply in time");
    }

    /** The intent the screen started last, checked to open the expected screen. */
    public static Intent next(Activity from, Class<?> expected) {
        Intent it = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started after " + from.getClass().getSimpleName(), it);
        assertEquals(expected.getName(), it.getComponent().getClassName());
        return it;
    }
}
