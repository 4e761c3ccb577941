/*
 * Full-screen web page for the "url" and "title" intent extras, shown under a TopView whose back
 * action finishes the activity. initValues puts the title in the top bar and then loads the page
 * with JavaScript on. A toast is shown when the URL is empty. MyWebViewClient cancels the load on
 * any SSL error, so pages with certificate problems are not shown.
 */
package com.example.jtxx;

import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.jtxx.view.TopView;

import org.feezu.liuli.timeselector.Utils.TextUtil;
import org.xutils.view.annotation.ViewInject;

public class WebActivity extends BaseActivity {

    @ViewInject(R.id.topView)
    private TopView topView;
    private String webUrl;
    private String title;
    @ViewInject(R.id.web_view)
    private WebView web_view;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initValues() {
        webUrl = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        // The title is applied only when a URL was given.
        if (!TextUtil.isEmpty(webUrl)) {
            topView.setTitle(title);
        }
        if(TextUtil.isEmpty(webUrl)){
            toast("网址为空");
            finish();
        }
        web_view.getSettings().setJavaScriptEnabled(true); // 设置支持js
        web_view.setWebViewClient(new MyWebViewClient());
        web_view.setWebChromeClient(new WebChromeClient());
        web_view.loadUrl(webUrl);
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

            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void click(View v) {

    }

    public class MyWebViewClient extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling aborts the request for every SSL error, whatever its type.
            handler.cancel();
        }
    }

}
