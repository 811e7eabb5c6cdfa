/*
 * Secondary screen that inflates activity_railway_service, sets a fixed header title once views
 * are bound, and closes when the back layout is tapped.
 */
package com.quanenia.tlgj.Activity.Railway;

import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.quanenia.tlgj.Activity.Basic.BaseL2Activity;
import com.quanenia.tlgj.R;

public class RailwayServiceActivity extends BaseL2Activity {

    @Bind(R.id.tvHeaderTitle)
    TextView tvHeaderTitle;

    @Override
    protected int getCotentView() {
        return R.layout.activity_railway_service;
    }

    @Override
    protected void initView() {
        tvHeaderTitle.setText("铁青服务");
    }

    /**
     * The click annotation ties this override to the back layout; the body keeps the plain finish
     * behavior.
     */
    @Override
    @OnClick(R.id.layoutGoBack)
    public void finish() {
        super.finish();
    }
}
