/*
 * Shows a list of insurance options and returns the chosen one to the caller. getData reuses the
 * list held by TicketCache; if none is held, it fetches the list with the user's token and stores
 * it in the cache for later visits. finish is overridden so every exit reports type, price and
 * code, read from the adapter, under SELECT_INSURE. That covers back, confirm and the system back
 * key, which ends in finish.
 */
package com.quanenia.tlgj.Activity.User.Ticket;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.quanenia.tlgj.Activity.Basic.BaseL2Activity;
import com.quanenia.tlgj.Adapter.InsureSelectAdapter;
import com.quanenia.tlgj.Application.MyApp;
import com.quanenia.tlgj.R;
import com.quanenia.tlgj.Utils.TicketCache;
import com.dorsatec.model.UICallbackListener;
import com.dorsatec.model.business.DataMD.InsureSelectMD;

import java.util.List;

public class InsureActivity extends BaseL2Activity {

    @Bind(R.id.tvHeaderTitle)
    TextView tvHeaderTitle;

    @Bind(R.id.insure_select_list)
    RecyclerView insureSelectList;

    public static final int SELECT_INSURE = 16;

    private InsureSelectAdapter adapter;

    @Override
    protected int getCotentView() {
        return R.layout.activity_insure_select;
    }

    @Override
    protected void initView() {
        tvHeaderTitle.setText("保险选择");
        // The adapter must exist before getData hands it data, so initData runs first.
        initData();
        getData();
    }

    private void initData() {
        adapter = new InsureSelectAdapter(this);
        insureSelectList.setLayoutManager(new LinearLayoutManager(this));
        insureSelectList.setAdapter(adapter);
    }

    private void getData() {
        List<InsureSelectMD.DataBean.InsurancesBean> list = TicketCache.getInstance().insuranceList;
        // Only null counts as not loaded. A cached empty list is shown without another request.
        if (null == list) {
            showLoadingDialog("加载中");
            MyApp.getmDataEngine().getInsuranceList(MyApp.getToken(), new UICallbackListener<List<InsureSelectMD.DataBean.InsurancesBean>>() {

                @Override
                public void onSuccess(List<InsureSelectMD.DataBean.InsurancesBean> data) {
                    dismissLoadingDialog();
                    TicketCache.getInstance().insuranceList = data;
                    adapter.setData(data);
                }

                @Override
                public void onFailure(int errorEvent, String message) {
                    dismissLoadingDialog();
                    // On failure the cache stays null, so the next visit tries the request again.
                    Toast.makeText(InsureActivity.this, message, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            adapter.setData(list);
        }
    }

    @OnClick(R.id.layoutGoBack)
    @Override
    public void finish() {
        Intent intent = new Intent();
        // The result values come from the adapter's state at the moment of closing.
        intent.putExtra("type", adapter.getType());
        intent.putExtra("price", adapter.getPrice());
        intent.putExtra("code", adapter.getCode());
        setResult(SELECT_INSURE, intent);
        super.finish();
    }

    @OnClick(R.id.insure_select_button)
    public void onClick() {
        // Confirm only closes; finish attaches the result.
        finish();
    }
}
