/*
 * Shows a screen using the web-view layout with a fixed header title. Its only action is the back
 * area, which closes it.
 */
package com.quanenia.tlgj.Activity.User.Ticket;

import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.quanenia.tlgj.Activity.Basic.BaseL2Activity;
import com.quanenia.tlgj.R;

public class PlaceOrderWebActivity extends BaseL2Activity {
    @Bind(R.id.tvHeaderTitle)
    TextView tvHeaderTitle;

    @Override
    protected int getCotentView() {
        return R.layout.activity_generality_webview;
    }

    @Override
    protected void initView() {
        tvHeaderTitle.setText("24小时购票");
    }

    @OnClick(R.id.layoutGoBack)
    @Override
    public void finish() {
        super.finish();
    }
}
