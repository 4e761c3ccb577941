/*
 * Screen that only supplies the account-security layout to BaseActivity; its value, listener, data
 * and click hooks are all left empty.
 */
package com.example.jtxx.my.activity;

import android.view.View;

import com.example.jtxx.BaseActivity;
import com.example.jtxx.R;

public class AccountSecurityActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_security;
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
    public void click(View view) {

    }
}
