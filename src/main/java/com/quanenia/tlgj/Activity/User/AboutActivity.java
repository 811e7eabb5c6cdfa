/*
 * Shows the about screen: after binding, initView puts a fixed header title and a version line
 * into the two bound text views, and tapping the back layout closes the screen.
 */
package com.quanenia.tlgj.Activity.User;

import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.quanenia.tlgj.Activity.Basic.BaseL2Activity;
import com.quanenia.tlgj.R;
import com.dorsatec.data.utils.ApkUtils;

public class AboutActivity extends BaseL2Activity {

    @Bind(R.id.tvHeaderTitle)
    TextView tvHeaderTitle;
    @Bind(R.id.tvAboutTitle)
    TextView tvAboutTitle;


    @Override
    protected int getCotentView() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        tvHeaderTitle.setText("关于掌上铁路");
        // The version string comes from ApkUtils for this context and is prefixed with a V.
        tvAboutTitle.setText("版本号：V" + ApkUtils.getCurrentVersion(this));
    }

    @Override
    @OnClick(R.id.layoutGoBack)
    public void finish() {
        super.finish();
    }
}
