/*
 * Fragment that shows one URL in a WebView with JavaScript enabled. newInstance stores the URL
 * under "webUrl" in the arguments, and onCreate copies it into webUrl. initListener then sets up
 * the WebView and loads that URL. Its MyWebViewClient cancels any load that hits an SSL error.
 */
package com.example.jtxx;

import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.xutils.view.annotation.ViewInject;

public class WebFragment extends BaseFragment {
    @ViewInject(R.id.web_view)
    private WebView web_view;

    private String webUrl;
    /**
     * Use this instead of the constructor, so the URL travels in the arguments bundle.
     */
    public static WebFragment newInstance(String webUrl) {
        WebFragment newFragment = new WebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("webUrl",webUrl);
        newFragment.setArguments(bundle);
        return newFragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Without arguments, webUrl stays null, and that null is what initListener loads.
        Bundle args = getArguments();
        if(args!=null){
            webUrl = args.getString("webUrl");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web;
    }

    @Override
    protected void initValues() {

    }

    @Override
    protected void initListener() {
        web_view.getSettings().setJavaScriptEnabled(true); // 设置支持js
        web_view.setWebViewClient(new MyWebViewClient());
        web_view.setWebChromeClient(new WebChromeClient());
        web_view.loadUrl(webUrl);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {

    }

    public class MyWebViewClient extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }
    }
}
