/*
 * Shows the waiting entries for one train, whose code comes from the intent, together with the
 * time the list was last loaded. initView sets the title from the "title" extra, then calls
 * initData, and only after that calls getData. That order matters because the request reads
 * dateSDF and TRAIN, and the callback fills the adapter. Each load sends today's date, then either
 * replaces the adapter's data or shows the empty view and a toast.
 */
package com.quanenia.tlgj.Activity.User.WaitTrain;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.quanenia.tlgj.Activity.Basic.BaseL2Activity;
import com.quanenia.tlgj.Adapter.WaitInfoAdapter;
import com.quanenia.tlgj.Application.MyApp;
import com.quanenia.tlgj.R;
import com.dorsatec.model.UICallbackListener;
import com.dorsatec.model.business.DataMD.WaitInfoMD;
import com.dorsatec.model.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class WaitInfoActivity extends BaseL2Activity {
    @Bind(R.id.tvHeaderTitle)
    TextView tvHeaderTitle;
    @Bind(R.id.wait_info_time)
    TextView waitInfoTime;
    @Bind(R.id.wait_info_list)
    RecyclerView waitInfoList;
    @Bind(R.id.not_data_ll)
    LinearLayout notData;

    private SimpleDateFormat allSDF;
    private SimpleDateFormat dateSDF;
    /**
     * Holds "GZZ" only until initData overwrites it with the "train" extra, which is null if the
     * intent lacks that extra.
     */
    private String TRAIN = "GZZ";

    private WaitInfoAdapter adapter;

    @Override
    protected int getCotentView() {
        return R.layout.activity_wait_info;
    }

    @Override
    protected void initView() {
        tvHeaderTitle.setText(getIntent().getStringExtra("title"));
        initData();
        getData();
    }

    @Override
    public void refreshData() {
        getData();
    }

    @OnClick(R.id.layoutGoBack)
    public void onBack() {
        finish();
    }

    /**
     * Has the single-View signature that a layout onClick handler needs; the view is ignored and
     * the list reloads just as in refreshData.
     */
    public void updateTime(View v) {
        getData();
    }

    private void initData() {
        allSDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dateSDF = new SimpleDateFormat("yyyy-MM-dd");
        TRAIN = getIntent().getStringExtra("train");
        adapter = new WaitInfoAdapter(this);
        waitInfoList.setLayoutManager(new LinearLayoutManager(this));
        waitInfoList.setAdapter(adapter);
    }

    public void getData() {
        HashMap<String, String> params = new HashMap<>();
        // Only the date part of the current device time is sent, in yyyy-MM-dd form and the
        // default time zone.
        params.put("date", dateSDF.format(new Date()));
        // Both callbacks dismiss this dialog, so it closes whether the request succeeds or fails.
        showLoadingDialog("");
        MyApp.getmDataEngine().getWaitInfo(TRAIN, params, new UICallbackListener<List<WaitInfoMD.DataBean.WaitingsBean>>() {
            @Override
            public void onSuccess(List<WaitInfoMD.DataBean.WaitingsBean> data) {
                dismissLoadingDialog();
                notData.setVisibility(View.GONE);
                adapter.setData(data);
                // The displayed time is when the response arrived on the device, with seconds, not
                // a value from the server.
                Utils.setControlText(waitInfoTime, allSDF.format(new Date()), "");
            }

            @Override
            public void onFailure(int errorEvent, String message) {
                dismissLoadingDialog();
                // The adapter keeps whatever it last held; only the empty view and the server's
                // message appear.
                notData.setVisibility(View.VISIBLE);
                Toast.makeText(WaitInfoActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
