/*
 * Shows the delivery address and the paid total from the address bean passed under "resultBean",
 * with a two-column grid from SpringAdapter below it. ConfirmOrderActivity starts it after a
 * "9000" Alipay status, having first stamped the total into that bean. Its two buttons lead to the
 * order list or the main screen, and each closes this screen.
 */
package com.example.jtxx.shoppingbag.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.jtxx.BaseActivity;
import com.example.jtxx.MainActivity;
import com.example.jtxx.R;
import com.example.jtxx.main.adapter.SpringAdapter;
import com.example.jtxx.order.activity.MyOrderActivity;
import com.example.jtxx.shoppingbag.bean.AddresBean;

import org.xutils.view.annotation.ViewInject;

public class PaySuccessActivity extends BaseActivity {

    @ViewInject(R.id.tv_name)
    private TextView tv_name;

    @ViewInject(R.id.tv_phoneNum)
    private TextView tv_phoneNum;

    @ViewInject(R.id.tv_address)
    private TextView tv_address;

    @ViewInject(R.id.tv_price)
    private TextView tv_price;

    @ViewInject(R.id.check_order)
    private TextView check_order;

    @ViewInject(R.id.back_home)
    private TextView back_home;

    @ViewInject(R.id.rl_tuijian)
    private RecyclerView rl_tuijian;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_success;
    }

    @Override
    protected void initValues() {
        final AddresBean.ResultBean bean = (AddresBean.ResultBean) getIntent().getSerializableExtra("resultBean");
        // Without the extra, the text views keep their layout content.
        if (bean != null) {
            tv_name.setText(bean.getName());
            tv_phoneNum.setText(bean.getPhone());
            tv_address.setText(bean.getProvince() + bean.getCity() + bean.getDistrictOrCounty() + bean.getDetailed());
            // getTotal holds the mTotal text, with "元", that ConfirmOrderActivity set just before
            // starting this screen.
            tv_price.setText(bean.getTotal());
        }

        SpringAdapter adapter = new SpringAdapter(getContext());
        rl_tuijian.setAdapter(adapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        rl_tuijian.setLayoutManager(gridLayoutManager);
        rl_tuijian.setHasFixedSize(true);
        // Keeps the grid out of nested scrolling with its parent.
        rl_tuijian.setNestedScrollingEnabled(false);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void ininListener() {
        check_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(PaySuccessActivity.this, MyOrderActivity.class);
                // orderCode 1 here, whereas ConfirmOrderActivity's failure path opens the same
                // screen with 0.
                it.putExtra("orderCode", 1);
                startActivity(it);
                finish();
            }
        });
        back_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started as a plain Intent with no flags; this screen then finishes.
                final Intent startMain = new Intent(PaySuccessActivity.this, MainActivity.class);
                startActivity(startMain);
                finish();
            }
        });
    }

    @Override
    public void click(View v) {

    }
}
