/*
 * Static screen that sets the title and shows the meal image from its layout, with a back row that
 * closes it.
 */
package com.quanenia.tlgj.Activity.User;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.quanenia.tlgj.Activity.Basic.BaseL2Activity;
import com.quanenia.tlgj.R;

public class OrderMealActivity extends BaseL2Activity
{
    //标题
    @Bind(R.id.tvHeaderTitle)
    TextView tvHeaderTitle;

    //订餐图片
    @Bind(R.id.order_meal_iv)
    ImageView orderMealIv;

    /**
     * The click annotation on this override lets the binder wire the back row to close the screen.
     */
    @Override
    @OnClick({R.id.layoutGoBack})
    public void finish()
    {
        super.finish();
    }

    @Override
    protected int getCotentView()
    {
        return R.layout.activity_order_meal;
    }

    @Override
    protected void initView()
    {
        tvHeaderTitle.setText("铁路订餐");
    }
}
