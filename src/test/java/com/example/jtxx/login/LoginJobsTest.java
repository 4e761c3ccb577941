/*
 * Robolectric tests that drive the login, registration and password-reset screens from start to
 * finish against the test server, which is started once for the whole class. Each test starts a
 * screen, fills its fields, clicks, and then waits through TestServer.idleUntil for a toast, a
 * label or a started Intent. It follows each started Intent into the next screen. State is shared
 * across steps and tests: MyApplication's static user, the latest toast and the queue of started
 * activities. Because of this, checks on the user id only mean something after the step that sets
 * it.
 */
package com.example.jtxx.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.jtxx.MainActivity;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.TestServer;
import com.example.jtxx.enums.IContants;
import com.example.jtxx.login.acitivity.CountryListActivity;
import com.example.jtxx.login.acitivity.EditNewPassWordActivity;
import com.example.jtxx.login.acitivity.ForgetPasswordActivity;
import com.example.jtxx.login.acitivity.LoginActivity;
import com.example.jtxx.login.acitivity.MailboxLoginActivity;
import com.example.jtxx.login.acitivity.MailboxRegisterActivity;
import com.example.jtxx.login.acitivity.RegisterSuccessInfoActivity;
import com.example.jtxx.login.acitivity.VerificationCodeActivity;
import com.example.jtxx.login.bean.LoginBean;
import com.example.jtxx.util.SharedPreferenceUtil;
import com.example.jtxx.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * Runs once before any test, because every flow below waits on server replies.
     */
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    // ---- helpers ----

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() takes the Activity through create, start, resume and visible, so its views can
        // be found and clicked at once.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Every wait in this class goes through here. The condition must eventually hold, because the
     * server's replies only arrive while the test idles.
     */
    private static void await(BooleanSupplier cond) {
        TestServer.idleUntil(cond);
    }

    private static void awaitToast(String text) {
        // Only the latest toast is compared. If the same text is already showing from an earlier
        // step, this returns at once.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits until the app starts an Activity of cls (others started meanwhile are skipped); its Intent. */
    private static Intent next(Activity a, Class<?> cls) {
        // A one-element array lets the lambda store the match, because a captured local cannot be
        // reassigned.
        Intent[] found = new Intent[1];
        await(() -> {
            // Each poll drains the queue of started Intents until one matches or the queue is
            // empty. Intents that don't match are consumed, so a later next() can no longer find
            // them.
            for (Intent it; found[0] == null && (it = shadowOf(a).getNextStartedActivity()) != null; ) {
                // Each Intent read here must name a component. An implicit Intent, such as the
                // ACTION_PICK one later, would throw, so those are read directly instead.
                found[0] = cls.getName().equals(it.getComponent().getClassName()) ? it : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static <T extends Activity> T follow(Activity a, Class<T> cls) {
        // Launches the captured Intent itself, so the next screen receives exactly the extras the
        // app put on it.
        return start(cls, next(a, cls));
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static LoginBean user(Intent it) {
        // Requires the Intent to carry extras with a serialized LoginBean under "user".
        return (LoginBean) it.getExtras().getSerializable("user");
    }

    /** Enters a code on the verification screen and taps the button. */
    private static void code(Activity v, String code) {
        type(v, R.id.code, code);
        click(v, R.id.yzm_bt);
    }

    private static void resend(Activity v) {
        // Moving the main looper 61 seconds ahead lets the 60-second countdown run out, so the
        // resend label returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新发送", text(v, R.id.tv_resendCode));
        click(v, R.id.tv_resendCode);
        // The countdown text coming back shows that the click asked for a new code.
        await(() -> text(v, R.id.tv_resendCode).equals("60秒后重新发送"));
    }

    // ---- jobs ----

    @Test
    public void phoneLogin_sentCodeLogsIn_newAccountCompletesProfile() throws Exception {
        LoginActivity login = start(LoginActivity.class, new Intent());
        // Ten digits are one too few, so the code button stays disabled.
        type(login, R.id.et_phoneNumBer, "1380000000");
        assertFalse(login.findViewById(R.id.yzm_bt).isEnabled());
        // Eleven digits enable the button, but a leading 2 fails the mainland check and only a
        // toast appears.
        type(login, R.id.et_phoneNumBer, "23800000001");
        click(login, R.id.yzm_bt);
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_phoneNumBer, "13800000001");
        click(login, R.id.yzm_bt);
        VerificationCodeActivity v = follow(login, VerificationCodeActivity.class);
        assertEquals("验证码已发送至 13800000001", text(v, R.id.yzm_number));
        resend(v);
        // Five digits keep the verify button disabled, as with the short phone number above.
        type(v, R.id.code, "24681");
        assertFalse(v.findViewById(R.id.yzm_bt).isEnabled());
        code(v, "135790"); // the code of another phone
        awaitToast("验证码错误");
        code(v, "246810");
        // The right code for an existing account opens MainActivity and stores account 1 as the
        // current user.
        next(v, MainActivity.class);
        assertEquals("1", MyApplication.getUserId_2());

        // The same login screen is reused, since it stays alive behind the verification screen.
        type(login, R.id.et_phoneNumBer, "13900000009"); // a phone with no account yet
        click(login, R.id.yzm_bt);
        v = follow(login, VerificationCodeActivity.class);
        code(v, "975310");
        LoginBean bean = user(next(v, RegisterSuccessInfoActivity.class));
        // A new account comes back with status 3 and is sent to profile completion instead of the
        // main screen. The account id from the reply becomes the user id.
        assertEquals(3, bean.getResult().getAccount().getStatus());
        assertEquals(String.valueOf(bean.getResult().getAccount().getAccountId()), MyApplication.getUserId_2());
    }

    @Test
    public void phoneLogin_screenLeftBeforeReply_stillOpensMain() throws Exception {
        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.et_phoneNumBer, "13800000002");
        click(login, R.id.yzm_bt);
        // The controller is kept so the test can drive this screen's lifecycle itself.
        ActivityController<VerificationCodeActivity> c = Robolectric.buildActivity(
                VerificationCodeActivity.class, next(login, VerificationCodeActivity.class)).setup();
        code(c.get(), "135790");
        c.pause().stop().destroy(); // the user goes back before the reply
        // Started activities are still recorded on the destroyed Activity's shadow, so the reply
        // is observed there.
        next(c.get(), MainActivity.class);
        assertEquals("2", MyApplication.getUserId_2());
    }

    @Test
    public void countryList_letterBarAndPickedCodeReachTheRequest() throws Exception {
        LoginActivity login = start(LoginActivity.class, new Intent());
        click(login, R.id.relative);
        Intent req = next(login, CountryListActivity.class);
        CountryListActivity list = start(CountryListActivity.class, req);
        ListView lv = list.findViewById(R.id.listview);
        View letters = list.findViewById(R.id.letter_bar);
        // Divides the bar into 27 equal slots and touches the middle of slot index 24. For a bar
        // 270 px tall that is 270 * 24.5 / 27 = 245 px.
        float y = letters.getHeight() * (24 + 0.5f) / 27; // "X"
        long t = SystemClock.uptimeMillis();
        letters.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        // Runs the posted scroll so the list's first visible position has moved.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(lv.getFirstVisiblePosition() > 0);
        lv.performItemClick(null, 9, 9); // 香港地区
        // The picker reports result code 1, not RESULT_OK, and the login screen expects that code.
        assertEquals(1, shadowOf(list).getResultCode());
        // Hands the picker's result back to the login screen, as the system would on return.
        shadowOf(login).receiveResult(req, 1, shadowOf(list).getResultIntent());
        assertEquals("HK", text(login, R.id.cn));
        assertEquals("+852", text(login, R.id.tv_areaCode));
        type(login, R.id.et_phoneNumBer, "23800000001"); // no mainland number check for 852
        click(login, R.id.yzm_bt);
        // The area code is passed on without the plus sign.
        assertEquals("852", next(login, VerificationCodeActivity.class).getStringExtra("areaCode"));
    }

    @Test
    public void thirdPartyLogin_shareSdkAndWeChat() throws Exception {
        // The system property stays set for the rest of the JVM, including any later test in it.
        System.setProperty("jtxx.share.user", "weibo-fan-7");
        LoginActivity login = start(LoginActivity.class, new Intent());
        click(login, R.id.img_sina);
        LoginBean bean = user(next(login, RegisterSuccessInfoActivity.class));
        assertEquals(3, bean.getResult().getAccount().getStatus());

        // WeChat's reply arrives as a SendAuth response in the Intent's extras, and this screen
        // turns it into a login.
        WXEntryActivity wx = start(WXEntryActivity.class, wechat("wx-code-lin"));
        next(wx, MainActivity.class);
        assertTrue(wx.isFinishing());
        assertEquals("1", MyApplication.getUserId_2());
        WXEntryActivity used = start(WXEntryActivity.class, wechat("wx-code-lin")); // a WeChat code works once
        // A second use of the same code only closes the screen. Nothing is started, as the
        // assertion below checks.
        await(used::isFinishing);
        assertNull(shadowOf(used).getNextStartedActivity());
    }

    private static Intent wechat(String code) {
        // Builds the extras the way the WeChat SDK delivers an auth result: a SendAuth.Resp
        // written into a Bundle with toBundle.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        Bundle b = new Bundle();
        resp.toBundle(b);
        return new Intent().putExtras(b);
    }

    @Test
    public void mailboxLogin_wrongPasswordThenRight() throws Exception {
        MailboxLoginActivity m = start(MailboxLoginActivity.class, new Intent());
        // With the email empty, the click only shows a toast.
        click(m, R.id.yzm_bt);
        assertEquals("请输入邮箱", ShadowToast.getTextOfLatestToast());
        type(m, R.id.edit_email, "zhou@example.com");
        type(m, R.id.edit_pwd, "abc");
        // A three-character password keeps the button disabled, while the eight-character one
        // below enables it.
        assertFalse(m.findViewById(R.id.yzm_bt).isEnabled());
        type(m, R.id.edit_pwd, "wrong123");
        assertTrue(m.findViewById(R.id.yzm_bt).isEnabled());
        click(m, R.id.yzm_bt);
        awaitToast("密码错误");
        // A rejected password leaves no user stored.
        assertNull(MyApplication.getUser_2());
        type(m, R.id.edit_pwd, "zhou2026");
        click(m, R.id.yzm_bt);
        next(m, MainActivity.class);
        assertEquals("2", MyApplication.getUserId_2());
        assertEquals("周明", MyApplication.getUser_2().getResult().getAccountInfo().getNickName());
    }

    @Test
    public void mailboxRegister_thenProfileWithAvatar() throws Exception {
        // Registration must replace this bean, which has no result, or the id check further down
        // would fail.
        MyApplication.setUser(new LoginBean()); // a failed reply still held
        MailboxLoginActivity m = start(MailboxLoginActivity.class, new Intent());
        m.findViewById(R.id.rl_rightText).performClick();
        MailboxRegisterActivity r = follow(m, MailboxRegisterActivity.class);
        type(r, R.id.email, "new@example.com");
        type(r, R.id.edit_password, "abc12345");
        click(r, R.id.yzm_bt);
        VerificationCodeActivity v = follow(r, VerificationCodeActivity.class);
        // Opening the verification screen from registration sends the code right away.
        awaitToast("验证码已发送");
        code(v, "000000");
        awaitToast("验证码错误");
        resend(v); // asks the registration code again
        code(v, "778899");
        RegisterSuccessInfoActivity p = follow(v, RegisterSuccessInfoActivity.class);
        // Registration stores the new account as the current user before the profile step.
        assertEquals(String.valueOf(user(p.getIntent()).getResult().getAccount().getAccountId()), MyApplication.getUserId_2());

        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The file holds only the eight-byte PNG signature and no image data.
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        }
        click(p, R.id.img_head);
        // The picker Intent is implicit, so it is read directly rather than through next().
        Intent pick = shadowOf(p).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(p).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        type(p, R.id.et_name, "新朋友");
        ((RadioGroup) p.findViewById(R.id.rg_sex)).check(R.id.rb_male);
        click(p, R.id.but_comment);
        next(p, MainActivity.class);
        LoginBean.AccountInfo info = MyApplication.getUser_2().getResult().getAccountInfo();
        assertEquals("新朋友", info.getNickName());
        // Choosing the male button is stored as gender "1".
        assertEquals("1", info.getGender());
        assertNotNull(info.getAvatar());
        // Completing the profile changes the account's status to 1.
        assertEquals(1, MyApplication.getUser_2().getResult().getAccount().getStatus());
    }

    @Test
    public void forgottenPassword_newPasswordLogsIn() throws Exception {
        ForgetPasswordActivity f = start(ForgetPasswordActivity.class, new Intent());
        type(f, R.id.edit_email, "nobody@example.com");
        click(f, R.id.yzm_bt);
        awaitToast("该邮箱未注册");
        type(f, R.id.edit_email, "lin@example.com");
        click(f, R.id.yzm_bt);
        VerificationCodeActivity v = follow(f, VerificationCodeActivity.class);
        code(v, "000000"); // checked by the server with the new password
        // A wrong code still reaches the new-password screen, because the code is only checked
        // when the new password is submitted.
        EditNewPassWordActivity e = follow(v, EditNewPassWordActivity.class);
        type(e, R.id.new_pwd, "newpass88");
        click(e, R.id.yzm_bt);
        awaitToast("验证码错误");
        // The verification screen is still open, so the right code is entered there and a fresh
        // password screen follows.
        code(v, "556677");
        e = follow(v, EditNewPassWordActivity.class);
        type(e, R.id.new_pwd, "newpass88");
        click(e, R.id.yzm_bt);
        awaitToast("密码修改成功");
        Intent back = next(e, MailboxLoginActivity.class);
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0); // closes the reset screens

        MailboxLoginActivity m = start(MailboxLoginActivity.class, back);
        type(m, R.id.edit_email, "lin@example.com");
        type(m, R.id.edit_pwd, "newpass88");
        // Clearing the user means the wait below can only succeed through this login.
        MyApplication.setUser(null);
        click(m, R.id.yzm_bt);
        await(() -> "1".equals(MyApplication.getUserId_2()));
    }

    @Test
    public void logout_myTabAsksForLoginAgainAndRestartFindsNobody() throws Exception {
        // Gson reads this JSON leniently, so the unquoted names are accepted.
        LoginBean bean = new com.google.gson.Gson().fromJson(
                "{code:0,result:{account:{accountId:2,status:1}}}", LoginBean.class);
        SharedPreferenceUtil prefs = SharedPreferenceUtil.getInstance(RuntimeEnvironment.getApplication());
        MyApplication.setUser(bean);
        prefs.setObject(IContants.USERINFO, bean);
        MyApplication.setUser(null); // what MySettingActivity's log-out does
        prefs.setObject(IContants.USERINFO, null);
        assertNull(MyApplication.getUserId_2()); // restored from the preferences as at a restart
        MainActivity main = start(MainActivity.class, new Intent());
        // With no user, the "my" tab sends the user to LoginActivity.
        click(main, R.id.ll_main_tab_5);
        next(main, LoginActivity.class);
    }
}
