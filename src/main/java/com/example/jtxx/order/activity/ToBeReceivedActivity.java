/*
 * Shows the activity_to_be_received layout; every other BaseActivity hook it overrides has an
 * empty body, so it adds no listeners, data loading or click handling.
 */
package com.example.jtxx.order.activity;

import android.view.View;

import com.example.jtxx.BaseActivity;
import com.example.jtxx.R;

/**
 * 待收货页面
 */

public class ToBeReceivedActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_to_be_received;
    }

    @Override
    protected void initValues() {

    }

    @Override
    protected void ininListener() {


    }

    @Override
    protected void initData() {

    }

    @Override
    public void click(View v) {

    }

}
