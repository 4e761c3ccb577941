/*
 * Robolectric tests of the home, community, messages, chat, ranking, designer and customization
 * screens, run against a StubServer that is started before the class and stopped after it. Most
 * checks go by visible text rather than ids: texts() collects the texts of visible TextViews,
 * click() presses the nearest clickable ancestor of a matching TextView, and waitForRow() scrolls
 * a RecyclerView until a row appears, which also triggers load-more. login() sets MyApplication's
 * user directly, without a request. Some steps use reflection to reach private fields: Banner
 * pages, the scanner's camera, the chat's message listener and the server's route table. Tests
 * also fake device input: a contacts provider, QR preview frames, pull-to-refresh gestures and
 * picker results.
 */
package com.example.jtxx.main;

import static com.example.jtxx.TestServer.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.jtxx.MainActivity;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.TestApp;
import com.example.jtxx.TestServer;
import com.example.jtxx.circle.activity.CircleContentDatailsActivity;
import com.example.jtxx.circle.activity.CircleListDetailsActivity;
import com.example.jtxx.circle.activity.ShowActivity;
import com.example.jtxx.circle.activity.ShowVideoActivity;
import com.example.jtxx.circle.bean.SelectProductImgBean;
import com.example.jtxx.classification.activity.ShopDetailActivity;
import com.example.jtxx.login.acitivity.LoginActivity;
import com.example.jtxx.login.bean.LoginBean;
import com.example.jtxx.main.activity.AddFriendsActivity;
import com.example.jtxx.main.activity.BloggerActivity;
import com.example.jtxx.main.activity.CircleContentDetailsListActivity;
import com.example.jtxx.main.activity.CircleRankActivity;
import com.example.jtxx.main.activity.CustomizationActivity;
import com.example.jtxx.main.activity.DesignerDetailsActivity;
import com.example.jtxx.main.activity.DesignerEntranceAtivity;
import com.example.jtxx.main.activity.GetMobilePhoneMembersActivity;
import com.example.jtxx.main.activity.InviteWeiboFollowsActivity;
import com.example.jtxx.main.activity.NotificationActivity;
import com.example.jtxx.main.activity.PersonalInfoActivity;
import com.example.jtxx.main.activity.SecondActivity;
import com.example.jtxx.main.activity.ShowRankActivity;
import com.example.jtxx.main.activity.TalkAcitivity;
import com.example.jtxx.main.activity.TopicDetailsActivity;
import com.example.jtxx.my.activity.UserInfoDetailActivity;
import com.example.jtxx.product.activity.ProductDetailActivity;
import com.example.jtxx.view.search.view.MainSearchDialog;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.youth.banner.Banner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import stubserver.Db;
import stubserver.Route;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {
    /**
     * Kept so stopServer can stop it and tests can add database rows or replace a route.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = TestServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    static void login(long accountId) {
        // Builds a LoginBean that holds only the account id. For 1001 the JSON is
        // {"result":{"account":{"accountId":1001}}}.
        MyApplication.setUser(new Gson().fromJson("{\"result\":{\"account\":{\"accountId\":" + accountId + "}}}", LoginBean.class));
    }

    /** Texts of the visible TextViews under root, in layout order. */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        // A view that is invisible or gone adds nothing, and neither do its children.
        if (root.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Any TextView subclass counts, including buttons and EditTexts, so typed text shows up
        // here too.
        if (root instanceof TextView) {
            out.add(((TextView) root).getText().toString());
        }
        // Children are visited in index order, which gives depth-first layout order.
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                out.addAll(texts(g.getChildAt(i)));
            }
        }
        return out;
    }

    static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    static void waitFor(Activity a, String text) {
        // Collects the whole window's texts again on each poll, so the text may appear anywhere on
        // screen.
        TestServer.idleUntil(() -> texts(a).contains(text));
    }

    /** Waits until the list shows a row with text, scrolling down through it. */
    static void waitForRow(Activity a, int list, String text) {
        waitForRow(() -> a.findViewById(list), text);
    }

    static void waitForRow(Supplier<RecyclerView> list, String text) {
        // The scroll position is kept in an array so it survives from one poll to the next inside
        // the lambda.
        int[] next = {0};
        TestServer.idleUntil(() -> {
            RecyclerView rv = list.get();
            // Keeps waiting while the list or its adapter is missing. Stops without scrolling once
            // the text is shown, returning true only if the list exists.
            if (rv == null || rv.getAdapter() == null || texts(rv).contains(text)) {
                return rv != null && texts(rv).contains(text);
            }
            // Scrolls to positions 0, 1, 2, and so on, wrapping at the item count read on this
            // poll. With 5 items it visits 0 to 4 and then 0 again, and items added by load-more
            // join the cycle. An adapter with zero items makes the modulo throw
            // ArithmeticException.
            rv.scrollToPosition(next[0]++ % rv.getAdapter().getItemCount());
            return false;
        });
    }

    /** Clicks the n'th visible TextView showing text. */
    static void click(View root, String text, int n) {
        List<View> hits = new ArrayList<>();
        // Matches are collected in depth-first layout order, so n counts in that order. The call
        // throws if there are fewer than n + 1 matches.
        find(root, text, hits);
        View v = hits.get(n);
        // Row labels are often not clickable themselves, so the click goes to the nearest
        // clickable ancestor.
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        // Runs the work the click posted before the caller checks its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void find(View v, String text, List<View> hits) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // contentEquals compares against any CharSequence, so styled text still matches on its
        // characters.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            hits.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                find(((ViewGroup) v).getChildAt(i), text, hits);
            }
        }
    }

    static void click(Activity a, String text) {
        click(a.getWindow().getDecorView(), text, 0);
    }

    static void clickBanner(View banner, int position) throws Exception {
        // Reads Banner's private pages list, and position indexes straight into that list.
        Field f = Banner.class.getDeclaredField("pages");
        f.setAccessible(true);
        ((List<View>) f.get(banner)).get(position).performClick();
    }

    static void grant(String... permissions) {
        // Grants the permissions at application level, so the app's runtime permission checks
        // pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** The device's contacts: one of a registered user, one of a number nobody uses yet. */
    public static class Contacts extends ContentProvider {
        /**
         * The provider is not registered from the manifest; it is installed by
         * Robolectric.setupContentProvider in the contacts test.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // Every query gets the same two rows, whatever the projection, selection or sort
            // order.
            MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER});
            c.addRow(new Object[]{"May", "139 0000 1002"});
            c.addRow(new Object[]{"Tom", "138-1111-2222"});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues v) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    static Activity start(Class<? extends Activity> c, Intent it) {
        // setClass points the Intent at c, so a bare new Intent() or one captured from another
        // screen starts the wanted Activity.
        return Robolectric.buildActivity(c, it.setClass(RuntimeEnvironment.getApplication(), c)).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static List<EditText> edits(View v, List<EditText> out) {
        // Collects EditTexts depth-first into out and returns that same list, so row 0 is the
        // first field in layout order.
        if (v instanceof EditText) {
            out.add((EditText) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                edits(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    @Test
    public void invitePhoneContacts() {
        login(1001);
        grant(Manifest.permission.READ_CONTACTS);
        // Registered under the contacts authority, so the app's queries for phone contacts reach
        // the Contacts class above.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        Activity a = Robolectric.buildActivity(GetMobilePhoneMembersActivity.class).setup().get();
        waitFor(a, "Tom");
        assertTrue(texts(a).contains("May"));
        // Index 1 is the second "邀请" button in layout order.
        click(a.getWindow().getDecorView(), "邀请", 1);
        waitFor(a, "已邀请");
        // A new instance still shows the invite as sent, so that state comes from the server
        // rather than from the old screen.
        Activity again = Robolectric.buildActivity(GetMobilePhoneMembersActivity.class).setup().get();
        waitFor(again, "已邀请");
    }

    @Test
    public void inviteWeiboFollows() {
        login(1001);
        Intent it = new Intent(RuntimeEnvironment.getApplication(), InviteWeiboFollowsActivity.class)
                .putExtra("access_token", "token").putExtra("userUid", "5001001");
        Activity a = Robolectric.buildActivity(InviteWeiboFollowsActivity.class, it).setup().get();
        waitFor(a, "微博好友");
        assertTrue(texts(a).contains("设计控"));
        // Exactly two invite buttons are expected for the follows returned.
        assertEquals(2, texts(a).stream().filter("邀请"::equals).count());
    }

    /** A preview frame (NV21) whose luminance plane shows the QR code of text. */
    static byte[] frame(String text, Camera.Size size) throws Exception {
        // The QR matrix is size.height square, so it fits the shorter side of a landscape preview.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.height, size.height);
        // An NV21 frame is a full luminance plane followed by interleaved chroma at half the size,
        // 3/2 bytes per pixel in total. For 640x480 that is 460800 bytes.
        byte[] data = new byte[size.width * size.height * 3 / 2];
        // 128 is neutral chroma, and every luminance byte is overwritten below.
        java.util.Arrays.fill(data, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Dark modules become luminance 0 and light ones 255. Columns past the matrix
                // width stay white.
                data[y * size.width + x] = (byte) (x < m.getWidth() && m.get(x, y) ? 0 : 255);
            }
        }
        return data;
    }

    /** Runs the scanner until the camera shows text; returns what it hands back to its caller. */
    static Intent scan(Intent start, String text) throws Exception {
        grant(Manifest.permission.CAMERA);
        SecondActivity a = Robolectric.buildActivity(SecondActivity.class, start).setup().get();
        SurfaceView sv = a.findViewById(R.id.sv_preview);
        // The fake surface holder's callbacks are invoked by hand, so the scanner opens its camera
        // as it would when the surface exists.
        for (SurfaceHolder.Callback cb : ((ShadowSurfaceView.FakeSurfaceHolder) sv.getHolder()).getCallbacks()) {
            cb.surfaceCreated(sv.getHolder());
        }
        // The scanner's private camera is read so preview frames can be pushed into it.
        Field f = SecondActivity.class.getDeclaredField("camera");
        f.setAccessible(true);
        Camera camera = (Camera) f.get(a);
        // An all-zero frame of the preview size holds no code, so the scanner must stay open.
        shadowOf(camera).invokePreviewCallback(new byte[camera.getParameters().getPreviewSize().width
                * camera.getParameters().getPreviewSize().height * 3 / 2]);
        assertTrue(!a.isFinishing());
        // A frame holding the code makes the scanner finish with RESULT_OK, and the result Intent
        // is what it hands back.
        shadowOf(camera).invokePreviewCallback(frame(text, camera.getParameters().getPreviewSize()));
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        return shadowOf(a).getResultIntent();
    }

    @Test
    public void scanFromHomeOpensTheCodesTarget() throws Exception {
        grant(Manifest.permission.CAMERA);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.findViewById(R.id.img_erweima).performClick();
        Intent start = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(SecondActivity.class.getName(), start.getComponent().getClassName());
        // A code whose JSON has Identification "jtxx" and type 2 opens product detail for the
        // given id.
        shadowOf(a).receiveResult(start, Activity.RESULT_OK, scan(start, "{\"Identification\":\"jtxx\",\"type\":2,\"id\":2401}"));
        assertEquals(2401, next(a, ProductDetailActivity.class).getLongExtra("productID", 0));
        a.findViewById(R.id.img_erweima).performClick();
        start = shadowOf(a).getNextStartedActivityForResult().intent;
        // Any code without that JSON form, here a plain URL, only produces the toast below.
        shadowOf(a).receiveResult(start, Activity.RESULT_OK, scan(start, "http://example.com"));
        assertEquals("非本公司二维码,请使用其他扫码工具", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchOpensFromHome() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(a, "搜索");
        assertTrue(ShadowDialog.getLatestDialog() instanceof MainSearchDialog);
    }

    @Test
    public void tabsSwitchAndMyTabAsksLogin() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // More than 3 items means the home data has loaded, since a failed load leaves 3 items, as
        // the next test checks.
        TestServer.idleUntil(() -> ((RecyclerView) a.findViewById(R.id.list)).getAdapter().getItemCount() > 3);
        waitForRow(a, R.id.list, "话题 1");
        click(a, "分类");
        assertTrue(texts(a).contains("店铺"));
        click(a, "社区");
        waitFor(a, "街拍");
        click(a, "我的");
        next(a, LoginActivity.class);
        click(a, "首页");
        assertTrue(texts(a).contains("搜索"));
    }

    @Test
    public void loadMoreAfterAFailedHomeAddsNothing() throws Exception {
        // The current route is read by reflection so the finally block can put it back, because
        // the other tests share this server.
        Field routes = StubServer.class.getDeclaredField("routes");
        routes.setAccessible(true);
        Route home = ((java.util.Map<String, Route>) routes.get(server)).get("/rest/home/home/getHome");
        // Answers every home request with plain non-JSON text.
        server.on("/rest/home/home/getHome", q -> "维护中");
        try {
            MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
            TestApp.drainReplies();
            RecyclerView list = a.findViewById(R.id.list);
            // Scrolling to the last item asks for more, and after a failed first load that request
            // adds nothing.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            TestApp.drainReplies();
            assertEquals(3, list.getAdapter().getItemCount());
        } finally {
            server.on("/rest/home/home/getHome", home);
        }
    }

    @Test
    public void homeFeedLoadsMoreAndRoutes() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.idleUntil(() -> ((RecyclerView) a.findViewById(R.id.list)).getAdapter().getItemCount() > 3);
        clickBanner(a.findViewById(R.id.view_banner), 0);
        assertEquals(2401, next(a, ProductDetailActivity.class).getLongExtra("productID", 0));
        // Topic 11 is awaited before topic 12; scrolling toward the end loads more pages.
        waitForRow(a, R.id.list, "话题 11");
        waitForRow(a, R.id.list, "话题 12");
        click(a, "话题 12");
        // Topic 12 opens with topicId 1012.
        assertEquals(1012, next(a, TopicDetailsActivity.class).getLongExtra("topicId", 0));
        a.findViewById(R.id.img_info).performClick();
        next(a, NotificationActivity.class);
    }

    @Test
    public void communityTabOpensCirclesRankingsAndFriends() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(a, "社区");
        waitFor(a, "街拍");
        click(a, "街拍");
        // The 街拍 circle opens with circleID 1001.
        assertEquals(1001, next(a, CircleListDetailsActivity.class).getLongExtra("circleID", 0));
        clickBanner(a.findViewById(R.id.community_banner), 1);
        next(a, CircleRankActivity.class);
        a.findViewById(R.id.addFriends).performClick();
        next(a, AddFriendsActivity.class);
        click(a, "我的圈子");
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void messagesChatsNoticesCommentsLikes() {
        login(1001);
        EMClient.getInstance().login("1001", "", null);
        // Sending one message each to 1002 and 1003 creates the two conversations the chat tab
        // lists.
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("在吗", "1002"));
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("你好", "1003"));
        Activity a = start(NotificationActivity.class, new Intent());
        waitFor(a, "阿May");
        assertTrue(texts(a).contains("设计控"));
        click(a, "通知");
        waitFor(a, "系统通知 1");
        // the second page of notices comes with load-more
        waitForRow(() -> ((FragmentActivity) a).getSupportFragmentManager().getFragments().get(1).getView()
                .findViewById(R.id.rl_talkList), "系统通知 15");
        // The notices load-more step above must finish before the tab switches.
        click(a, "评论");
        waitFor(a, "搭配很好看");
        click(a, "赞");
        waitFor(a, "赞了你的Show");
        click(a, "聊天");
        click(a, "阿May");
        // The 阿May row opens a chat with account 1002.
        assertEquals("1002", next(a, TalkAcitivity.class).getStringExtra("otheruserID"));
        // back on notifications the second bar starts again at its first tab, so 赞 switches again
        click(a, "通知");
        click(a, "赞");
        assertTrue(texts(a).contains("赞了你的Show"));
    }

    @Test
    public void chatSendsTextToItsConversation() throws Exception {
        login(1001);
        EMClient.getInstance().login("1001", "", null);
        Activity a = start(TalkAcitivity.class, new Intent().putExtra("otheruserID", "1004"));
        click(a, "发送");
        // An empty text field only shows a toast, and nothing is sent.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_text, "你好Coco");
        click(a, "发送");
        assertTrue(texts(a).contains("你好Coco"));
        // Exactly one message is stored in the 1004 conversation after the send.
        assertEquals(1, EMClient.getInstance().chatManager().getConversation("1004").getAllMsgCount());
        // The chat's private listener is fed one message from 1005 and one from 1004, and only the
        // one from 1004 may appear.
        Field f = TalkAcitivity.class.getDeclaredField("messageListener");
        f.setAccessible(true);
        ((EMMessageListener) f.get(a)).onMessageReceived(java.util.Arrays.asList(
                EMMessage.createTxtSendMessage("给别人的", "1005"), EMMessage.createTxtSendMessage("回你了", "1004")));
        waitFor(a, "回你了");
        assertFalse(texts(a).contains("给别人的"));
    }

    @Test
    public void postAndCircleRankings() {
        Activity a = start(ShowRankActivity.class, new Intent());
        waitForRow(a, R.id.recycler_rank, "帖子 10");
        click(a, "帖子 10");
        // Post 10 opens its details with circleContentId 1010.
        assertEquals(1010, next(a, CircleContentDatailsActivity.class).getLongExtra("circleContentId", 0));
        Activity c = start(CircleRankActivity.class, new Intent());
        waitForRow(c, R.id.recycler_rank_cicle, "街拍");
        click(c, "街拍");
        assertEquals(1001, next(c, CircleListDetailsActivity.class).getLongExtra("circleID", 0));
    }

    @Test
    public void recommendedFriendsFollowAndInvite() {
        login(1001);
        Activity a = start(AddFriendsActivity.class, new Intent());
        waitForRow(a, R.id.recommendedFriends, "+ 关注");
        click(a, "+ 关注");
        waitFor(a, "已关注");
        Activity again = start(AddFriendsActivity.class, new Intent());
        waitForRow(again, R.id.recommendedFriends, "已关注");
        click(again, "QQ");
        // Confirming the QQ invite without QQ installed shows a toast, and the invite text is left
        // on the clipboard.
        ShadowDialog.getLatestDialog().findViewById(R.id.but_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请先安装QQ", ShadowToast.getTextOfLatestToast());
        ClipboardManager cm = (ClipboardManager) again.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(cm.getPrimaryClip().getItemAt(0).getText().length() > 0);
    }

    @Test
    public void circlePostsOfOneTypeAndPublish() {
        // Type 1 publishes through ShowActivity and type 3 through ShowVideoActivity.
        Activity a = start(CircleContentDetailsListActivity.class, new Intent().putExtra("title", "Show").putExtra("type", 1));
        waitForRow(a, R.id.rv_view, "帖子 2");
        a.findViewById(R.id.rl_info).performClick();
        next(a, ShowActivity.class);
        Activity v = start(CircleContentDetailsListActivity.class, new Intent().putExtra("title", "视频").putExtra("type", 3));
        v.findViewById(R.id.rl_info).performClick();
        next(v, ShowVideoActivity.class);
    }

    @Test
    public void commentMessagesRefreshAndLoadMore() {
        login(1003);
        // Its createTime of 1 makes this comment older than the 12 added later, whose times run
        // from 11 to 22.
        server.db.table("message_comment").add(Db.row("accountId", 1003L, "fromAccountId", 1002L, "content", "旧评论", "createTime", 1L));
        Activity a = start(NotificationActivity.class, new Intent());
        click(a, "通知");
        click(a, "评论");
        waitFor(a, "旧评论");
        RecyclerView list = ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("commentFragment")
                .getView().findViewById(R.id.rl_talkList);
        for (long i = 1; i <= 12; i++) {
            server.db.table("message_comment").add(Db.row("accountId", 1003L, "fromAccountId", 1002L, "content", "新评论 " + i, "createTime", 10 + i));
        }
        long t = SystemClock.uptimeMillis();
        // A down at y 0 and an up at y 400 form a pull-down that asks for the newest comments.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 0, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 400, 0));
        // The newest comment, number 12, appears after the refresh, and the refreshing label must
        // be gone.
        waitFor(a, "新评论 12");
        assertFalse(texts(a).contains("正在刷新..."));
        // List entries are compared whole, so "新评论 1" does not match "新评论 12". Reaching it
        // requires scrolling and load-more.
        waitForRow(() -> list, "新评论 1");
    }

    @Test
    public void commentsPullWithoutLoginEndsTheRefresh() {
        // With no user, a pull only shows the toast and the refresh label must not stay on screen.
        MyApplication.setUser(null);
        Activity a = start(NotificationActivity.class, new Intent());
        click(a, "通知");
        click(a, "评论");
        RecyclerView list = ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("commentFragment")
                .getView().findViewById(R.id.rl_talkList);
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 0, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 400, 0));
        assertEquals("您还没登录", ShadowToast.getTextOfLatestToast());
        assertFalse(texts(a).contains("正在刷新..."));
    }

    @Test
    public void topicCommentNeedsLoginAndTextThenIsListed() {
        Intent it = new Intent().putExtra("topicId", 1001L).putExtra("url", "main/topic1.html").putExtra("title", "话题 1");
        Activity a = start(TopicDetailsActivity.class, it);
        // Sending needs a user first; once logged in, an empty text gives the second toast.
        click(a, "发送");
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        login(1001);
        click(a, "发送");
        assertEquals("清输入评价内容", ShadowToast.getTextOfLatestToast());
        click(a, "商品");
        // Returns a picked product, shop goods id 2401, under result code 68, which is the code
        // the topic screen accepts.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, 68, new Intent()
                .putExtra("product", new Gson().fromJson("{\"shopGoodsId\":2401}", SelectProductImgBean.SelectProductImgItem.class)));
        type(a, R.id.et_sendContent, "好看");
        click(a, "发送");
        waitForRow(a, R.id.list, "好看");
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        // After sending, the text field is cleared.
        assertEquals("", ((EditText) a.findViewById(R.id.et_sendContent)).getText().toString());
        // the sent product is not attached to the next comment
        assertEquals(View.GONE, a.findViewById(R.id.ll_sendImg).getVisibility());
    }

    @Test
    public void designersListAndDetail() {
        Activity a = start(DesignerEntranceAtivity.class, new Intent());
        waitForRow(a, R.id.recycler, "林青");
        click(a, "林青");
        Intent it = next(a, DesignerDetailsActivity.class);
        // The 林青 row passes designerId 2301, and the detail screen shows the designer's product
        // count as 商品(7).
        assertEquals(2301, it.getLongExtra("designerId", 0));
        Activity d = start(DesignerDetailsActivity.class, it);
        waitFor(d, "商品(7)");
        assertTrue(texts(d).contains("介绍"));
        assertTrue(texts(d).contains("评论"));
    }

    @Test
    public void customizationShopsFollow() {
        login(1001);
        Activity a = start(CustomizationActivity.class, new Intent());
        waitForRow(a, R.id.recycler, "裁缝铺");
        assertTrue(texts(a).contains("旗袍定制"));
        click(a, "+ 关注");
        waitFor(a, "已关注");
        Activity again = start(CustomizationActivity.class, new Intent());
        waitForRow(again, R.id.recycler, "已关注");
        click(again, "裁缝铺");
        // The 裁缝铺 shop opens with id 1001.
        assertEquals(1001, next(again, ShopDetailActivity.class).getLongExtra("id", 0));
    }

    @Test
    public void bloggersOpenTheirProfile() {
        Activity a = start(BloggerActivity.class, new Intent());
        waitForRow(a, R.id.rl_list, "Coco");
        // The search is limited to the list, so a "Coco" elsewhere on screen is not clicked.
        click(a.findViewById(R.id.rl_list), "Coco", 0);
        assertEquals(1004, next(a, UserInfoDetailActivity.class).getLongExtra("accountId", 0));
    }

    @Test
    public void customizationDetailsBeforeAddingToBag() throws Exception {
        login(1001);
        // flag, account, quantity and the shop, goods and SKU group ids tell the screen which item
        // is being customized.
        Intent it = new Intent().putExtra("flag", 1).putExtra("accountId", "1001").putExtra("buySum", 1)
                .putExtra("shopId", 1001L).putExtra("shopGoodsId", 1001L).putExtra("shopGoodsSkuGroupId", 1001L);
        Activity a = start(PersonalInfoActivity.class, it);
        waitFor(a, "刻字(字)");
        // The fields are taken in layout order. Row 0 is filled first, then row 1, the engraving
        // field the toasts ask for.
        List<EditText> rows = edits(a.findViewById(R.id.rv_infolist), new ArrayList<>());
        rows.get(0).setText("170");
        click(a, "确定");
        assertEquals("请输入刻字信息", ShadowToast.getTextOfLatestToast());
        rows.get(1).setText("林");
        click(a, "确定");
        assertEquals("请选择照片图片", ShadowToast.getTextOfLatestToast());
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        a.findViewById(R.id.img_custom).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        java.io.File photo = java.io.File.createTempFile("photo", ".png");
        java.nio.file.Files.write(photo.toPath(), new byte[]{1, 2, 3});
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getPath());
        // The picker reply names its source as "album" and lists the chosen file paths under
        // "result".
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("result_code", "album").putExtra("result", paths));
        click(a, "确定");
        TestServer.idleUntil(a::isFinishing);
        assertEquals("添加到购物车成功", ShadowToast.getTextOfLatestToast());
        Activity again = start(PersonalInfoActivity.class, it);
        // Reopening shows the saved entries: the photo row and the engraving saved as row 1's
        // hint.
        TestServer.idleUntil(() -> texts(again).contains("照片") && "林".contentEquals(edits(again.findViewById(R.id.rv_infolist), new ArrayList<>()).get(1).getHint()));
    }
}
