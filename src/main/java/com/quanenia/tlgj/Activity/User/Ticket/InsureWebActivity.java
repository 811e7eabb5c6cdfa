/*
 * Shows the web page named by the "url" intent extra under an insurance-terms title. initView sets
 * the title, and initData configures the WebView, opens a loading dialog and starts the load. The
 * custom client keeps link navigation inside this view and closes the dialog when a page finishes.
 */
package com.quanenia.tlgj.Activity.User.Ticket;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.quanenia.tlgj.Activity.Basic.BaseL2Activity;
import com.quanenia.tlgj.R;

/**
 * 包含通用布局的webview
 */

public class InsureWebActivity extends BaseL2Activity {

    @Bind(R.id.tvHeaderTitle)
    TextView tvHeaderTitle;

    @Bind(R.id.generality_web)
    WebView webView;

    @Override
    protected int getCotentView() {
        return R.layout.activity_generality_webview;
    }

    @Override
    protected void initView()
    {
        tvHeaderTitle.setText("保险条款");

        initData();
    }

    private void initData()
    {
        WebSettings setting = webView.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setDefaultTextEncodingName("utf-8");
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.setWebViewClient(new customWebViewClient());
        // This dialog is closed in the client's onPageFinished.
        showLoadingDialog("");
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @OnClick(R.id.layoutGoBack)
    @Override
    public void finish() {
        super.finish();
    }

    class customWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            dismissLoadingDialog();
        }
    }
}
