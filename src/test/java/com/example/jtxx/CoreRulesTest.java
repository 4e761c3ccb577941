/*
 * Checks, against an in-process stub server, that Http.post hands its outcome to the given Handler
 * on the main thread, with the caller's tag in arg1 and the parsed bean in obj. It also checks
 * that an unreachable host still yields a non-OK message carrying the same tag. Finally, it checks
 * that MyApplication reloads a stored LoginBean in onCreate and forgets it after logout. One
 * server, started before the first test and stopped after the last, serves the whole class.
 */
package com.example.jtxx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.enums.IContants;
import com.example.jtxx.login.bean.LoginBean;
import com.example.jtxx.main.bean.ADactivityBean;
import com.example.jtxx.net.Http;
import com.example.jtxx.net.MyHandler;
import com.example.jtxx.util.SharedPreferenceUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Http's delivery rules and MyApplication's keeping of the logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {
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
     * Posts pageNum 1 for the given URL, pumps the main looper until the handler has received
     * something, and returns the first message.
     */
    private static Message post(CallUrls url, int tag) {
        List<Message> got = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", 1);
        Http.post(RuntimeEnvironment.getApplication(), url, map, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                assertTrue(Looper.myLooper() == Looper.getMainLooper());
                // A copy is kept because the Looper recycles the delivered Message once
                // handleMessage returns.
                got.add(Message.obtain(msg));
            }
        }, ADactivityBean.class, tag);
        TestServer.idleUntil(() -> !got.isEmpty());
        return got.get(0);
    }

    @Test
    public void replyReachesTheHandlerWithItsTagAndBean() {
        Message msg = post(CallUrls.GETADVISOR, 7);
        assertEquals(MyHandler.OK, msg.what);
        assertEquals(7, msg.arg1);
        // The reply is expected to hold three ad entries, parsed into the ADactivityBean class
        // passed to Http.post.
        assertEquals(3, ((ADactivityBean) msg.obj).getResult().size());
    }

    @Test
    public void failedRequestIsNotDeliveredAsOk() {
        String root = CallUrls.rootRrl;
        // Nothing listens on port 1 of localhost, so the request fails. rootRrl is a static read
        // by every request, which is why the finally block restores it for the later tests.
        CallUrls.rootRrl = "http://127.0.0.1:1/shopping";
        try {
            Message msg = post(CallUrls.GETADVISOR, 2);
            assertNotEquals(MyHandler.OK, msg.what);
            assertEquals(2, msg.arg1);
        } finally {
            CallUrls.rootRrl = root;
        }
    }

    @Test
    public void loggedInUserIsRestoredAfterRestartAndGoneAfterLogout() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // TestApp clears SharedPreferenceUtil's cached statics each time the app is created, so no
        // user is stored when this test begins.
        assertNull(MyApplication.getUserId_2());
        LoginBean bean = new Gson().fromJson("{code:0,result:{account:{accountId:12,status:1}}}", LoginBean.class);
        SharedPreferenceUtil.getInstance(app).setObject(IContants.USERINFO, bean);
        // Running onCreate again, as a restart does, must read the stored user back out of
        // preferences.
        app.onCreate();
        assertEquals("12", MyApplication.getUserId_2());
        MyApplication.setUser(bean);
        // setUser also puts the account id into the static CallUrls.ACCOUNTID, and passing null
        // clears it again.
        assertEquals("12", CallUrls.ACCOUNTID);
        SharedPreferenceUtil.getInstance(app).setObject(IContants.USERINFO, null);
        MyApplication.setUser(null);
        assertNull(CallUrls.ACCOUNTID);
        // After the stored user is cleared, a fresh onCreate restores nobody.
        app.onCreate();
        assertNull(MyApplication.getUser_2());
    }
}
