/*
 * Hosts two fragments in one container and switches between them when a tab is clicked. Both are
 * added once in onCreate and only shown or hidden after that, so each keeps its views and state
 * while the other is on screen.
 */
package com.quanenia.tlgj.Activity.Basic;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.quanenia.tlgj.Fragment.AppRecommendFragment;
import com.quanenia.tlgj.Fragment.UserCenterFragment;
import com.quanenia.tlgj.R;

/**
 * 主界面：首页和我的两个标签
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private Fragment[] mFragments;
    private TextView[] mTabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mFragments = new Fragment[]{new AppRecommendFragment(), new UserCenterFragment()};
        // mTabs must keep the same length and order as mFragments, because selectTab indexes both
        // arrays with the same i.
        mTabs = new TextView[]{(TextView) findViewById(R.id.tabHome), (TextView) findViewById(R.id.tabUser)};
        getSupportFragmentManager().beginTransaction()
                .add(R.id.main_content, mFragments[0])
                .add(R.id.main_content, mFragments[1])
                .commit();
        for (TextView tab : mTabs) {
            tab.setOnClickListener(this);
        }
        selectTab(0);
    }

    @Override
    public void onClick(View v) {
        // Any clicked view other than the first tab selects index 1. Only the two tabs are
        // registered as click targets here.
        selectTab(v == mTabs[0] ? 0 : 1);
    }

    /**
     * Shows the chosen tab and hides the other. The visible hint tells each fragment whether it
     * is the one shown.
     */
    private void selectTab(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            mFragments[i].setUserVisibleHint(i == index);
            mTabs[i].setTextColor(getResources().getColor(i == index ? R.color.theme : R.color.textGray2));
            if (i == index) {
                ft.show(mFragments[i]);
            } else {
                ft.hide(mFragments[i]);
            }
        }
        // One commit applies the show and the hide of both fragments together.
        ft.commit();
    }
}
