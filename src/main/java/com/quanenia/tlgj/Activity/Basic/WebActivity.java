/*
 * Shows a web page inside the app under a header: the title and the address are read from the
 * starting intent's extras, and tapping the back area finishes the screen.
 */
package com.quanenia.tlgj.Activity.Basic;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.quanenia.tlgj.R;

/**
 * 通用网页：标题取自 "title"，地址取自 "url"
 */

public class WebActivity extends BaseL2Activity {

    private WebView webView;

    @Override
    protected int getCotentView() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tvHeaderTitle)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.layoutGoBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = (WebView) findViewById(R.id.web_view);
        WebSettings setting = webView.getSettings();
        // JavaScript is turned on so that pages relying on scripts can run, and utf-8 is used for
        // any page that declares no encoding.
        setting.setJavaScriptEnabled(true);
        setting.setDefaultTextEncodingName("utf-8");
        // Each link is loaded in this same WebView and true is returned, so navigation stays
        // inside this screen and is not handed to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
