/*
 * Activity whose setup hooks and click handler are all empty and whose getLayoutId returns 0
 * rather than a layout resource.
 */
package com.example.jtxx.order.activity;

import android.view.View;

import com.example.jtxx.BaseActivity;

public class EvaluationActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return 0;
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
