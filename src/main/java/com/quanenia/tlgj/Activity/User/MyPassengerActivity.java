/*
 * Shows the signed-in user's passengers in a list and lets the user add one. initView sets up the
 * list and its adapter, adds an add-passenger button, hooks up the header action and
 * pull-to-refresh, then loads the list. getPassengerList is the one load path, reached from
 * start-up, pull-to-refresh, refreshData and a returning PassengerActivity. The header action and
 * the button both open PassengerActivity for a result with request code 7, and onActivityResult
 * reloads when that screen reports an add, edit or delete.
 */
package com.quanenia.tlgj.Activity.User;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.quanenia.tlgj.Activity.Basic.BaseL2Activity;
import com.quanenia.tlgj.Activity.User.Ticket.PassengerActivity;
import com.quanenia.tlgj.Adapter.MyPassengerAdapter;
import com.quanenia.tlgj.Application.MyApp;
import com.quanenia.tlgj.R;
import com.dorsatec.model.UICallbackListener;
import com.dorsatec.model.business.DataMD.PassengerInfoMD;
import com.dorsatec.model.utils.Utils;

import java.util.List;

/**
 * 我的乘车人
 */
public class MyPassengerActivity extends BaseL2Activity {
    @Bind(R.id.tvHeaderTitle)
    TextView tvHeaderTitle;
    @Bind(R.id.llHeaderOther)
    LinearLayout llHeaderOther;
    private ImageView edit;

    @Bind(R.id.my_order_refresh)
    SwipeRefreshLayout myOrderRefresh;
    @Bind(R.id.my_order_list)
    RecyclerView myOrderList;
    @Bind(R.id.not_data_ll)
    LinearLayout notData;

    private MyPassengerAdapter mAdapter;

    @Override
    protected int getCotentView() {
        // This layout must hold the views bound by id and also a LinearLayout with id my_order_ll,
        // which addButton looks up.
        return R.layout.activity_my_order_list;
    }

    @Override
    protected void initView() {
        tvHeaderTitle.setText("我的乘客");

        myOrderList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created before getPassengerList runs, because that method's success
        // callback writes into mAdapter.
        mAdapter = new MyPassengerAdapter(this);
        myOrderList.setAdapter(mAdapter);
        addButton();

        initListener();

        getPassengerList();
    }

    @NonNull
    private ImageView getImageView() {
        ImageView view = new ImageView(this);
        view.setLayoutParams(new ViewGroup.LayoutParams(Utils.dip2px(28), Utils.dip2px(28)));
        view.setImageResource(R.mipmap.icon_edit_white);
        view.setPadding(0, 0, Utils.dip2px(8), 0);
        return view;
    }


    /**
     * Builds a full-width button in the theme colour and appends it as the last child of the
     * my_order_ll layout, after whatever that layout already holds. It searches the window's decor
     * view, so the content view must already be set when initView calls it.
     */
    private void addButton() {
        Button bt = new Button(this);
        bt.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bt.setBackgroundColor(getResources().getColor(R.color.theme));
        bt.setTextColor(getResources().getColor(R.color.colorWhite));
        bt.setText("添加乘客");
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(MyPassengerActivity.this, PassengerActivity.class), 7);
            }
        });

        LinearLayout view = (LinearLayout) getWindow().getDecorView().findViewById(R.id.my_order_ll);
        view.addView(bt);
    }

    private void initListener() {
        llHeaderOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(MyPassengerActivity.this, PassengerActivity.class), 7);
            }
        });
        // The refresh spinner is switched off as soon as the request is sent. The loading dialog
        // shown by getPassengerList takes its place while the request runs.
        myOrderRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getPassengerList();
                myOrderRefresh.setRefreshing(false);
            }
        });
    }

    /**
     * Shows a loading dialog and asks the data engine for the passengers, passing the uid and
     * token held by MyApp. On success the adapter receives the whole list and the empty view is
     * hidden, whatever the list's size. On failure only the empty view is shown, and the adapter
     * keeps its earlier rows. The dialog is dismissed in both cases.
     */
    private void getPassengerList() {
        showLoadingDialog("加载中");
        MyApp.getmDataEngine().operatePassenger(MyApp.getUid(), MyApp.getToken(), 0, null, new UICallbackListener<List<PassengerInfoMD.DataBean.PassengersBean>>() {
            @Override
            public void onSuccess(List<PassengerInfoMD.DataBean.PassengersBean> data) {
                dismissLoadingDialog();

                mAdapter.setData(data);
                notData.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int errorEvent, String message) {
                dismissLoadingDialog();
                notData.setVisibility(View.VISIBLE);

            }
        });
    }

    @Override
    public void refreshData() {
        getPassengerList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not the request code, so a result carrying any of these
        // three PassengerActivity codes triggers a reload. Other results, such as a cancel, leave
        // the list unchanged.
        if (resultCode == PassengerActivity.ADD_PASSENGER
                || resultCode == PassengerActivity.REVISE_PASSENGER
                || resultCode == PassengerActivity.DELETE_PASSENGER) {
            getPassengerList();
        }
    }

    @OnClick(R.id.layoutGoBack)
    @Override
    public void finish() {
        super.finish();
    }
}
