/*
 * Checks the points screens through real activities: the silver-to-gold exchange and its input
 * rules, and the mall's coupon and item exchanges, with an address picked, the orders listed and
 * the points history updated. Each test logs in with login(0), opens screens with open or from the
 * Intent a tap started, and waits on toasts or shown text.
 */
package com.example.jtxx.my;

import static com.example.jtxx.TestServer.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.example.jtxx.R;
import com.example.jtxx.my.activity.ExchangeIntegralActivity;
import com.example.jtxx.my.activity.IntegralGoodsActivity;
import com.example.jtxx.my.activity.IntegralGoodsConfirmActivity;
import com.example.jtxx.my.activity.IntegralGoodsDetailsActicity;
import com.example.jtxx.my.activity.IntegralOrderActivity;
import com.example.jtxx.my.activity.MyIntegralActivity;
import com.example.jtxx.my.bean.MyIntegral;
import com.example.jtxx.shoppingbag.activity.AddressListActivity;
import com.example.jtxx.shoppingbag.bean.AddresBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Points: balances, exchange by rule, the points mall and its orders. */
@RunWith(RobolectricTestRunner.class)
public class PointsTest extends MyTest {

    @Test
    public void silverPointsExchangeByTheRule() throws Exception {
        login(0);
        // Type 1 with a balance of 1000; that balance is the upper bound the third case below runs
        // into.
        ExchangeIntegralActivity a = open(ExchangeIntegralActivity.class, new Intent().putExtra("type", 1).putExtra("integral", 1000));
        untilShown(a, "* 每100银积分可兑换1金积分");
        EditText count = a.findViewById(R.id.et_exchangeCount);
        // Each pair is an input and the toast it must raise: empty is not an integer, 250 is not a
        // multiple of 100, and 1100 is above the 1000 passed in.
        String[][] cases = {{"", "请输入整数"}, {"250", "友情提示：请输入100的倍数"}, {"1100", "友情提示：最多输入1000积分"}};
        for (String[] c : cases) {
            count.setText(c[0]);
            a.findViewById(R.id.rl_rightText).performClick();
            untilToast(c[1]);
        }
        // 300 passes all three checks, so this tap submits and the screen finishes with a result.
        count.setText("300");
        a.findViewById(R.id.rl_rightText).performClick();
        until(a::isFinishing);
        assertEquals(ExchangeIntegralActivity.ON_INTEGRAL_CHANCED, shadowOf(a).getResultCode());
        // The new balances are read from the MyIntegral in the result Intent, not from the screen.
        MyIntegral.ResultBean now = ((MyIntegral) shadowOf(a).getResultIntent().getSerializableExtra("myIntegral")).getResult();
        assertEquals(700, now.getIntegralSilver());
        assertEquals(33, now.getIntegralGold());
    }

    @Test
    public void pointsMallExchangesACouponAndADeliveredItem() throws Exception {
        login(0);
        MyIntegralActivity mine = open(MyIntegralActivity.class);
        untilShown(mine, "5000 积分", "兑换商品 -5金分");
        mine.findViewById(R.id.tv_exchangeCopper).performClick();
        // The copper exchange opens the same screen, with type 2 and the 5000 balance shown above.
        Intent copper = next(mine, ExchangeIntegralActivity.class);
        assertEquals(2, copper.getIntExtra("type", 0));
        assertEquals(5000, copper.getIntExtra("integral", 0));
        mine.findViewById(R.id.rl_rightText).performClick();
        IntegralGoodsActivity mall = open(IntegralGoodsActivity.class, next(mine, IntegralGoodsActivity.class));
        View grid = mall.findViewById(R.id.rv_list);
        untilShown(mall, "帆布托特包", "20 兑换", "市场参考价：99");
        ((RecyclerView) grid).scrollToPosition(11);
        untilShown(mall, "收纳袋");
        ((RecyclerView) grid).scrollToPosition(0);
        clickRow(grid, "满100减20优惠券");
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        untilToast("兑换成功");
        clickRow(grid, "羊毛围巾");
        // This scarf Intent is kept unopened and reused at the end, for an item the remaining gold
        // cannot cover.
        Intent scarf = next(mall, IntegralGoodsDetailsActicity.class);
        clickRow(grid, "帆布托特包");
        IntegralGoodsDetailsActicity details = open(IntegralGoodsDetailsActicity.class, next(mall, IntegralGoodsDetailsActicity.class));
        assertEquals("所需积分 20", text(details, R.id.tv_integral));
        details.findViewById(R.id.tv_exchange).performClick();
        IntegralGoodsConfirmActivity confirm = open(IntegralGoodsConfirmActivity.class, next(details, IntegralGoodsConfirmActivity.class));
        confirm.findViewById(R.id.pay).performClick();
        untilToast("还没添加地址");
        confirm.findViewById(R.id.address).performClick();
        AddresBean.ResultBean address = new Gson().fromJson("{accountAddressId:5001,name:'苏晴',phone:'13800005001',"
                + "province:'浙江省',city:'杭州市',districtOrCounty:'西湖区',detailed:'文三路1号'}", AddresBean.ResultBean.class);
        // Answers as AddressListActivity would, with request code 1 and the resultBean extra; the
        // screen joins province, city, district and street into one line.
        shadowOf(confirm).receiveResult(next(confirm, AddressListActivity.class), 1, new Intent().putExtra("resultBean", address));
        assertEquals("浙江省杭州市西湖区文三路1号", text(confirm, R.id.address_name));
        confirm.findViewById(R.id.pay).performClick();
        until(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        // After a successful order the mall is opened with FLAG_ACTIVITY_CLEAR_TOP, so an existing
        // mall screen comes back to the top.
        assertTrue((next(confirm, IntegralGoodsActivity.class).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        untilShown(open(IntegralOrderActivity.class), "帆布托特包", "待发货", "皮质钥匙扣", "已发货");
        // The history lists both debits, the item's 20 and the coupon's 10.
        untilShown(open(MyIntegralActivity.class), "兑换商品 -20金分", "兑换优惠券 -10金分");
        // setClass points the saved Intent at the confirm screen and keeps its extras.
        IntegralGoodsConfirmActivity far = open(IntegralGoodsConfirmActivity.class, scarf.setClass(mall, IntegralGoodsConfirmActivity.class));
        far.findViewById(R.id.address).performClick();
        shadowOf(far).receiveResult(next(far, AddressListActivity.class), 1, new Intent().putExtra("resultBean", address));
        far.findViewById(R.id.pay).performClick();
        untilToast("金积分不足");
    }
}
