/*
 * Shows an order detail page in a WebView under a fixed title. initView sets the title and
 * configures the WebView with JavaScript, UTF-8 default text and narrow-column layout. It then
 * opens a loading dialog and loads a fixed address. The inner client closes that dialog when a
 * page finishes loading.
 */
package com.quanenia.tlgj.Activity.User.Ticket;

import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.quanenia.tlgj.Activity.Basic.BaseL2Activity;
import com.quanenia.tlgj.R;

public class MyOrderWebActivity extends BaseL2Activity {

    @Bind(R.id.tvHeaderTitle)
    TextView tvHeaderTitle;
    @Bind(R.id.generality_web)
    WebView webView;

    @Override
    protected int getCotentView() {
        return R.layout.activity_generality_webview;
    }

    @Override
    protected void initView() {
        tvHeaderTitle.setText("订单详情");
        initData();
    }

    private void initData() {
        WebSettings setting = webView.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setDefaultTextEncodingName("utf-8");
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // The client is set before the dialog and loadUrl, because its onPageFinished is what
        // dismisses that dialog.
        webView.setWebViewClient(new customWebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        showLoadingDialog("");
        webView.loadUrl("http://www.baidu.com");
    }

    @Override
    @OnClick(R.id.layoutGoBack)
    public void finish() {
        super.finish();
    }

    class customWebViewClient extends WebViewClient {
        // keep link navigation inside this WebView
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs for every finished page, including links followed later, not only the first
            // load.
            dismissLoadingDialog();
        }
    }
}
