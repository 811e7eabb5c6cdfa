/*
 * Lists the trains with remaining tickets between the cached begin and finish stations on the
 * header's date, and opens seat selection for a chosen train. initTimeView sets up the adapter and
 * its click listener before the first getData, and refreshData and changeTime rerun the same
 * query. A train click fills TicketCache with the train number, position, seats and date that
 * SeatSelectActivity reads when it starts. If the begin station code is missing, getData sends the
 * user to TicketActivity instead of querying.
 */
package com.quanenia.tlgj.Activity.User.Ticket;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.quanenia.tlgj.Activity.Multiplex.TimeHeaderActivity;
import com.quanenia.tlgj.Adapter.AdapterPort;
import com.quanenia.tlgj.Adapter.SiteInfoAdapter;
import com.quanenia.tlgj.Application.MyApp;
import com.quanenia.tlgj.R;
import com.quanenia.tlgj.Utils.CalendarUtil;
import com.quanenia.tlgj.Utils.TicketCache;
import com.dorsatec.model.UICallbackListener;
import com.dorsatec.model.business.DataMD.SurplusTicketMD;
import com.dorsatec.model.utils.Utils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class SurplusTicketActivity extends TimeHeaderActivity {

    @Bind(R.id.tvHeaderTitle)
    TextView tvHeaderTitle;
    @Bind(R.id.site_info_list)
    RecyclerView siteInfoList;
    @Bind(R.id.not_data_ll)
    LinearLayout notData;

    private SiteInfoAdapter adapter;


    @Override
    protected int getTimeView() {
        return R.layout.activity_site_info;
    }

    @Override
    protected void initTimeView() {
        tvHeaderTitle.setText(getIntent().getStringExtra("title"));
        initData();
        initListener();
        getData();
    }

    @Override
    public void refreshData() {
        getData();
    }

    private void initData() {
        adapter = new SiteInfoAdapter(this);
        siteInfoList.setLayoutManager(new LinearLayoutManager(this));
        siteInfoList.setAdapter(adapter);
    }

    @Override
    public void changeTime(Calendar cal) {
        getData();
    }

    private void initListener(){
        adapter.setOnItemClick(new AdapterPort.OnItemClick<SiteInfoAdapter.ViewHolder,SurplusTicketMD.DataBean.TicketsBean>() {
            @Override
            public void onItemClick(SiteInfoAdapter.ViewHolder holder, int position, SurplusTicketMD.DataBean.TicketsBean data) {
                try {
                    // The ticket time data is stored first, so an exception thrown here or in any
                    // later step, up to starting the activity, lands in the catch block.
                    CalendarUtil.getInstance().setTicketCal(data.getStart_train_date(),data.getStart_time(),data.getLishi());
                    Intent intent = new Intent(SurplusTicketActivity.this, SeatSelectActivity.class);
                    TicketCache ticket = TicketCache.getInstance();
                    // SeatSelectActivity reads these cache fields: seatList fills its first seat
                    // rows, and train drives its seat and stop requests.
                    ticket.position = position;
                    ticket.train = holder.item_site_train_number.getText().toString();
                    ticket.seatList = data.getSeats();
                    ticket.date = getDate();
                    TicketCache.getInstance().addActivity(SurplusTicketActivity.this);
                    startActivity(intent);
                }catch (Exception e){
                    // On an error the user sees a toast, the message and call location are logged,
                    // and TicketCache.exitActivity is called instead of opening seat selection.
                    Toast.makeText(SurplusTicketActivity.this,"程序出错了",Toast.LENGTH_SHORT).show();
                    Log.e("SurplusTicketActivity",e.getMessage()+"\n"+Utils.callMethodAndLine(e));
                    TicketCache.getInstance().exitActivity();
                }
            }
        });
    }

    private void getData(){
        // Without a beginCode there is no route to query, so the user is sent to TicketActivity,
        // exitActivity is called, and no request is made.
        if(TextUtils.isEmpty(TicketCache.getInstance().beginCode)){
            Toast.makeText(SurplusTicketActivity.this,"程序出错了",Toast.LENGTH_SHORT).show();
            startActivity(new Intent(SurplusTicketActivity.this,TicketActivity.class));
            TicketCache.getInstance().exitActivity();
        }else{

            showLoadingDialog("加载中");
            // Header clicks stay disabled until the response, success or failure, arrives.
            setHeaderClick(false);
            HashMap<String,String> params = new HashMap<>();
            params.put("date", getDate());
            params.put("from_station", TicketCache.getInstance().beginCode);
            params.put("to_station", TicketCache.getInstance().finishCode);
            // The query always asks for adult tickets.
            params.put("purpose_code", "ADULT");
            MyApp.getmDataEngine().getSurplusTicket(params,new UICallbackListener<List<SurplusTicketMD.DataBean.TicketsBean>>() {
                @Override
                public void onSuccess(List<SurplusTicketMD.DataBean.TicketsBean> data) {
                    dismissLoadingDialog();
                    // An empty success list shows the empty view; for example, zero trains gives
                    // VISIBLE and one or more gives GONE.
                    setNotData(data.isEmpty() ? View.VISIBLE : View.GONE);
                    adapter.setData(data);
                    setHeaderClick(true);
                }

                @Override
                public void onFailure(int errorEvent, String message) {
                    dismissLoadingDialog();
                    // On failure the old rows remain in the adapter behind the empty view.
                    setNotData(View.VISIBLE);
                    setHeaderClick(true);
                }
            });
        }
    }

    public void setNotData(int visbility) {
        notData.setVisibility(visbility);
    }

    /**
     * Bound to the back layout; it adds nothing to the parent's finish.
     */
    @Override
    @OnClick(R.id.layoutGoBack)
    public void finish() {
        super.finish();
    }
}
