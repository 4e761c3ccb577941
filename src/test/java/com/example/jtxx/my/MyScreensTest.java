/*
 * Drives the profile-related screens against the test server and checks both what they show and
 * what they store. The personal-data tests walk the avatar flow through the shadow activity's
 * result queue: a pick, then a crop, and finally a save. The save must outlive clearing the
 * in-memory user. Other tests decode the QR image back to text, redeem one exchange code twice,
 * read the collection and follow/fan lists, and take the red packet. Each test that needs an
 * account calls login(0) before opening its screen.
 */
package com.example.jtxx.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.huodong.HongBaoActivity;
import com.example.jtxx.login.bean.LoginBean;
import com.example.jtxx.my.activity.FanceActivity;
import com.example.jtxx.my.activity.MyCollectionActivity;
import com.example.jtxx.my.activity.MyCouponActivity;
import com.example.jtxx.my.activity.MyErCodeActivity;
import com.example.jtxx.my.activity.PersonalDataActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Personal data, QR code, coupons, collections, follows/fans lists and the red packet. */
@RunWith(RobolectricTestRunner.class)
public class MyScreensTest extends MyTest {

    @Test
    public void personalDataIsSavedWithAvatarAndKeptAfterRestart() throws Exception {
        // Storage permissions are granted up front so the gallery pick is started instead of a
        // permission request.
        login(0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PersonalDataActivity a = open(PersonalDataActivity.class);
        // The saved account later reports gender "2", while this label reads 女 both here and after
        // the restart.
        assertEquals("女", text(a, R.id.gender));
        ((EditText) a.findViewById(R.id.nickname)).setText("雨林");
        a.findViewById(R.id.data).performClick();
        AlertDialog date = (AlertDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) ((android.view.ViewGroup) shadowOf(date).getView()).getChildAt(0)).updateDate(1995, 5, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Avatar: gallery -> crop -> the cropped bitmap is uploaded on save.
        a.findViewById(R.id.rl_picHead).performClick();
        // In this dialog the women button is the one that starts the gallery pick, whose result is
        // fed straight back below.
        ShadowDialog.getLatestDialog().findViewById(R.id.women).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        // The crop request is only started after the pick result arrives, so it is the next queued
        // result intent.
        ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888)));
        // Saving uploads the cropped bitmap along with the edited fields; the toast confirms the
        // server accepted it.
        a.findViewById(R.id.rl_rightText).performClick();
        untilToast("修改成功");

        LoginBean.AccountInfo info = MyApplication.getUser_2().getResult().getAccountInfo();
        assertEquals("2", info.getGender());
        // A 200 from the server's files path shows the avatar name stored on the account points at
        // a real upload.
        java.net.HttpURLConnection avatar = (java.net.HttpURLConnection) new java.net.URL(server.url() + "/files/" + info.getAvatar()).openConnection();
        assertEquals(200, avatar.getResponseCode());
        MyApplication.setUser(null); // a restart reads the user back from USERINFO
        PersonalDataActivity again = open(PersonalDataActivity.class);
        assertEquals("雨林", text(again, R.id.nickname));
        assertEquals("女", text(again, R.id.gender));
        assertEquals("1995-06-01", text(again, R.id.data));
    }

    @Test
    public void cancelledCameraStartsNoCrop() throws Exception {
        login(0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PersonalDataActivity a = open(PersonalDataActivity.class);
        a.findViewById(R.id.rl_picHead).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.men).performClick();
        // A cancelled camera result has no data intent, and nothing further may be queued
        // afterwards.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(a).getNextStartedActivityForResult());
    }

    @Test
    public void qrCodeCarriesMyId() throws Exception {
        login(0);
        MyErCodeActivity a = open(MyErCodeActivity.class);
        assertEquals("苏晴", text(a, R.id.tv_name));
        Bitmap qr = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.img_erweima)).getDrawable()).getBitmap();
        int[] px = new int[qr.getWidth() * qr.getHeight()];
        // The pixels are copied into an int array because ZXing reads luminance from raw pixels,
        // not from a Bitmap.
        qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String json = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)))).getText();
        // Spaces are stripped only for the type check; the id must appear as a quoted string, and
        // the decoded JSON is the failure message.
        assertTrue(json, json.replace(" ", "").contains("\"type\":1") && json.contains("\"id\":\"5001\""));
    }

    /**
     * Returns the coupon page whose "position" argument matches and whose view already exists, or
     * null while it is not yet created.
     */
    private static Fragment couponPage(MyCouponActivity a, int position) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getInt("position") == position && f.getView() != null) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void couponsByStateAndACodeRedeemedOnce() throws Exception {
        login(0);
        MyCouponActivity a = open(MyCouponActivity.class);
        // Waits for both pages, since the second page is only created some time after the first
        // page fills.
        until(() -> couponPage(a, 1) != null && shows(couponPage(a, 0).getView(), "满200可用"));
        assertTrue(shows(couponPage(a, 0).getView(), "￥30"));
        assertTrue(shows(couponPage(a, 1).getView(), "￥10"));
        // Each state page lists only its own coupons: the one worth 10 appears only on page 1.
        assertFalse(shows(couponPage(a, 0).getView(), "￥10"));
        // The same code is sent twice: the first redemption succeeds and the second is refused as
        // already used.
        for (String toast : new String[]{"领取成功", "兑换码已被使用"}) {
            a.findViewById(R.id.rl_rightText).performClick();
            android.support.v7.app.AlertDialog d = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) d.findViewById(R.id.et_exchangeCode)).setText("VIP2026");
            d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            untilToast(toast);
        }
        // After a successful redemption page 0 reloads and gains the 20-yuan coupon with its own
        // threshold.
        until(() -> couponPage(a, 0) != null && shows(couponPage(a, 0).getView(), "满100可用"));
        assertTrue(shows(couponPage(a, 0).getView(), "￥20"));
    }

    @Test
    public void collectedGoodsAndShops() throws Exception {
        login(0);
        MyCollectionActivity a = open(MyCollectionActivity.class);
        untilShown(a, "真丝衬衫", "手作托特包", "699.00", "木石手作", "销量 8", "商品 5");
        a.findViewById(R.id.back).performClick();
        // The back button finishes the activity rather than opening another screen.
        assertTrue(a.isFinishing());
    }

    @Test
    public void followsAndFans() throws Exception {
        login(0);
        // The "key" extra picks the list: 1 shows follows and 2 shows fans.
        FanceActivity a = open(FanceActivity.class, new Intent().putExtra("key", 1));
        untilShown(a, "我的关注", "周设计", "独立设计师");
        FanceActivity fans = open(FanceActivity.class, new Intent().putExtra("key", 2));
        untilShown(fans, "我的粉丝", "陈一一");
        // The fans list must not carry over entries from the follows list.
        assertFalse(shows(fans.getWindow().getDecorView(), "周设计"));
    }

    @Test
    public void redPacketIsTakenOnce() throws Exception {
        // Opening while logged out only shows the login prompt; the packet check uses a second,
        // logged-in instance.
        HongBaoActivity out = open(HongBaoActivity.class);
        untilToast("请先登录");
        login(0);
        HongBaoActivity a = open(HongBaoActivity.class);
        ImageView packet = a.findViewById(R.id.lqhb);
        until(() -> packet.getBackground() != null);
        // The background is compared by its source resource id, since drawables themselves are not
        // comparable.
        assertEquals(R.mipmap.lq_redpackets, shadowOf(packet.getBackground()).getCreatedFromResId());
        packet.performClick();
        until(() -> shadowOf(packet.getBackground()).getCreatedFromResId() == R.mipmap.ylq_redpackets);
    }
}
