/*
 * Shows the signed-in user's orders in a paged list filled from the app's data engine. initView
 * wires the adapter, then the listeners, then asks for page one. getData is the single load path
 * for the first load, pull-to-refresh and load-more: it replaces the adapter's rows on page one
 * and appends them on later pages. Tapping a row opens MyOrderInfoActivity for a result. Result
 * code 123 coming back, like a tap on the empty-list text, closes this screen, first opening
 * TicketActivity when the intent carried isStart true.
 */
package com.quanenia.tlgj.Activity.User.Ticket;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.quanenia.tlgj.Activity.Basic.BaseL2Activity;
import com.quanenia.tlgj.Adapter.AdapterPort;
import com.quanenia.tlgj.Adapter.MyOrderListAdapter;
import com.quanenia.tlgj.Application.MyApp;
import com.quanenia.tlgj.R;
import com.quanenia.tlgj.Utils.ExRecyclerView;
import com.dorsatec.model.UICallbackListener;
import com.dorsatec.model.business.DataMD.MyOrderListMD;

public class MyOrderListActivity extends BaseL2Activity {

    @Bind(R.id.tvHeaderTitle)
    TextView tvHeaderTitle;
    @Bind(R.id.my_order_refresh)
    SwipeRefreshLayout myOrderRefresh;
    @Bind(R.id.my_order_list)
    ExRecyclerView myOrderList;
    @Bind(R.id.not_data_ll)
    LinearLayout notData;
    @Bind(R.id.not_order_tx)
    TextView notOrder;
    /**
     * Created in initData. initListener must run after that, because it sets the item click on
     * this adapter.
     */
    private MyOrderListAdapter adapter;

    @Override
    protected int getCotentView() {
        return R.layout.activity_my_order_list;
    }

    @Override
    protected void initView() {
        tvHeaderTitle.setText("订单列表");
        // Order matters here: initListener needs the adapter that initData builds, and getData(1)
        // then fills it.
        initData();
        initListener();
        getData(1);
    }

    private void initData() {
        adapter = new MyOrderListAdapter(this);
        myOrderList.setLayoutManager(new LinearLayoutManager(this));
        myOrderList.setAdapter(adapter);
    }

    private void initListener() {
        adapter.setOnItemClick(new AdapterPort.OnItemClick<MyOrderListAdapter.ViewHolder, MyOrderListMD.DataBean.ContentBean>() {
            @Override
            public void onItemClick(MyOrderListAdapter.ViewHolder holder, int position, MyOrderListMD.DataBean.ContentBean data) {
                Intent intent = new Intent(MyOrderListActivity.this, MyOrderInfoActivity.class);
                // The detail screen gets the tapped row's position and its order number. Request
                // code 0 is not checked in onActivityResult, which reacts only to result code 123.
                intent.putExtra("position", position);
                intent.putExtra("order_id", data.getOrder_no());
                startActivityForResult(intent, 0);
            }
        });
        myOrderRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Paging starts again at page one, with the load-more footer back on.
                myOrderList.setTotalPage(-1);
                myOrderList.setLoadEnable(true);
                getData(1);
            }
        });
        myOrderList.setOnLoadListener(new ExRecyclerView.OnLoadListener() {
            @Override
            public void onLoad(ExRecyclerView erv, int currentPage, int nextPage, boolean isLastPage) {
                // Only nextPage is used; the list decides which page follows.
                getData(nextPage);
            }
        });
        notOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isStart defaults to false, so without that extra a tap only closes this screen.
                if (getIntent().getBooleanExtra("isStart", false)) {
                    startActivity(new Intent(MyOrderListActivity.this, TicketActivity.class));
                }
                finish();
            }
        });
    }

    private void getData(final int page) {
        // Only the first page shows the blocking dialog. Later pages rely on the list's own
        // loading state, which both onSuccess and onFailure reset.
        if (page == 1) {
            showLoadingDialog("加载中");
        }
        MyApp.getmDataEngine().getMyOrderList(page, MyApp.getUid(), MyApp.getToken(), new UICallbackListener<MyOrderListMD.DataBean>() {
            @Override
            public void onSuccess(MyOrderListMD.DataBean data) {
                // Runs before the adapter update and passes the page just loaded with the reply's
                // total page count. Pull-to-refresh set that total to -1, and this call supplies
                // it again.
                myOrderList.setPaging(page, data.getTotal_pages());
                // Page 1 replaces the rows, so a refresh drops stale orders. Page 3, for example,
                // appends to the rows already shown for pages 1 and 2.
                if (page > 1) {
                    adapter.addData(data.getContent());
                } else {
                    adapter.setData(data.getContent());
                }
                // Checked after the update, so an empty first page shows the no-order text while
                // an empty later page leaves earlier rows visible.
                if (adapter.getItemCount() <= 0) {
                    notOrder.setVisibility(View.VISIBLE);
                } else {
                    notOrder.setVisibility(View.GONE);
                }
                notData.setVisibility(View.GONE);
                myOrderRefresh.setRefreshing(false);
                myOrderList.setLoading(false);
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(int errorEvent, String message) {
                // On failure the adapter keeps its rows and only the no-data layout shows. The
                // refresh spinner, the list's loading state and the dialog are all cleared, as in
                // onSuccess, so the screen is not left loading.
                notData.setVisibility(View.VISIBLE);
                myOrderRefresh.setRefreshing(false);
                myOrderList.setLoading(false);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Reloads from page one but, unlike the pull-to-refresh listener, does not reset the list's
     * page total or re-enable loading.
     */
    @Override
    public void refreshData() {
        getData(1);
    }

    @Override
    @OnClick(R.id.layoutGoBack)
    public void finish() {
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 123 from the detail screen closes this list too. Any other code leaves it
        // open without a reload.
        if (resultCode == 123) {
            if (getIntent().getBooleanExtra("isStart", false)) {
                startActivity(new Intent(this, TicketActivity.class));
            }
            finish();
        }
    }
}
