package com.example.jtxx.circle;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.jtxx.MyApplication;
import com.example.jtxx.TestServer;
import com.example.jtxx.login.bean.LoginBean;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Shared steps of the circle tests: log in, open screens, find rows by text, wait for replies. */
final class CircleTesting {
    static StubServer server;

    static void login(long accountId) {
        MyApplication.setUser(new Gson().fromJson("{result:{account:{accountId:" + accountId + "}}}", LoginBean.class));
    }

    static <A extends Activity> A open(Class<A> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** The started intent, checked to go to the given screen. */
    static Intent next(Activity from, Class<?> to) {
        Intent it = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), it);
        org.junit.Assert.assertEquals(to.getName(), it.getComponent().getClassName());
        return it;
    }

    /** Waits until a view showing the text is on the screen, and returns it. */
    static TextView text(Activity a, String text) {
        TextView[] found = new TextView[1];
        TestServer.idleUntil(() -> (found[0] = find(a.getWindow().getDecorView(), text)) != null);
        return found[0];
    }

    static TextView find(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Waits for the index'th row of the list that holds a view with the id, and taps the row. */
    static void tapRow(Activity a, int listId, int viewId, int index) {
        android.support.v7.widget.RecyclerView list = a.findViewById(listId);
        View[] row = new View[1];
        TestServer.idleUntil(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 4000);
            int n = 0;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (list.getChildAt(i).findViewById(viewId) != null && n++ == index) {
                    row[0] = list.getChildAt(i);
                }
            }
            return row[0] != null;
        });
        row[0].performClick();
    }

    /** Taps the option with the text in the dialog on top. */
    static void choose(String option) {
        View v = find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), option);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** Answers the last activity the screen started for a result. */
    static Intent answer(Activity a, int resultCode, Intent data) {
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(started.intent, resultCode, data);
        return started.intent;
    }

    /** Rows of a stand-in table whose field equals the value. */
    static long count(String table, String field, Object value) {
        return server.db.table(table).stream().filter(r -> stubserver.Db.same(r.get(field), value)).count();
    }

    static List<Map<String, Object>> table(String name) {
        return server.db.table(name);
    }

    /** The bytes the stand-in storage holds under an uploaded key. */
    static String download(String key) {
        try (java.io.InputStream in = new java.net.URL(server.url() + "/files/" + key).openStream()) {
            return new String(in.readAllBytes());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Puts the pictures into the device's MediaStore, one album ("Camera"). */
    static void album(String... paths) {
        android.database.MatrixCursor rows = new android.database.MatrixCursor(new String[]{"_id", "bucket_id",
                "picasa_id", "_data", "_display_name", "title", "_size", "bucket_display_name", "date_modified"});
        for (int i = 0; i < paths.length; i++) {
            rows.addRow(new Object[]{i + 1, "1", null, paths[i], "p" + i + ".jpg", "p" + i, "5", "Camera", "0"});
        }
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal("media", new Media(rows));
    }

    static class Media extends android.content.ContentProvider {
        final android.database.Cursor rows;

        Media(android.database.Cursor rows) {
            this.rows = rows;
        }

        public android.database.Cursor query(android.net.Uri u, String[] p, String s, String[] a, String o) {
            return rows;
        }

        public boolean onCreate() {
            return true;
        }

        public String getType(android.net.Uri u) {
            return null;
        }

        public android.net.Uri insert(android.net.Uri u, android.content.ContentValues v) {
            return null;
        }

        public int delete(android.net.Uri u, String s, String[] a) {
            return 0;
        }

        public int update(android.net.Uri u, android.content.ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    /** A 1x1 PNG picture file as the device would hold it. */
    static String png(String name) {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(java.util.Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return f.getAbsolutePath();
    }

    /** A small local picture (or any file) as the device would hold it. */
    static String file(String name) {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(("picture " + name).getBytes());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return f.getAbsolutePath();
    }
}
