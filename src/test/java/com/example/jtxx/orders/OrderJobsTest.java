/*
 * Runs the shopping flows from end to end against a server started once for the class: the bag,
 * addresses, order confirmation and payment, the order lists and details, after-sale cases and
 * logistics. Each test logs in by setting MyApplication's user, builds real activities with
 * Robolectric and drives them through their views. A screen that a tap opens is taken from the
 * recorded Intent with next and started with follow. Waiting goes through await, which idles the
 * main looper until a condition holds, and outcomes are checked both on screen and in the server's
 * tables through s.db.
 */
package com.example.jtxx.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.example.jtxx.main.fragment.MainFragment;
import com.example.jtxx.MainActivity;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.TestServer;
import com.example.jtxx.login.bean.LoginBean;
import com.example.jtxx.order.activity.AgreeDeliveryGoodsActivity;
import com.example.jtxx.order.activity.ApplyForSaleActivity;
import com.example.jtxx.order.activity.CustomizedDetailActivity;
import com.example.jtxx.order.activity.DeliveryGoodsActivity;
import com.example.jtxx.order.activity.EditRefundsActivity;
import com.example.jtxx.order.activity.LogisticsInfoActivity;
import com.example.jtxx.order.activity.MyOrderActivity;
import com.example.jtxx.order.activity.PendingPaymentActivity;
import com.example.jtxx.order.activity.RefundDetailsActivity;
import com.example.jtxx.order.fragment.AllOrderFragment;
import com.example.jtxx.shoppingbag.fragment.ShoppingBagFragment;
import com.example.jtxx.shoppingbag.activity.AddOrUpdateAddressActivity;
import com.example.jtxx.shoppingbag.activity.AddressListActivity;
import com.example.jtxx.shoppingbag.activity.ConfirmOrderActivity;
import com.example.jtxx.shoppingbag.activity.PaySuccessActivity;
import com.example.jtxx.shoppingbag.bean.AddresBean;
import com.example.jtxx.shoppingbag.bean.ShoppingBagBean;
import com.example.mylibrary.activity.CCwantSelectAlbumActivity;
import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Bag, addresses, confirm and pay, orders, after-sale and logistics, driven through the app's screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class OrderJobsTest {
    /**
     * Never stopped in this class, so the changes one test makes to the tables stay visible to the
     * tests that run after it.
     */
    private static StubServer s;

    @BeforeClass
    public static void server() {
        s = TestServer.start();
    }

    @Before
    public void buyer() {
        // Every test starts as buyer account 2 with status 0 and with PayTask.paidForTests off;
        // only the test that needs a paid Alipay result turns it on.
        login(2, 0);
        PayTask.paidForTests = false;
    }

    // ---- helpers ----

    private static void login(long accountId, int status) {
        // Only status and accountId are set; tests switch to account 1 with status 1 to act as the
        // shop, and to account 3 for a buyer with no address.
        MyApplication.setUser(new Gson().fromJson("{result:{status:" + status + ",account:{accountId:" + accountId + "}}}", LoginBean.class));
    }

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Idles the main looper (laying the screen out) until cond holds. */
    private static void await(BooleanSupplier cond) throws InterruptedException {
        // Each round idles 20 ms of looper time and sleeps 15 ms of real time so network replies
        // can arrive; after 400 rounds, about 6 seconds of sleep, the final check fails with
        // "timed out".
        for (int i = 0; i < 400 && !cond.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(15);
        }
        assertTrue("timed out", cond.getAsBoolean());
    }

    private static void awaitToast(String text) throws InterruptedException {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static Intent next(Activity a, Class<?> cls) throws InterruptedException {
        Intent[] found = new Intent[1];
        await(() -> {
            // Drains the activity's queue of started Intents until one targets cls; Intents for
            // other classes are taken off the queue and dropped, so a later next will not find
            // them.
            for (Intent it; found[0] == null && (it = shadowOf(a).getNextStartedActivity()) != null; ) {
                found[0] = cls.getName().equals(it.getComponent().getClassName()) ? it : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static <T extends Activity> T follow(Activity a, Class<T> cls) throws InterruptedException {
        return start(cls, next(a, cls));
    }

    /** The view showing text under root, or null. */
    private static TextView find(View root, String text) {
        // Unlike MyTest.find, the whole text must match, and isShown also checks every ancestor,
        // so the search still walks hidden groups but never returns a view inside one.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView t = find(((ViewGroup) root).getChildAt(i), text);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /** The list row (a child of a RecyclerView) that shows text, waiting for it. */
    private static View row(View root, String text) throws InterruptedException {
        // Finds twice: once inside await to wait for the text, then again to get the view to climb
        // from.
        await(() -> find(root, text) != null);
        return rowOf(find(root, text));
    }

    private static View rowOf(View v) {
        // Climbs until the parent is a RecyclerView or an AdapterView, so the result is the row
        // itself even when the text sits several layouts deep.
        while (!(v.getParent() instanceof RecyclerView || v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View page(FragmentActivity a, Class<?> cls, int position) throws InterruptedException {
        View[] v = new View[1];
        await(() -> {
            // A fragment with no arguments matches any position, and when several match, the last
            // one scanned wins; its view must be non-null, so this also waits for the view to be
            // created.
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                if (cls.isInstance(f) && (f.getArguments() == null || f.getArguments().getInt("position") == position)) {
                    v[0] = f.getView();
                }
            }
            return v[0] != null;
        });
        return v[0];
    }

    /** Opens the orders screen on orderCode's tab; the view of the tab whose fragment has position. */
    private static View orders(MyOrderActivity[] a, int orderCode, boolean isShop, int position) throws InterruptedException {
        // The array is an out parameter: callers need the activity for follow, while the return
        // value is the tab's view; orderCode chooses the tab to open on and position the fragment
        // to read.
        a[0] = start(MyOrderActivity.class, new Intent().putExtra("orderCode", orderCode).putExtra("isShop", isShop));
        return page(a[0], AllOrderFragment.class, position);
    }

    private static Map<String, Object> row(String table, String field, long id) {
        // Looks a record up in the server's data by field and id, giving null when none matches,
        // which the delete test relies on.
        return s.db.find(table, field, id);
    }

    private static ShoppingBagBean.ResultBean shop(long shopId, String name, long goodsId, long groupId, int sum, int priceFen) {
        ShoppingBagBean.ResultBean.AccountShoppingGoodsBean g = new ShoppingBagBean.ResultBean.AccountShoppingGoodsBean();
        g.setShopId(shopId);
        g.setShopName(name);
        g.setShopGoodsId(goodsId);
        g.setShopGoodsSkuGroupId(groupId);
        g.setBuySum(sum);
        g.setGroupPriceFen(priceFen);
        // One shop holding one goods line; the name is "goods" plus the id so tests can find the
        // row by it, and prices are in fen, so 16900 shows as 169.00元.
        g.setShopGoodsName("goods" + goodsId);
        ShoppingBagBean.ResultBean r = new ShoppingBagBean.ResultBean();
        r.setShopId(shopId);
        r.setShopName(name);
        r.setAccountShoppingGoods(new ArrayList<>(Arrays.asList(g)));
        return r;
    }

    private static ConfirmOrderActivity confirm(ShoppingBagBean.ResultBean... shops) throws InterruptedException {
        ConfirmOrderActivity c = start(ConfirmOrderActivity.class,
                new Intent().putExtra("resultList", (Serializable) new ArrayList<>(Arrays.asList(shops))));
        // Returns only once text_name has been filled, so tests start after the screen's first
        // load; for an account without an address it would time out, which is why the last test
        // starts that screen directly.
        await(() -> text(c.getWindow().getDecorView(), R.id.text_name).length() > 0);
        return c;
    }

    // ---- jobs ----

    @Test
    public void bagEditSelectTotalAndDelete() throws Exception {
        MainActivity m = start(MainActivity.class, new Intent());
        // The bag is on tab 4 of the main screen, and its fragment is read at position 0.
        click(m.getWindow().getDecorView(), R.id.ll_main_tab_4);
        View bag = page(m, ShoppingBagFragment.class, 0);
        View scarf = row(bag, "羊毛围巾");
        // One tap on plus raises the scarf's quantity by one, to 3, and the totals below use that
        // quantity.
        click(scarf, R.id.plus);
        assertEquals("3", text(scarf, R.id.buy_sum));
        click(scarf, R.id.child_checkbox);
        // Totals are read from R.id.left: the scarf alone gives 477.00元, adding the vase's shop
        // 606.00元 and the all checkbox 695.00元, steps of 129.00 and 89.00.
        await(() -> text(bag, R.id.left).equals("477.00元"));
        click(row(bag, "陶土花瓶"), R.id.title_checkbox);
        await(() -> text(bag, R.id.left).equals("606.00元"));
        click(bag, R.id.allcheckd);
        await(() -> text(bag, R.id.left).equals("695.00元"));
        // A second tap on the all checkbox clears every selection, so only the pillow is chosen
        // for deletion.
        click(bag, R.id.allcheckd);
        click(row(bag, "亚麻抱枕"), R.id.child_checkbox);
        // addFriends switches the bag into edit mode, where btn reads 删除 and deletes instead of
        // settling.
        click(bag, R.id.addFriends);
        assertEquals("删除", text(bag, R.id.btn));
        click(bag, R.id.btn);
        awaitToast("删除成功");
        await(() -> find(bag, "亚麻抱枕") == null && find(bag, "羊毛围巾") != null);
        assertNull(row("bag", "accountShoppingGoodsId", 3002));
        assertTrue(row("bag", "accountShoppingGoodsId", 3001) != null);
    }

    @Test
    public void settleSelectedBagItemsByShop() throws Exception {
        MainActivity m = start(MainActivity.class, new Intent());
        click(m.getWindow().getDecorView(), R.id.ll_main_tab_4);
        View bag = page(m, ShoppingBagFragment.class, 0);
        click(row(bag, "羊毛围巾"), R.id.child_checkbox);
        click(row(bag, "陶土花瓶"), R.id.child_checkbox);
        // With the scarf and the vase checked, btn settles them and opens the confirm screen.
        click(bag, R.id.btn);
        // The fragment empties the list it sent once startActivity returned (a device has parcelled it by then).
        assertTrue(next(m, ConfirmOrderActivity.class).hasExtra("resultList"));
        // This second tap finds nothing selected and is refused with a toast.
        click(bag, R.id.btn);
        awaitToast("请选择商品");
    }

    @Test
    public void addEditAndPickAddresses() throws Exception {
        AddressListActivity list = start(AddressListActivity.class, new Intent());
        View rows = list.findViewById(R.id.rv_address);
        row(rows, "上海市徐汇区漕溪北路8号");
        click(list.getWindow().getDecorView(), R.id.but_new);
        // Kept so that the result of this very request can be handed back to the list below.
        Intent addIt = next(list, AddOrUpdateAddressActivity.class);
        AddOrUpdateAddressActivity add = start(AddOrUpdateAddressActivity.class, addIt);
        ((TextView) add.findViewById(R.id.et_name)).setText("周明");
        ((TextView) add.findViewById(R.id.et_phone)).setText("123");
        ((TextView) add.findViewById(R.id.et_province)).setText("江苏省");
        ((TextView) add.findViewById(R.id.et_city)).setText("南京市");
        ((TextView) add.findViewById(R.id.et_detailed)).setText("中山路1号");
        click(add.getWindow().getDecorView(), R.id.rl_rightText);
        // A three-digit phone is rejected and the form stays open; it submits once given an
        // eleven-digit number.
        awaitToast("请填写正确的手机号");
        ((TextView) add.findViewById(R.id.et_phone)).setText("13900000009");
        click(add.getWindow().getDecorView(), R.id.rl_rightText);
        await(add::isFinishing);
        // Adding ends with result code 2; passing that back to the list makes it reload, after
        // which the new address is listed.
        assertEquals(2, shadowOf(add).getResultCode());
        shadowOf(list).receiveResult(addIt, 2, null);
        row(rows, "南京市中山路1号");

        click(row(rows, "上海市徐汇区漕溪北路8号"), R.id.btn_edits);
        Intent editIt = next(list, AddOrUpdateAddressActivity.class);
        AddOrUpdateAddressActivity edit = start(AddOrUpdateAddressActivity.class, editIt);
        ((CompoundButton) edit.findViewById(R.id.cb_default)).setChecked(true);
        click(edit.getWindow().getDecorView(), R.id.rl_rightText);
        await(edit::isFinishing);
        Intent data = shadowOf(edit).getResultIntent();
        assertTrue(((AddresBean.ResultBean) data.getSerializableExtra("resultBean")).isIsDefault());
        assertEquals(false, row("address", "accountAddressId", 3201).get("isDefault"));

        shadowOf(list).receiveResult(editIt, 1, data);
        // Tapping a row's swipe_content picks that address: the list sets a result that carries
        // the chosen bean.
        click(row(rows, "南京市中山路1号"), R.id.swipe_content);
        assertEquals("周明", ((AddresBean.ResultBean) shadowOf(list).getResultIntent().getSerializableExtra("resultBean")).getName());
    }

    @Test
    public void editTheOnlyAddress() throws Exception {
        // Account 1 has a single address; saving it unchanged and handing the result back must
        // leave it listed.
        login(1, 1);
        AddressListActivity list = start(AddressListActivity.class, new Intent());
        click(row(list.findViewById(R.id.rv_address), "杭州市余杭区文一西路9号"), R.id.btn_edit);
        Intent editIt = next(list, AddOrUpdateAddressActivity.class);
        AddOrUpdateAddressActivity edit = start(AddOrUpdateAddressActivity.class, editIt);
        click(edit.getWindow().getDecorView(), R.id.rl_rightText);
        await(edit::isFinishing);
        shadowOf(list).receiveResult(editIt, 1, shadowOf(edit).getResultIntent());
        row(list.findViewById(R.id.rv_address), "杭州市余杭区文一西路9号");
    }

    @Test
    public void setDefaultAddressFromItsSwipeMenu() throws Exception {
        View rows = start(AddressListActivity.class, new Intent()).findViewById(R.id.rv_address);
        // Each in turn, the one not first now before the other, so each tap moves a new row to the top
        // (a tap on the row already first would be awaited before its reply, racing the next tap).
        String sh = "上海市徐汇区漕溪北路8号", hz = "杭州市西湖区文三路100号";
        row(rows, sh);
        // text reads the first tv_deliveryAddress in the tree, the top row, and that row decides
        // which address is tapped first; each await waits until the tapped address has moved to
        // the top.
        for (String address : sh.equals(text(rows, R.id.tv_deliveryAddress)) ? new String[]{hz, sh} : new String[]{sh, hz}) {
            click(row(rows, address), R.id.btn_defaut);
            await(() -> text(rows, R.id.tv_deliveryAddress).equals(address));
        }
    }

    @Test
    public void confirmWithCouponAndMessageThenAlipayUnpaid() throws Exception {
        ConfirmOrderActivity c = confirm(shop(3101, "织物小铺", 3401, 3512, 2, 16900), shop(3102, "陶土工坊", 3403, 3532, 1, 13900));
        View screen = c.getWindow().getDecorView();
        // Two shops: 2 × 169.00 + 1 × 139.00 = 477.00元.
        assertEquals("477.00元", text(screen, R.id.actually_paid));
        View first = row(screen, "goods3401");
        ((TextView) first.findViewById(R.id.user_messge)).setText("礼物包装");
        // setText fires no focus change, so the listener is called by hand with hasFocus false, as
        // when the field loses focus.
        first.findViewById(R.id.user_messge).getOnFocusChangeListener().onFocusChange(first.findViewById(R.id.user_messge), false);
        click(first, R.id.rl_shopCoupon);
        // The coupon list opens in a PopupWindow, which is taken from the application's shadow.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(row(pop, "满200减20"), R.id.item_checkbox);
        click(pop, R.id.popup_finsh);
        // The 200-minus-20 coupon applies to the first shop's 338.00, so the total drops by 20 to
        // 457.00元.
        await(() -> text(screen, R.id.actually_paid).equals("457.00元"));
        click(screen, R.id.pay);
        // With paidForTests off the Alipay payment fails: the screen opens the order list with
        // orderCode 0 and shows a failure toast.
        assertEquals(0, next(c, MyOrderActivity.class).getIntExtra("orderCode", 9));
        awaitToast("支付失败");
        Map<String, Object> order = null;
        // Keeps the last payOrder whose first goods line carries this message, passing over orders
        // that other tests created.
        for (Map<String, Object> o : s.db.table("payOrder")) {
            order = "礼物包装".equals(((List<Map<String, Object>>) o.get("goodsList")).get(0).get("user_message")) ? o : order;
        }
        // First shop's order: 2 × 16900 fen less the 2000-fen coupon is 31800; state 1 is expected
        // both on the order and on the used coupon 3701.
        assertEquals(31800L, order.get("payPrice"));
        assertEquals(1L, order.get("state"));
        assertEquals("礼物包装", ((List<Map<String, Object>>) order.get("goodsList")).get(0).get("user_message"));
        assertEquals(1L, row("couponPerson", "couponPersonId", 3701).get("state"));
    }

    @Test
    public void browseOrdersDetailAndCustomizationAsBuyerAndShop() throws Exception {
        MyOrderActivity[] a = new MyOrderActivity[1];
        // orderCode 1 opens the buyer's list on the tab whose fragment has position 2, where the
        // vase shows as paid.
        View paid = orders(a, 1, false, 2);
        View vase = row(paid, "陶土花瓶");
        assertEquals("买家已付款", text(vase, R.id.state_name));
        // The customization link and the row's item area open different screens, and each Intent
        // is taken before the next tap.
        click(vase, R.id.tv_seeCustomizedDetail);
        CustomizedDetailActivity custom = follow(a[0], CustomizedDetailActivity.class);
        row(custom.findViewById(R.id.rv_sku), "白");
        click(vase, R.id.item);
        PendingPaymentActivity detail = follow(a[0], PendingPaymentActivity.class);
        assertEquals("待发货", text(detail.getWindow().getDecorView(), R.id.order_state));
        assertEquals("浙江省杭州市西湖区文三路100号", text(detail.getWindow().getDecorView(), R.id.tdf));
        // Formatted with this pattern in the default time zone, the way the detail screen must
        // show it.
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(1765843200000L)),
                text(detail.getWindow().getDecorView(), R.id.order_createTime));

        login(1, 1);
        // As shop account 1, orderCode 9 with isShop lists that shop's orders at position 0: the
        // pillow appears and the vase does not.
        View all = orders(a, 9, true, 0);
        row(all, "亚麻抱枕");
        assertNull(find(all, "陶土花瓶"));
    }

    @Test
    public void payAgainThenCancelUnpaidOrderFromList() throws Exception {
        MyOrderActivity[] a = new MyOrderActivity[1];
        View unpaid = orders(a, 0, false, 1);
        View pillow = row(unpaid, "亚麻抱枕");
        ((TextView) pillow.findViewById(R.id.state_name)).setText("");
        click(pillow, R.id.fk);
        await(() -> find(unpaid, "亚麻抱枕") != null && "待付款".equals(text(rowOf(find(unpaid, "亚麻抱枕")), R.id.state_name)));
        // dd cancels the unpaid order: the row leaves the tab and the server's order 3301 reaches
        // state 7.
        click(row(unpaid, "亚麻抱枕"), R.id.dd);
        awaitToast("取消成功");
        await(() -> find(unpaid, "亚麻抱枕") == null);
        assertEquals(7L, row("payOrder", "payOrderShopId", 3301).get("state"));
    }

    @Test
    public void trackShippedOrder() throws Exception {
        MyOrderActivity[] a = new MyOrderActivity[1];
        View shipped = orders(a, 2, false, 3);
        View scarf = row(shipped, "羊毛围巾");
        // On a shipped row the dd button is the tracking action.
        assertEquals("追踪物流", text(scarf, R.id.dd));
        click(scarf, R.id.dd);
        LogisticsInfoActivity track = follow(a[0], LogisticsInfoActivity.class);
        // Waits for the logistics reply before reading the waybill number, the carrier and the
        // first trace row.
        await(() -> text(track.getWindow().getDecorView(), R.id.tv_state).equals("在途中"));
        assertEquals("SF1000000001", text(track.getWindow().getDecorView(), R.id.tv_id));
        assertEquals("顺丰速运", text(track.getWindow().getDecorView(), R.id.tv_company));
        row(track.findViewById(R.id.rv_view), "顺丰已揽收");
    }

    @Test
    public void applyForReturnWithPhotoThenSeeItInAfterSale() throws Exception {
        MyOrderActivity[] a = new MyOrderActivity[1];
        // orderCode 3 with the fragment at position 6 gives the tab that lists the scarf's
        // completed order.
        View done = orders(a, 3, false, 6);
        click(row(done, "羊毛围巾"), R.id.tv_applySaled);
        ApplyForSaleActivity apply = follow(a[0], ApplyForSaleActivity.class);
        click(apply.getWindow().getDecorView(), R.id.thtk);
        EditRefundsActivity edit = follow(apply, EditRefundsActivity.class);
        View form = edit.getWindow().getDecorView();
        click(form, R.id.tv_selectReason);
        // The reason picker is a dialog, and its row is tapped directly.
        row(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "质量问题").performClick();
        // Camera and storage are granted beforehand so that tapping the first grid cell can start
        // the album picker whose Intent next then awaits.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        android.widget.GridView grid = edit.findViewById(R.id.grv_picContent);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        // A three-byte temp file is enough to be handed back as the album's only result path.
        File photo = File.createTempFile("refund", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        shadowOf(edit).receiveResult(next(edit, CCwantSelectAlbumActivity.class), Activity.RESULT_OK, new Intent()
                .putExtra("result_code", "album").putStringArrayListExtra("result", new ArrayList<>(Arrays.asList(photo.getPath()))));
        click(form, R.id.tv_submit);
        // Submitting without an amount is refused; with 100 the form goes through and opens the
        // orders screen with orderCode 4.
        awaitToast("请输入正确的退款金额");
        ((TextView) form.findViewById(R.id.et_goodRefund)).setText("100");
        click(form, R.id.tv_submit);
        assertEquals(4, next(edit, MyOrderActivity.class).getIntExtra("orderCode", 9));
        assertEquals(2L, ((List<Map<String, Object>>) row("payOrder", "payOrderShopId", 3303).get("goodsList")).get(1).get("state"));

        // The after-sale tab (orderCode 4, position 5) now lists the scarf, and its detail shows
        // the reason chosen above.
        View cases = orders(a, 4, false, 5);
        click(row(cases, "羊毛围巾"), R.id.item);
        RefundDetailsActivity detail = follow(a[0], RefundDetailsActivity.class);
        await(() -> text(detail.getWindow().getDecorView(), R.id.textView2).equals("买家申请退货"));
        assertEquals("质量问题", text(detail.getWindow().getDecorView(), R.id.tv_refundReason));
    }

    @Test
    public void shopAgreesWithReturnAddressThenBuyerShipsBack() throws Exception {
        login(1, 1);
        RefundDetailsActivity shopSide = start(RefundDetailsActivity.class, new Intent().putExtra("payOrderShopGoodsId", 3314L));
        View screen = shopSide.getWindow().getDecorView();
        // The agree button appears only once the detail has loaded for the shop side.
        await(() -> shopSide.findViewById(R.id.tv_agree).isShown());
        click(screen, R.id.tv_agree);
        AgreeDeliveryGoodsActivity agree = follow(shopSide, AgreeDeliveryGoodsActivity.class);
        // Waits for the return address to fill the form before confirming.
        await(() -> text(agree.getWindow().getDecorView(), R.id.tv_addressName).equals("林小雨"));
        click(agree.getWindow().getDecorView(), R.id.rl_rightText);
        awaitToast("已同意退换货");

        login(2, 0);
        RefundDetailsActivity buyerSide = start(RefundDetailsActivity.class, new Intent().putExtra("payOrderShopGoodsId", 3314L));
        await(() -> buyerSide.findViewById(R.id.tv_deliverGood).isShown());
        click(buyerSide.getWindow().getDecorView(), R.id.tv_deliverGood);
        DeliveryGoodsActivity ship = follow(buyerSide, DeliveryGoodsActivity.class);
        ((TextView) ship.findViewById(R.id.rt_waybillNumber)).setText("YT2000000002");
        click(ship.getWindow().getDecorView(), R.id.btn_confirm);
        awaitToast("发货成功");
        assertEquals(6L, ((List<Map<String, Object>>) row("payOrder", "payOrderShopId", 3303).get("goodsList")).get(0).get("state"));
    }

    @Test
    public void shopRefusesAReturnFromTheListAndFromItsDetail() throws Exception {
        // Takes the goods line and the case history from the server data and saves the line's
        // state and a copy of the history, so the finally block can put both back after the edits
        // below.
        Map<String, Object> line = ((List<Map<String, Object>>) row("payOrder", "payOrderShopId", 3303).get("goodsList")).get(0);
        List<Object> history = (List<Object>) row("returnOrChange", "returnOrChangeId", 3801).get("list");
        Object state = line.get("state");
        List<Object> before = new ArrayList<>(history);
        login(1, 1);
        try {
            // State 2 and only the last history entry make the case open for refusal, whatever
            // earlier tests left in it.
            line.put("state", 2L);
            history.subList(0, history.size() - 1).clear();
            MyOrderActivity[] a = new MyOrderActivity[1];
            View cases = orders(a, 4, true, 5);
            click(row(cases, "亚麻抱枕"), R.id.tv_refuse);
            awaitToast("商家拒绝售后");
            await(() -> find(cases, "亚麻抱枕") != null && "商家拒绝售后".equals(text(rowOf(find(cases, "亚麻抱枕")), R.id.state_name)));
            // After the refusal the row no longer offers tv_refuse.
            assertEquals(View.GONE, row(cases, "亚麻抱枕").findViewById(R.id.tv_refuse).getVisibility());

            line.put("state", 2L);
            // Reopens the line at state 2 and drops the oldest history entry before the second
            // refusal, this time from the detail screen.
            history.remove(0);
            // The same toast text was already shown, so reset clears it and awaitToast waits for
            // the new one.
            ShadowToast.reset();
            RefundDetailsActivity detail = start(RefundDetailsActivity.class, new Intent().putExtra("payOrderShopGoodsId", 3314L));
            await(() -> detail.findViewById(R.id.tv_refuse).isShown());
            click(detail.getWindow().getDecorView(), R.id.tv_refuse);
            awaitToast("商家拒绝售后");
            // A refusal sets the line to 11, read back from the same map.
            assertEquals(11L, line.get("state"));
        } finally {
            line.put("state", state);
            history.clear();
            history.addAll(before);
        }
    }

    @Test
    public void insertProductReachesTheStandInWhichAddsIt() throws Exception {
        // insertProduct is private, so it is called by reflection on a new MainFragment that is
        // never attached.
        java.lang.reflect.Method insert = MainFragment.class.getDeclaredMethod("insertProduct");
        insert.setAccessible(true);
        insert.invoke(new MainFragment());
        Map<String, Object>[] goods = new Map[1];
        // Polls the goods table by name until the product arrives, then checks its first SKU
        // group: a price of 33900 fen and three group names.
        await(() -> (goods[0] = s.db.find("goods", "name", "17年春夏款本质合金耳钉")) != null);
        Map<String, Object> group = ((List<Map<String, Object>>) ((Map<String, Object>) goods[0].get("goodsSku")).get("goodsSkuGroups")).get(0);
        assertEquals(33900L, group.get("priceFen"));
        assertEquals(3, ((List<?>) group.get("groupName")).size());
    }

    // ---- rules ----

    @Test
    public void paidAlipayOpensSuccessAndWeChatUnpaidOpensUnpaidOrders() throws Exception {
        // With paidForTests on, Alipay succeeds and the success screen shows the 139.00元 paid.
        PayTask.paidForTests = true;
        ConfirmOrderActivity c = confirm(shop(3102, "陶土工坊", 3403, 3532, 1, 13900));
        click(c.getWindow().getDecorView(), R.id.pay);
        PaySuccessActivity done = follow(c, PaySuccessActivity.class);
        assertEquals("139.00元", text(done.getWindow().getDecorView(), R.id.tv_price));

        ConfirmOrderActivity w = confirm(shop(3102, "陶土工坊", 3403, 3532, 1, 13900));
        ((CompoundButton) w.getWindow().getDecorView().findViewById(R.id.wchat_pay)).setChecked(true);
        click(w.getWindow().getDecorView(), R.id.pay);
        assertEquals(0, next(w, MyOrderActivity.class).getIntExtra("orderCode", 9));
    }

    @Test
    public void couponBelowThresholdIsRefusedAndNoAddressBlocksPaying() throws Exception {
        ConfirmOrderActivity c = confirm(shop(3102, "陶土工坊", 3403, 3532, 1, 13900));
        click(row(c.getWindow().getDecorView(), "goods3403"), R.id.rl_shopCoupon);
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The 300-threshold coupon cannot apply to a 139.00 order: a toast refuses it and the
        // total stays the same.
        click(row(pop, "满300减30"), R.id.item_checkbox);
        click(pop, R.id.popup_finsh);
        awaitToast("该优惠券不可用");
        assertEquals("139.00元", text(c.getWindow().getDecorView(), R.id.actually_paid));

        login(3, 0);
        // Account 3 has no address, so text_name would never fill and confirm() would time out;
        // the screen is started directly instead.
        ConfirmOrderActivity none = start(ConfirmOrderActivity.class,
                new Intent().putExtra("resultList", (Serializable) new ArrayList<>(Arrays.asList(shop(3102, "陶土工坊", 3403, 3532, 1, 13900)))));
        click(none.getWindow().getDecorView(), R.id.pay);
        awaitToast("还没添加地址");
    }
}
