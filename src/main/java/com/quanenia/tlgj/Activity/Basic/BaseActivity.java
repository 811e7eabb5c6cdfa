/*
 * Base screen for the app's activities. A subclass supplies a layout id and a view setup step; the
 * base inflates that layout, wraps it inside the shared activity_return frame, binds ButterKnife
 * fields and wires an optional no-data panel. The panel's refresh spinner, a reusable loading
 * dialog and the analytics agent all follow the activity's lifecycle. A tap on the panel closes
 * the dialog, starts the spinner and calls refreshData, and the spinner stops again once the panel
 * is hidden.
 */
package com.quanenia.tlgj.Activity.Basic;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.quanenia.tlgj.Fragment.FragLoading;
import com.quanenia.tlgj.R;
import com.dorsatec.model.utils.Utils;
import com.umeng.analytics.MobclickAgent;

/**
 * Base Activity
 */

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Created on the first showLoadingDialog call and reused after that; until then it is null,
     * which dismissLoadingDialog checks for.
     */
    private FragLoading dlgLoading;
    /**
     * Refresh spinner of the no-data panel; it is null when the layout has no not_data_load view.
     */
    private SwipeRefreshLayout notDataLoad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initView so that subclass setup can look up its views.
        setContentView(getCotentView());   //这里需要 重写一下 setContextView 这步是公共的改变的是子类接口 我们需要把子类的接口传过来，然后赋值
        initView();
    }


    @Override
    public void setContentView(int viewId) {
        // Inflated without a parent, because the View overload below attaches it to the shared
        // frame.
        View view = View.inflate(this, viewId, null);
        initNotData(view);
        // Fields are bound to the inner layout here and to the wrapper again in the View overload,
        // so views from both trees get bound.
        ButterKnife.bind(this, view);
        setContentView(view);
    }

    /**
     * Does nothing unless the layout has a not_data_ll view. The swipe gesture is turned off, so a
     * refresh starts only from a tap on the panel.
     */
    protected void initNotData(View view) {
        final LinearLayout notData = (LinearLayout) view.findViewById(R.id.not_data_ll);
        notDataLoad = (SwipeRefreshLayout) view.findViewById(R.id.not_data_load);
        if (notData != null) {
            notDataLoad.setEnabled(false);
            notData.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Posted to the refresh layout's queue, so it runs after the current
                            // touch event. dismissLoadingDialog also stops the spinner, so it must
                            // run before setRefreshing(true) or the spinner would be cancelled at
                            // once.
                            notDataLoad.post(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoadingDialog();
                                    notDataLoad.setRefreshing(true);
                                    refreshData();
                                }
                            });
                        }
                    });
            // Runs after every layout pass: once a subclass hides the panel with GONE, any spinner
            // still running is stopped.
            notData.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (notData.getVisibility() == View.GONE && notDataLoad.isRefreshing()) {
                        notDataLoad.setRefreshing(false);
                    }
                }
            });
        }
    }

    /**
     * Empty by default; subclasses override it to reload when the no-data panel is tapped.
     */
    public void refreshData() {

    }

    protected abstract int getCotentView();//子类提供的布局资源 id

    protected abstract void initView();//这后面的叫做初始化其它View


    @Override
    public void setContentView(View view) {
        // Content from either overload ends up inside return_main of activity_return, and that
        // wrapper becomes the real content view.
        View title_view = View.inflate(this, R.layout.activity_return, null);
        FrameLayout title_FrameLayout = (FrameLayout) title_view.findViewById(R.id.return_main);
        title_FrameLayout.addView(view);
        ButterKnife.bind(this, title_view);
        super.setContentView(title_view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause call below, so the analytics agent sees each visible session of
        // the activity.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public void showLoadingDialog(String msg) {
        if (dlgLoading == null) {
            dlgLoading = FragLoading.newInstance();
        }
        // A dialog that is already added is left as it is, so a second call while it is showing
        // does not change its message.
        if (!dlgLoading.isAdded()) {
            try {
                Bundle bundle = new Bundle();
                bundle.putSerializable("msg", msg);
                dlgLoading.setArguments(bundle);
                dlgLoading.show(getSupportFragmentManager(), "dialog");
            } catch (Exception e) {
                // Failures while setting arguments or showing the dialog are only logged, and the
                // screen carries on without the dialog.
                Log.e("BaseActivity", e.getMessage() + "\n" + Utils.callMethodAndLine(e));
            }
        }
    }

    public void dismissLoadingDialog() {
        try {
            // Also stops the no-data spinner, so one call ends both kinds of loading feedback; any
            // exception from dismissing is ignored.
            if (notDataLoad != null && notDataLoad.isRefreshing()) {
                notDataLoad.setRefreshing(false);
            }
            if (dlgLoading != null) dlgLoading.dismiss();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
