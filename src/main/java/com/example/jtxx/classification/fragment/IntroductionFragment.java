/*
 * Shows a page in a WebView, loading the URL that QiNiuUpImageUtil.getUrl builds from the "html"
 * argument when initValues runs; the other hooks and the click handler do nothing.
 */
package com.example.jtxx.classification.fragment;

import android.view.View;
import android.webkit.WebView;

import com.example.jtxx.BaseFragment;
import com.example.jtxx.R;
import com.example.jtxx.util.QiNiuUpImageUtil;

import org.xutils.view.annotation.ViewInject;

public class IntroductionFragment extends BaseFragment {


    @ViewInject(R.id.web_view)
    private WebView webView;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web;
    }

    @Override
    protected void initValues() {
        // Fragment arguments must be set and carry an "html" string before this runs.
        String html = QiNiuUpImageUtil.getUrl(getArguments().getString("html"));
        webView.loadUrl(html);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {

    }
}
