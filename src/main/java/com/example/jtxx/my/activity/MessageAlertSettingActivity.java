/*
 * Shows the message alert settings layout; all four lifecycle hooks and the click handler are
 * empty, so the screen adds no behaviour of its own.
 */
package com.example.jtxx.my.activity;

import android.view.View;

import com.example.jtxx.BaseActivity;
import com.example.jtxx.R;

public class MessageAlertSettingActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_alert_setting;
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
