/*
 * Exercises the "my" tab of the main screen and the screens reachable from it, mostly by clicking
 * a view and checking which activity is started next and with which extras. Shared helpers from
 * MyTest log in, open activities, wait on conditions and inspect visible text. Most tests call
 * login(0) first; login(1) is used where the tab must show its seller entry. Settings also covers
 * log-out, which must clear both the in-memory user id and the stored USERINFO entry.
 */
package com.example.jtxx.my;

import static com.example.jtxx.TestServer.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.jtxx.MainActivity;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.WebActivity;
import com.example.jtxx.enums.IContants;
import com.example.jtxx.huodong.HuoDongActivity;
import com.example.jtxx.login.acitivity.LoginActivity;
import com.example.jtxx.main.activity.AddFriendsActivity;
import com.example.jtxx.main.activity.DesignerDetailsActivity;
import com.example.jtxx.login.bean.LoginBean;
import com.example.jtxx.my.activity.FanceActivity;
import com.example.jtxx.my.activity.MyCollectionActivity;
import com.example.jtxx.my.activity.MyCouponActivity;
import com.example.jtxx.my.activity.MyErCodeActivity;
import com.example.jtxx.my.activity.MyIntegralActivity;
import com.example.jtxx.my.activity.MyReleaseCircleActivity;
import com.example.jtxx.my.activity.MySettingActivity;
import com.example.jtxx.my.activity.PersonalDataActivity;
import com.example.jtxx.my.activity.UserInfoDetailActivity;
import com.example.jtxx.order.activity.MyOrderActivity;
import com.example.jtxx.product.activity.ProductDetailActivity;
import com.example.jtxx.shoppingbag.activity.AddressListActivity;
import com.example.jtxx.util.SharedPreferenceUtil;
import com.example.jtxx.view.share.ShareDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The "my" tab of the main screen, settings with log-out, profiles, releases and the promotion page. */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest extends MyTest {

    /**
     * Opens the main screen, switches to the fifth tab and waits until that tab's views exist,
     * using tv_saled as the marker.
     */
    private static MainActivity myTab() {
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.ll_main_tab_5).performClick();
        until(() -> main.findViewById(R.id.tv_saled) != null);
        return main;
    }

    @Test
    public void hubOpensEachScreenInBuyerMode() throws Exception {
        login(0);
        MainActivity main = myTab();
        assertEquals("苏晴", text(main, R.id.tv_name));
        // In buyer mode the sold-orders entry stays hidden.
        assertEquals(View.GONE, main.findViewById(R.id.tv_saled).getVisibility());
        // Each row pairs a clickable view id with the activity that click must start; next returns
        // that started intent.
        Object[][] rows = {{R.id.img_head, PersonalDataActivity.class}, {R.id.ll_setting, MySettingActivity.class},
                {R.id.collection, MyCollectionActivity.class}, {R.id.coupon, MyCouponActivity.class},
                {R.id.myRelease, MyReleaseCircleActivity.class}, {R.id.ll_myIntegral, MyIntegralActivity.class},
                {R.id.tv_info, FanceActivity.class}, {R.id.all_order, MyOrderActivity.class}};
        for (Object[] row : rows) {
            main.findViewById((Integer) row[0]).performClick();
            next(main, (Class<?>) row[1]);
        }
        main.findViewById(R.id.fance).performClick();
        // The fans entry opens the same list activity as tv_info, with key 2 selecting fans.
        assertEquals(2, next(main, FanceActivity.class).getIntExtra("key", 0));
    }

    @Test
    public void sellerAndBuyerModeGoToTheOrderShortcuts() throws Exception {
        // login(1) gives an account for which the seller entry tv_saled is visible.
        login(1);
        MainActivity main = myTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_saled).getVisibility());
        // textView7 switches the shortcuts to buyer orders before dfh is clicked.
        main.findViewById(R.id.textView7).performClick();
        main.findViewById(R.id.dfh).performClick();
        Intent orders = next(main, MyOrderActivity.class);
        // The defaults 9, true and false differ from the expected values, so a missing extra fails
        // the assert.
        assertEquals(1, orders.getIntExtra("orderCode", 9));
        assertFalse(orders.getBooleanExtra("isShop", true));
        // tv_saled switches the same shortcut row to shop orders, and thtk maps to order code 4.
        main.findViewById(R.id.tv_saled).performClick();
        main.findViewById(R.id.thtk).performClick();
        Intent refunds = next(main, MyOrderActivity.class);
        assertEquals(4, refunds.getIntExtra("orderCode", 9));
        assertTrue(refunds.getBooleanExtra("isShop", false));
    }

    @Test
    public void settingsRowsCacheAndLogOut() throws Exception {
        login(0);
        MySettingActivity a = open(MySettingActivity.class);
        a.findViewById(R.id.clearCache).performClick();
        untilToast("清除成功");
        // After clearing, the cache size label reads 0.0B.
        assertEquals("0.0B", text(a, R.id.tv_cache));
        Object[][] rows = {{R.id.personal_data, PersonalDataActivity.class}, {R.id.dzgl, AddressListActivity.class},
                {R.id.my_erCode, MyErCodeActivity.class}, {R.id.aboutUs, WebActivity.class}};
        for (Object[] row : rows) {
            a.findViewById((Integer) row[0]).performClick();
            next(a, (Class<?>) row[1]);
        }
        // The bottom view logs out: it returns to the main screen with CLEAR_TOP and removes the
        // user both from memory and from preferences.
        a.findViewById(R.id.bottom).performClick();
        Intent home = next(a, MainActivity.class);
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertNull(MyApplication.getUserId_2());
        assertNull(SharedPreferenceUtil.getInstance(a).getObject(IContants.USERINFO, LoginBean.class));
    }

    /**
     * Builds the extras a profile screen needs: a long account id, plus a name that is never
     * asserted.
     */
    private static Intent profile(long id) {
        return new Intent().putExtra("accountId", id).putExtra("name", "x");
    }

    @Test
    public void profileFollowToggleShowsInMyFollows() throws Exception {
        login(0);
        UserInfoDetailActivity a = open(UserInfoDetailActivity.class, profile(5002));
        // Account 5002 starts out followed, with one fan.
        untilShown(a, "周设计", "独立设计师", "粉丝 1", "已关注");
        a.findViewById(R.id.tv_isAccount_userinfo).performClick();
        // Unfollowing drops the fan count to 0 and swaps the button to the follow label.
        untilShown(a, "粉丝 0", "+ 关注");
        FanceActivity follows = open(FanceActivity.class, new Intent().putExtra("key", 1));
        until(() -> shows(follows.getWindow().getDecorView(), "我的关注"));
        // A follows list opened after the unfollow no longer lists this user.
        assertFalse(shows(follows.getWindow().getDecorView(), "周设计"));
        a.findViewById(R.id.tv_isAccount_userinfo).performClick();
        untilShown(a, "粉丝 1", "已关注");
        a.findViewById(R.id.rl_info).performClick();
        // The rl_info row opens the share dialog rather than another activity.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
    }

    @Test
    public void profileQuestionsTabListsThatUsersQuestions() throws Exception {
        login(0);
        UserInfoDetailActivity a = open(UserInfoDetailActivity.class, profile(4002));
        untilShown(a, "小个子适合什么长度的风衣？");
        View row = find(a.getWindow().getDecorView(), "小个子适合什么长度的风衣？");
        // Climbs from the text view to the row that is a direct child of the RecyclerView, so the
        // list's adapter can be reached.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        // the one question between the list's refresh header and load footer
        assertEquals(3, ((RecyclerView) row.getParent()).getAdapter().getItemCount());
    }

    @Test
    public void ownProfileInvitesAndLoggedOutProfileAsksForLogin() throws Exception {
        // A logged-out visit to a profile starts the login screen.
        UserInfoDetailActivity out = open(UserInfoDetailActivity.class, profile(5002));
        next(out, LoginActivity.class);
        login(0);
        // 5001 is the account login(0) signs in, the same id carried by the QR code, so this is
        // the user's own profile.
        UserInfoDetailActivity mine = open(UserInfoDetailActivity.class, profile(5001));
        untilShown(mine, "苏晴");
        // The follow button is hidden on one's own profile, and an invite entry leads to adding
        // friends.
        assertEquals(View.GONE, mine.findViewById(R.id.tv_isAccount_userinfo).getVisibility());
        mine.findViewById(R.id.tv_invite).performClick();
        next(mine, AddFriendsActivity.class);
    }

    @Test
    public void myReleasesHaveDynamicAndCircleTabs() throws Exception {
        login(0);
        MyReleaseCircleActivity a = open(MyReleaseCircleActivity.class, new Intent().putExtra("accountId", 5001L));
        untilShown(a, "动态", "圈子", "周末的松弛穿搭");
        ((ViewPager) a.findViewById(R.id.id_stickynavlayout_viewpager)).setCurrentItem(1);
        untilShown(a, "通勤穿搭");
    }

    @Test
    public void promotionGoodsOpenTheirDetail() throws Exception {
        // The promotion page loads its goods without a login.
        HuoDongActivity a = open(HuoDongActivity.class);
        untilShown(a, "针织开衫", "印花连衣裙", "￥259.00");
        android.support.v7.widget.RecyclerView rv = a.findViewById(R.id.rv_content);
        until(() -> rv.findViewById(R.id.card_content) != null);
        rv.findViewById(R.id.card_content).performClick();
        // The first card opens the product with id 2403.
        assertEquals(2403, next(a, ProductDetailActivity.class).getLongExtra("productID", 0));
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void designerCommentLikeToggles() throws Exception {
        login(0);
        DesignerDetailsActivity a = open(DesignerDetailsActivity.class, new Intent().putExtra("designerId", 2301L));
        ((ViewPager) a.findViewById(R.id.id_stickynavlayout_viewpager)).setCurrentItem(2);
        untilShown(a, "剪裁很好");
        // Two clicks toggle the like: the count goes to 3 and then back to 2, and the row is
        // looked up afresh on each pass.
        for (String count : new String[]{"3", "2"}) {
            View comment = (View) find(a.getWindow().getDecorView(), "剪裁很好").getParent();
            comment.findViewById(R.id.comment_image).performClick();
            until(() -> count.equals(text(a, R.id.item_comment)));
        }
    }
}
