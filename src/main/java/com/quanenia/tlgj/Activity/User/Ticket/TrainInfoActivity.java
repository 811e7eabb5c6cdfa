/*
 * Shows the train information screen: it supplies its layout, sets the header title, and closes
 * when the back layout is tapped.
 */
package com.quanenia.tlgj.Activity.User.Ticket;

import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.quanenia.tlgj.Activity.Basic.BaseL2Activity;
import com.quanenia.tlgj.R;

/**
 * 列车信息
 */
public class TrainInfoActivity extends BaseL2Activity {

    @Bind(R.id.tvHeaderTitle)
    TextView tvHeaderTitle;

    @Override
    protected int getCotentView() {
        return R.layout.activity_train_info;
    }

    @Override
    protected void initView() {
        tvHeaderTitle.setText("车次信息");
    }

    /**
     * The override only calls super. It exists so the back layout can be bound to finish.
     */
    @OnClick({R.id.layoutGoBack})
    @Override
    public void finish() {
        super.finish();
    }

}
