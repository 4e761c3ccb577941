/*
 * Shows the report screen from its layout; the top bar is injected, but every setup hook and the
 * click handler are empty, so it adds nothing beyond the layout.
 */
package com.example.jtxx.main.activity;

import android.view.View;

import com.example.jtxx.BaseActivity;
import com.example.jtxx.R;
import com.example.jtxx.view.TopView;

import org.xutils.view.annotation.ViewInject;

/**
 * 举报
 */
public class ReportActivity extends BaseActivity {
    
    @ViewInject(R.id.topView)
    private TopView topView;
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_report;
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
