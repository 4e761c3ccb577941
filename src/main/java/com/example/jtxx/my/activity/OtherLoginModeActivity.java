/*
 * Screen for other sign-in methods that only inflates activity_other_login_mode; every
 * BaseActivity hook is left empty, so it sets no listeners and loads no data.
 */
package com.example.jtxx.my.activity;

import android.view.View;

import com.example.jtxx.BaseActivity;
import com.example.jtxx.R;

/**
 * 其他登陆方式
 */
public class OtherLoginModeActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_other_login_mode;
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
