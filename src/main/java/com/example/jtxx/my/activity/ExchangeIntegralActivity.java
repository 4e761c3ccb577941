/*
 * Lets the user turn part of their points into the coin kind named by the "type" extra. initValues
 * reads the type and the point total from the intent, and initData asks the server for the
 * exchange rules. The handler then keeps the rule whose integralType equals type. The top bar's
 * info action runs exchangeIntegral, which checks the typed amount before posting. On success the
 * handler hands the new MyIntegral back to the caller and finishes. Both requests share myHandler,
 * and the tag passed to Http.post tells them apart.
 */
package com.example.jtxx.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.jtxx.BaseActivity;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.my.bean.ExchangeIntegralRule;
import com.example.jtxx.my.bean.MyIntegral;
import com.example.jtxx.net.Http;
import com.example.jtxx.net.MyHandler;
import com.example.jtxx.view.TopView;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

public class ExchangeIntegralActivity extends BaseActivity {
    private int type;//1 银币  2 铜币

    private int integral;//人的总积分
    /**
     * Result code sent back with the updated MyIntegral after a successful exchange.
     */
    public static int ON_INTEGRAL_CHANCED = 70;

    @ViewInject(R.id.topView)
    private TopView topView;

    @ViewInject(R.id.tv_maxIntegral)
    private TextView tv_maxIntegral;

    @ViewInject(R.id.et_exchangeCount)
    private EditText et_exchangeCount;

    @ViewInject(R.id.tv_exchangeRule)
    private TextView tv_exchangeRule;

    private ExchangeIntegralRule exchangeIntegralRule;

    /**
     * Rule for the current type, chosen from exchangeIntegralRule. It stays null until the rules
     * arrive, and exchangeIntegral will not send anything while it is null.
     */
    private ExchangeIntegralRule.ResultBean exchangeIntegralRuleBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exchange_integral;
    }

    @Override
    protected void initValues() {
        // A missing extra gives 0, which matches neither title branch below.
        type = getIntent().getIntExtra("type", 0);
        integral = getIntent().getIntExtra("integral", 0);
        tv_maxIntegral.setText("友情提示：最多输入"+integral+"积分");

        if(type == 1){
            topView.setTitle("银币兑换");
        }else if(type == 2){
            topView.setTitle("铜币兑换");
        }
    }

    @Override
    protected void ininListener() {
        topView.setListener(new TopView.OnClick() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onSearch() {

            }

            @Override
            public void onInfo() {
                // The info action of the top bar acts as the submit button.
                exchangeIntegral();
            }
        });
    }

    @Override
    protected void initData() {
        getIntegralExchanges();
    }

    @Override
    public void click(View v) {

    }

    MyHandler myHandler = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {
            // arg1 holds the tag given to Http.post: 1 for the rule list, 2 for the exchange. Only
            // what == 0 is handled, and any other outcome passes silently.
            switch (msg.arg1) {
                case 1:
                    switch (msg.what) {
                        case 0:
                            exchangeIntegralRule = (ExchangeIntegralRule) msg.obj;
                            if (exchangeIntegralRule.getCode() == 0) {
                                setIntegralRule();
                            } else {
                                toast("获取积分兑换规则失败");
                            }
                            break;
                    }
                    break;
                case 2:
                    switch (msg.what) {
                        case 0:
                            MyIntegral myIntegral = (MyIntegral) msg.obj;
                            if (myIntegral.getCode() == 0) {
                                toast("兑换积分成功");
                                Intent intent = new Intent();
                                Bundle bundule = new Bundle();
                                // The caller receives the new point state under the key
                                // "myIntegral".
                                bundule.putSerializable("myIntegral", myIntegral);
                                intent.putExtras(bundule);
                                setResult(ON_INTEGRAL_CHANCED, intent);
                                finish();
                            } else {
                                toast("兑换积分失败");
                            }
                            break;
                    }
                    break;
            }
        }
    };

    private void setIntegralRule() {
        if (exchangeIntegralRule != null) {
            // Takes the first rule whose integralType equals type. If none matches,
            // exchangeIntegralRuleBean keeps its old value (null at first) and no remark is shown.
            for (ExchangeIntegralRule.ResultBean resultBean : exchangeIntegralRule.getResult()) {
                if (resultBean.getIntegralType() == type) {
                    exchangeIntegralRuleBean = resultBean;
                    break;
                }
            }

            if (exchangeIntegralRuleBean != null) {
                tv_exchangeRule.setText("* " + exchangeIntegralRuleBean.getRemark());
            }
        }
    }

    private void getIntegralExchanges() {
        Http.post(getContext(), CallUrls.GETINTEGRALEXCHANGES, null, myHandler, ExchangeIntegralRule.class, 1);
    }

    /**
     * Checks run in order: integer parse, upper bound, loaded rule, multiple of the rule step. The first
     * failure shows a toast and stops the request.
     */
    private void exchangeIntegral() {
        int needExchangeIntegerCount = 0;
        try {
            // Empty input fails the parse too and gets the integer prompt.
            needExchangeIntegerCount = Integer.parseInt(et_exchangeCount.getText().toString());
        } catch (NumberFormatException e) {
            toast("请输入整数");
            return;
        }

        // With a total of 500, an input of 600 is refused here.
        if (needExchangeIntegerCount > integral) {
            toast("友情提示：最多输入" + integral + "积分");
            return;
        }

        if (exchangeIntegralRuleBean == null) {
            toast("获取积分兑换规则失败");
            return;
        }

        // The amount must be a whole number of rule steps: with a step of 100, 250 % 100 = 50 and
        // is refused, while 300 passes.
        if (needExchangeIntegerCount % exchangeIntegralRuleBean.getIntegral() != 0) {
            toast("友情提示：请输入" + exchangeIntegralRuleBean.getIntegral() + "的倍数");
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("accountId", MyApplication.getUserId_2());
        map.put("exchangeCount", needExchangeIntegerCount);
        // Sends the same type that was used to choose the rule.
        map.put("integralType", type);

        Http.post(getContext(), CallUrls.EXCHANGEINTEGRAL, map, myHandler, MyIntegral.class,2);
    }
}
