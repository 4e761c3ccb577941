package com.example.jtxx.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.example.jtxx.R;
import com.example.jtxx.my.activity.ExchangeIntegralActivity;
import com.example.jtxx.my.activity.IntegralOrderActivity;
import com.example.jtxx.my.bean.MyIntegral;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Points: balances, exchange by rule, the points mall and its orders. */
@RunWith(RobolectricTestRunner.class)
public class PointsTest extends MyTest {

    @Test
    public void silverPointsExchangeByTheRule() throws Exception {
        login(0);
        Intent it = new Intent(RuntimeEnvironment.getApplication(), ExchangeIntegralActivity.class)
                .putExtra("type", 1).putExtra("integral", 1000);
        ExchangeIntegralActivity a = open(ExchangeIntegralActivity.class, it);
        untilShown(a, "* 每100银积分可兑换1金积分");
        EditText count = a.findViewById(R.id.et_exchangeCount);
        String[][] cases = {{"", "请输入整数"}, {"250", "友情提示：请输入100的倍数"}, {"1100", "友情提示：最多输入1000积分"}};
        for (String[] c : cases) {
            count.setText(c[0]);
            a.findViewById(R.id.rl_rightText).performClick();
            untilToast(c[1]);
        }
        count.setText("300");
        a.findViewById(R.id.rl_rightText).performClick();
        until(a::isFinishing);
        assertEquals(ExchangeIntegralActivity.ON_INTEGRAL_CHANCED, shadowOf(a).getResultCode());
        MyIntegral.ResultBean now = ((MyIntegral) shadowOf(a).getResultIntent().getSerializableExtra("myIntegral")).getResult();
        assertEquals(700, now.getIntegralSilver());
        assertEquals(33, now.getIntegralGold());
    }

    @Test
    public void exchangeOrdersAreListed() throws Exception {
        login(0);
        IntegralOrderActivity a = open(IntegralOrderActivity.class);
        untilShown(a, "皮质钥匙扣", "已发货", "所需积分 5");
    }
}
