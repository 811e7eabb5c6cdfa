/*
 * Shows the seats of one train for the chosen stations and lets the user pick one, with a panel
 * listing the train's stop stations that can be toggled open and closed. Setup fills the seat list
 * from the seat data already held in TicketCache and requests the stops once. A new seat query
 * through getData runs only on refreshData or changeTrainTime. A seat click either sends the seat
 * type, price and remaining count to OrderInfoActivity or opens PlaceOrderWebActivity.
 * showStayInfo is the one place that shows or hides the stop panel, and finish closes that panel
 * before it lets the activity end.
 */
package com.quanenia.tlgj.Activity.User.Ticket;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.quanenia.tlgj.Activity.Multiplex.TrainHeaderActivity;
import com.quanenia.tlgj.Adapter.AdapterPort;
import com.quanenia.tlgj.Adapter.SeatSelectAdapter;
import com.quanenia.tlgj.Adapter.StayAdapter;
import com.quanenia.tlgj.Application.MyApp;
import com.quanenia.tlgj.R;
import com.quanenia.tlgj.Utils.TicketCache;
import com.dorsatec.model.UICallbackListener;
import com.dorsatec.model.business.DataMD.StayMD;
import com.dorsatec.model.business.DataMD.SurplusTicketMD;
import com.dorsatec.model.utils.Utils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class SeatSelectActivity extends TrainHeaderActivity {

    @Bind(R.id.tvHeaderTitle)
    TextView tvHeaderTitle;
    @Bind(R.id.seat_select_list)
    RecyclerView seatSelectList;
    @Bind(R.id.not_data_ll)
    LinearLayout notData;
    @Bind(R.id.seat_select_stay_list)
    RecyclerView seatSelectStayList;
    @Bind(R.id.seat_select_ll)
    LinearLayout seatSelectll;
    @Bind(R.id.seat_select_stay_ll)
    LinearLayout seatSelectStayll;
    @Bind(R.id.train_stay_info)
    LinearLayout trainStayInfo;

    /**
     * Both adapters are created in initData, and initListener needs them to exist, so
     * initTrainView calls initData before initListener.
     */
    private SeatSelectAdapter adapter;
    private StayAdapter stayAdapter;


    @Override
    protected int getTrainView() {
        return R.layout.activity_seat_select;
    }

    @Override
    protected void initTrainView() {
        // Seat rows come from TicketCache.seatList during setup, so no seat request is made on
        // entry. The stop list gets its rows only when getStayData answers.
        tvHeaderTitle.setText("选择坐席");
        initData();
        getStayData();
        initListener();

    }

    @Override
    public void refreshData() {
        getData();
    }

    @Override
    public void changeTrainTime(Calendar cal) {
        getData();
    }

    private void initData() {
        adapter = new SeatSelectAdapter(this);
        seatSelectList.setLayoutManager(new LinearLayoutManager(this));
        seatSelectList.setAdapter(adapter);
        adapter.setData(TicketCache.getInstance().seatList);
        //经停站
        stayAdapter = new StayAdapter(this);
        // StayAdapter gets the journey's begin and finish stations from the same cache that
        // supplies the seat list.
        stayAdapter.setStation(TicketCache.getInstance().beginStation,TicketCache.getInstance().finishStation);
        seatSelectStayList.setLayoutManager(new LinearLayoutManager(this));
        seatSelectStayList.setAdapter(stayAdapter);
    }

    private void initListener() {
        adapter.setClickTicket(new SeatSelectAdapter.OnClickTicket() {

            @Override
            public void onClickTicket(boolean isOnline, int pos,SeatSelectAdapter.ViewHolder holder) {
                // isOnline picks the path: online seats go to OrderInfoActivity with the row's
                // seat type and price text, and other seats go to PlaceOrderWebActivity through
                // MyApp.skipLogin.
                if(isOnline){
                    Intent intent = new Intent(SeatSelectActivity.this,OrderInfoActivity.class);
                    intent.putExtra("seat",holder.item_seat_select_type.getText().toString());
                    intent.putExtra("price",holder.item_seat_select_price.getText().toString());
                    // The seat code is taken from the adapter data at pos, not from the row text.
                    TicketCache.getInstance().seatCode = adapter.getData().get(pos).getSeat_code();
                    // The count text shown in the row is passed through Utils.getNumber and parsed
                    // as an int. Only a count above 0 opens OrderInfoActivity with the count as an
                    // extra; a row showing 0 ends with a toast and no navigation.
                    int count = Integer.parseInt(Utils.getNumber(holder.item_seat_select_count.getText().toString()));

                    if (count > 0){
                        intent.putExtra("count",count);
                        MyApp.skipLogin(SeatSelectActivity.this,intent);
                    }else{
                        Toast.makeText(SeatSelectActivity.this,"亲,该座位没有余票了",Toast.LENGTH_SHORT).show();
                    }
                }else{
                    MyApp.skipLogin(SeatSelectActivity.this,new Intent(SeatSelectActivity.this,PlaceOrderWebActivity.class));
                }
                // The activity is registered with TicketCache after every seat click, including
                // the case where no seats remain and nothing is opened.
                TicketCache.getInstance().addActivity(SeatSelectActivity.this);
            }
        });

        // Picking a stop closes the panel, and so does tapping the panel layout itself. Only
        // trainStayInfo can open it.
        stayAdapter.setOnItemClick(new AdapterPort.OnItemClick() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position, Object data) {
                showStayInfo(false);
            }
        });

        seatSelectStayll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStayInfo(false);
            }
        });

        trainStayInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This opens the panel when it is GONE and closes it otherwise. Because
                // showStayInfo only ever sets VISIBLE or GONE, this acts as a plain toggle.
                showStayInfo(seatSelectStayll.getVisibility()==View.GONE?true:false);
            }
        });
    }

    /**
     * Header clicks stay off while the request runs, so the date cannot change mid-query. The
     * answer, success or failure, turns them back on.
     */
    private void getData(){

        showLoadingDialog("加载中");
        setHeaderClick(false);
        // The query uses the cached train and station codes with the header's date from getDate,
        // so a date change through changeTrainTime fetches seats for the new day.
        HashMap<String,String> params = new HashMap<>();
        params.put("train_no", TicketCache.getInstance().train);
        params.put("from_station", TicketCache.getInstance().beginCode);
        params.put("to_station", TicketCache.getInstance().finishCode);
        params.put("date", getDate());
        MyApp.getmDataEngine().selectSeat(params,new UICallbackListener<List<SurplusTicketMD.DataBean.TicketsBean.SeatsBean>>() {
            @Override
            public void onSuccess(List<SurplusTicketMD.DataBean.TicketsBean.SeatsBean> data) {
                dismissLoadingDialog();
                // A success hides the empty view whatever the list size, and it replaces the rows
                // that initData took from TicketCache.
                notData.setVisibility(View.GONE);
                adapter.setData(data);
                setHeaderClick(true);
            }

            @Override
            public void onFailure(int errorEvent, String message) {
                dismissLoadingDialog();
                // On failure the previous seat rows stay in the adapter while the empty view is
                // shown over them.
                notData.setVisibility(View.VISIBLE);
                setHeaderClick(true);
            }
        });
    }

    public void getStayData(){
        // This is requested once from initTrainView, with the user's token and the cached train
        // number.
        MyApp.getmDataEngine().getStayInfo(MyApp.getToken(), TicketCache.getInstance().train, new UICallbackListener<List<StayMD.DataBean.StayStationsBean>>() {
            @Override
            public void onSuccess(List<StayMD.DataBean.StayStationsBean> data) {
                stayAdapter.setData(data);
            }

            @Override
            public void onFailure(int errorEvent, String message) {
                // A failure only has a visible effect if the panel is open: the panel is closed
                // and a toast is shown. With the panel closed, the failure is silent.
                if(seatSelectStayll.getVisibility() == View.VISIBLE){
                    showStayInfo(false);
                    Toast.makeText(SeatSelectActivity.this,"查询经停信息失败",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Opening sets the panel VISIBLE and fades the seat area to 0.2 alpha. Closing sets the panel
     * GONE and restores full alpha.
     */
    private void showStayInfo(boolean isShow){
        if(isShow){
            seatSelectStayll.setVisibility(View.VISIBLE);
            seatSelectll.setAlpha(0.2f);
        }else{
            seatSelectStayll.setVisibility(View.GONE);
            seatSelectll.setAlpha(1f);
        }
    }

    @OnClick(R.id.layoutGoBack)
    public void onBack(){
        this.finish();
    }

    @Override
    public void finish() {
        // While the stop panel is open, finish only closes it. Leaving through onBack then takes
        // two taps: one to close the panel and one to end the activity.
        if(seatSelectStayll.getVisibility() == View.VISIBLE){
            showStayInfo(false);
        }else{
            super.finish();
        }

    }
}
