package com.example.jtxx.circle;

import static com.example.jtxx.TestServer.next;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.database.*;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.example.jtxx.MyApplication;
import com.example.jtxx.TestServer;
import com.example.jtxx.login.bean.LoginBean;
import com.google.gson.Gson;

import java.io.File;
import java.nio.file.Files;
import java.util.*;

import org.junit.*;
import org.robolectric.*;
import org.robolectric.shadows.*;

import stubserver.*;

/** Steps the circle tests share: the stand-in server, log in, open screens, find rows by text, answer pickers. */
public abstract class CircleTestBase {
    static StubServer server;

    @BeforeClass
    public static void up() {
        server = TestServer.start();
    }

    @AfterClass
    public static void down() {
        server.stop();
    }

    static void login(long accountId) {
        MyApplication.setUser(new Gson().fromJson("{result:{account:{accountId:" + accountId + "}}}", LoginBean.class));
    }

    static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    static void until(java.util.function.BooleanSupplier done) {
        TestServer.idleUntil(done);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static <A extends Activity> A open(Class<A> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** Answers the last screen started for a result. */
    static Intent answer(Activity a, int resultCode, Intent data) {
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(started.intent, resultCode, data);
        return started.intent;
    }

    /** Answers the last screen started for a result with what the given screen handed back. */
    static void answer(Activity a, Activity picker) {
        answer(a, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Waits until a view showing the text is on the screen. */
    static TextView text(Activity a, String text) {
        TextView[] found = new TextView[1];
        TestServer.idleUntil(() -> (found[0] = find(a.getWindow().getDecorView(), text)) != null);
        return found[0];
    }

    static TextView find(View v, String text) {
        return find(v, TextView.class, t -> t.isShown() && text.equals(t.getText().toString()));
    }

    static <V extends View> V find(View v, Class<V> type) {
        return find(v, type, t -> true);
    }

    static <V extends View> V find(View v, Class<V> type, java.util.function.Predicate<V> test) {
        if (type.isInstance(v) && test.test(type.cast(v))) {
            return type.cast(v);
        }
        V found = null;
        for (int i = 0; found == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            found = find(((ViewGroup) v).getChildAt(i), type, test);
        }
        return found;
    }

    /** The list row that holds the view. */
    static View row(View v) {
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps the option with the text in the dialog on top. */
    static void choose(String option) {
        View v = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), option);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A copy of the stand-in's rows (its own thread adds to them). */
    static List<Map<String, Object>> table(String name) {
        return new ArrayList(Arrays.asList(server.db.table(name).toArray()));
    }

    static Map<String, Object> last(String table) {
        return table(table).get(table(table).size() - 1);
    }

    /** Waits for the post with the text (or title) the screen published. */
    static Map<String, Object> posted(String text) {
        Map<String, Object>[] found = new Map[1];
        TestServer.idleUntil(() -> (found[0] = table("post").stream().filter(p -> p.get("content") instanceof Map
                && ((Map<?, ?>) p.get("content")).containsValue(text)).findFirst().orElse(null)) != null);
        return found[0];
    }

    static long count(String table, String field, Object value) {
        return table(table).stream().filter(r -> Db.same(r.get(field), value)).count();
    }

    /** The bytes the stand-in storage holds under an uploaded key. */
    static String download(Object key) throws Exception {
        try (java.io.InputStream in = new java.net.URL(server.url() + "/files/" + key).openStream()) {
            return new String(in.readAllBytes());
        }
    }

    /** A file on the device: "picture <name>" for uploads, a 1x1 PNG for pictures that are shown. */
    static String file(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(f.toPath(), name.endsWith(".png") ? Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==")
                : ("picture " + name).getBytes());
        return f.getAbsolutePath();
    }

    /** Puts the pictures into the device's MediaStore, one album. */
    static void album(String... paths) {
        MatrixCursor rows = new MatrixCursor(new String[]{"_id", "bucket_id", "picasa_id", "_data",
                "_display_name", "title", "_size", "bucket_display_name", "date_modified"});
        for (int i = 0; i < paths.length; i++) {
            rows.addRow(new Object[]{i + 1, "1", null, paths[i], "p" + i, "p" + i, "5", "Camera", "0"});
        }
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return rows; }
            public boolean onCreate() { return true; }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
    }
}
