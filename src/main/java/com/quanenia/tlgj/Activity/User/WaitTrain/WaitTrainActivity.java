/*
 * Lists stations with their waiting information, fetched in one request that takes no parameters.
 * initView creates and attaches the adapter before the first getData so the callback has something
 * to fill. The initial load, the pull-down gesture and refreshData all go through getData. Both
 * callbacks dismiss the loading dialog and stop the refresh spinner, so neither stays visible
 * after a request ends.
 */
package com.quanenia.tlgj.Activity.User.WaitTrain;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.quanenia.tlgj.Activity.Basic.BaseL2Activity;
import com.quanenia.tlgj.Adapter.WaitSiteAdapter;
import com.quanenia.tlgj.Application.MyApp;
import com.quanenia.tlgj.R;
import com.dorsatec.model.UICallbackListener;
import com.dorsatec.model.business.DataMD.WaitSiteMD;

import java.util.List;

public class WaitTrainActivity extends BaseL2Activity {
    @Bind(R.id.tvHeaderTitle)
    TextView tvHeaderTitle;
    @Bind(R.id.wait_train_refresh)
    SwipeRefreshLayout waitTrainRefresh;
    @Bind(R.id.wait_train_list)
    RecyclerView waitTrainList;
    @Bind(R.id.not_data_ll)
    LinearLayout notData;

    private WaitSiteAdapter adapter;

    @Override
    protected int getCotentView() {
        return R.layout.activity_wait_train;
    }

    @Override
    protected void initView() {
        tvHeaderTitle.setText("选择站点");
        adapter = new WaitSiteAdapter(this);
        waitTrainList.setLayoutManager(new LinearLayoutManager(this));
        waitTrainList.setAdapter(adapter);
        getData();
        // A pull on the list runs the same load as startup; the spinner it shows is stopped in the
        // callbacks below.
        waitTrainRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
    }

    @Override
    public void refreshData() {
        getData();
    }

    @OnClick(R.id.layoutGoBack)
    public void onBack() {
        finish();
    }

    private void getData() {
        showLoadingDialog("");
        MyApp.getmDataEngine().getWaitSite(new UICallbackListener<List<WaitSiteMD.DataBean.StationWaitingsBean>>() {
            @Override
            public void onSuccess(List<WaitSiteMD.DataBean.StationWaitingsBean> data) {
                // The empty view is hidden on any success, whatever the size of the returned list.
                notData.setVisibility(View.GONE);
                adapter.setData(data);
                dismissLoadingDialog();
                waitTrainRefresh.setRefreshing(false);
            }

            @Override
            public void onFailure(int errorEvent, String message) {
                // A failure shows the empty view with no message, and the adapter keeps its
                // previous rows.
                notData.setVisibility(View.VISIBLE);
                dismissLoadingDialog();
                waitTrainRefresh.setRefreshing(false);
            }
        });
    }
}
