/*
 * Shows one train-ticket order: it loads the order by the id passed in the intent, fills the
 * header and totals, and lists the order items in a RecyclerView adapter. Picking an item in the
 * adapter decides which action button appears; pending states start a five-second polling timer
 * that reloads the order until a final state arrives. Each reload first clears the selection and
 * the buttons through cancel(). A Snackbar reports the final states and offers a dial action. Pay
 * and refund requests go to the data engine, and success on either triggers another reload.
 */
package com.quanenia.tlgj.Activity.User.Ticket;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.quanenia.tlgj.Activity.Basic.BaseL2Activity;
import com.quanenia.tlgj.Adapter.MyOrderInfoAdapter;
import com.quanenia.tlgj.Application.MyApp;
import com.quanenia.tlgj.R;
import com.quanenia.tlgj.Utils.CalendarUtil;
import com.quanenia.tlgj.Utils.FullyLinearLayoutManager;
import com.quanenia.tlgj.Utils.TicketCache;
import com.dorsatec.model.UICallbackListener;
import com.dorsatec.model.business.DataMD.MyOrderInfoMD;
import com.dorsatec.model.utils.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class MyOrderInfoActivity extends BaseL2Activity implements View.OnClickListener {
    @Bind(R.id.tvHeaderTitle)
    TextView tvHeaderTitle;
    @Bind(R.id.my_order_info_no)
    TextView myOrderInfoNo;
    @Bind(R.id.my_order_info_state)
    TextView myOrderInfoState;
    @Bind(R.id.header_train_begin_station)
    TextView headerTrainBeginStation;
    @Bind(R.id.header_train_begin_time)
    TextView headerTrainBeginTime;
    @Bind(R.id.header_train_begin_date)
    TextView headerTrainBeginDate;
    @Bind(R.id.header_train_number)
    TextView headerTrainNumber;
    @Bind(R.id.header_train_duration)
    TextView headerTrainDuration;
    @Bind(R.id.header_train_finish_station)
    TextView headerTrainFinishStation;
    @Bind(R.id.header_train_finish_time)
    TextView headerTrainFinishTime;
    @Bind(R.id.header_train_finish_date)
    TextView headerTrainFinishDate;
    @Bind(R.id.my_order_info_take_ticket)
    TextView myOrderInfoTakeTicket;
    @Bind(R.id.my_order_info_list)
    RecyclerView myOrderInfoList;
    @Bind(R.id.my_order_info_time)
    TextView myOrderInfoTime;
    @Bind(R.id.my_order_info_total)
    TextView myOrderInfoTotal;
    @Bind(R.id.my_order_info_again)
    Button myOrderInfoAgain;
    @Bind(R.id.my_order_info_pay)
    Button myOrderInfoPay;
    @Bind(R.id.my_order_info_cancel)
    Button myOrderInfoCancel;
    @Bind(R.id.my_order_info_refund)
    Button myOrderInfoRefund;
    @Bind(R.id.my_order_info_delete)
    Button myOrderInfoDelete;
    @Bind(R.id.not_data_ll)
    LinearLayout notData;
    @Bind(R.id.my_order_info_sv)
    ScrollView myOrderInfoSv;
    @Bind(R.id.my_order_info_refresh)
    SwipeRefreshLayout myOrderRefresh;
    /**
     * Maps order status codes 1–3 to their label text; any other code has no entry.
     */
    private HashMap<Integer, String> mOrderType;
    private String mOrderId;
    private MyOrderInfoAdapter adapter;
    private Snackbar mSnackbar;
    private Timer timer;
    private TimerTask task;
    private String mTotalPrice;
    /**
     * Set only when the adapter reports an item click with isSelect false; pay, refund and the
     * ticket-number text read it, so it stays null until the first selection.
     */
    private MyOrderInfoMD.DataBean.TrainOrderBean.OrderItemsBean mSelectBean;
    /**
     * Created on the UI thread along with the activity, so timer ticks posted here from the Timer
     * thread run getData on the UI thread, where views may be touched.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            getData();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keeps the screen on while this window is visible, for as long as the order is being
        // polled or shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getCotentView() {
        return R.layout.activity_my_order_info;
    }

    /**
     * initData must run before initListener, because the listener setup calls adapter.setItemClick
     * and the adapter is created in initData.
     */
    @Override
    protected void initView() {
        tvHeaderTitle.setText("订单详情");
        initMaps();
        initData();
        initListener();
        getData();
    }

    /**
     * Reloads on every return to the screen, including coming back from the payment screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    private void initMaps() {
        mOrderType = new HashMap<>();
        mOrderType.put(1, "订单处理");
        mOrderType.put(2, "已付款");
        mOrderType.put(3, "订单失效");
    }

    private void initData() {
        TicketCache.getInstance().exitActivity();
        // The order id from the intent is the key for every request here; a missing extra leaves
        // it null.
        mOrderId = getIntent().getStringExtra("order_id");
        headerTrainDuration.setVisibility(View.GONE);
        adapter = new MyOrderInfoAdapter(this);
        myOrderInfoList.setLayoutManager(new FullyLinearLayoutManager(this));
        myOrderInfoList.setAdapter(adapter);
    }

    private void setControlData(MyOrderInfoMD.DataBean.TrainOrderBean bean) {
        // Header fields come from the first order item only, so the list must hold at least one
        // item; an empty list throws at get(0).
        MyOrderInfoMD.DataBean.TrainOrderBean.OrderItemsBean orderItem = bean.getOrder_items().get(0);
        try {
            // Times are split on a space into date and time parts; a value "D T" gives D for the
            // date view and T for the time view.
            String[] start_time = orderItem.getStart_time().split(" ");
            String[] end_time = orderItem.getEnd_time().split(" ");
            Utils.setControlText(headerTrainBeginDate, start_time[0], "");
            Utils.setControlText(headerTrainFinishDate, end_time[0], "");
            Utils.setControlText(headerTrainBeginTime, start_time[1], "");
            Utils.setControlText(headerTrainFinishTime, end_time[1], "");
        } catch (Exception e) {
            // If a time has no space, index 1 throws after both date views are already set; the
            // exception is logged and the rest of the screen is still filled.
            Log.e("MyOrderInfoActivity", e.getMessage() + "\n" + Utils.callMethodAndLine(e));
        }
        Utils.setControlText(myOrderInfoNo, mOrderId, "");
        Utils.setControlText(headerTrainBeginStation, orderItem.getFrom_station_name(), "");
        Utils.setControlText(headerTrainFinishStation, orderItem.getTo_station_name(), "");
        Utils.setControlText(headerTrainNumber, orderItem.getStation_train_code(), "");
        // updated_at is in seconds and Date wants milliseconds: 1500 becomes 1,500,000 ms.
        Utils.setControlText(myOrderInfoTime, CalendarUtil.getInstance().getStandardFormat(new Date(bean.getUpdated_at() * 1000L)), "");
        // Kept in a field because the pay click passes this formatted string on as the "price"
        // extra.
        mTotalPrice = "￥" + Utils.getPriceFormat(bean.getTotal_fee());
        Utils.setControlText(myOrderInfoTotal, mTotalPrice, "");
        // 订单状态变色
        initOrderState(bean.getStatus());

        adapter.setData(bean.getOrder_items());
        // Posted so the scroll runs after the new list items are laid out; scrolling at once would
        // use the old content height.
        myOrderInfoSv.post(new Runnable() {
            @Override
            public void run() {
                myOrderInfoSv.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    private void initOrderState(int status) {
        // A status outside 1–3 gives null text and skips every case, so the colour stays as it
        // was.
        myOrderInfoState.setText(mOrderType.get(status));
        switch (status) {
            case 1:
                myOrderInfoState.setTextColor(getResources().getColor(R.color.textOrange));
                break;
            case 2:
                myOrderInfoState.setTextColor(getResources().getColor(R.color.textGreen));
                break;
            case 3:
                myOrderInfoState.setTextColor(getResources().getColor(R.color.textRed));
                break;
        }
    }

    private void initListener() {
        myOrderInfoAgain.setVisibility(View.VISIBLE);
        adapter.setItemClick(new MyOrderInfoAdapter.OnItemClickListener() {
            @Override
            public void onClick(int status, boolean isSelect, MyOrderInfoMD.DataBean.TrainOrderBean.OrderItemsBean bean) {
                myOrderInfoTakeTicket.setVisibility(View.GONE);
                myOrderInfoPay.setVisibility(View.GONE);
                myOrderInfoRefund.setVisibility(View.GONE);
                if (isSelect) {
                    cancel();
                } else {
                    mSelectBean = bean;
                    setButtonStatus(status);
                }
            }
        });
        myOrderRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
    }

    /**
     * Item statuses: 1 shows pay; 2, 3 and 6 poll; 4, 8 and 10 report failure; 5 shows the pickup
     * number and refund; 7 and 9 report a refund. Any other value changes nothing.
     */
    public void setButtonStatus(int status) {
        switch (status) {
            case 1:
                myOrderInfoPay.setVisibility(View.VISIBLE);
                break;
            case 2:
            case 3:
            case 6:
                // 状态未锁定,继续请求更新订单状态
                startAutoLoad();
                break;
            case 4:
            case 8:
            case 10:
                showSnackbar("操作失败，详情请拨打电话咨询", true);
                stopAutoLoad();
                break;
            case 5:
                // Reads mSelectBean, which the item click sets just before calling this method.
                Utils.setControlText(myOrderInfoTakeTicket, "取票号:" + mSelectBean.getOrder_official_no(), "");
                myOrderInfoTakeTicket.setVisibility(View.VISIBLE);
                stopAutoLoad();
                myOrderInfoRefund.setVisibility(View.VISIBLE);
                showSnackbar("购票成功，详情请拨打电话咨询", false);
                break;
            case 7:
            case 9:
                showSnackbar("退款成功，详情请拨打电话咨询", true);
                stopAutoLoad();
                break;
        }
    }

    /**
     * A new Snackbar is built only while mSnackbar is null, and the dismiss callback is attached
     * only then. A later call that finds one already showing just replaces its text. hideSnackBar
     * nulls the field, so the next message builds a fresh one with its own isAutoCancel.
     */
    private void showSnackbar(String string, boolean isAutoCancel) {
        if (mSnackbar == null) {
            mSnackbar = Snackbar.make(getWindow().getDecorView(), string, Snackbar.LENGTH_INDEFINITE);
            mSnackbar.setAction("咨询", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:000-00000000"));
                    startActivity(intent);
                }
            });
            // When auto-cancel is set, dismissal runs cancel(), which clears the selection and
            // hides the action buttons.
            if (isAutoCancel) {
                mSnackbar.setCallback(new Snackbar.Callback() {
                    @Override
                    public void onDismissed(Snackbar snackbar, int event) {
                        cancel();
                    }
                });
            }
        }
        if (!mSnackbar.isShown()) {
            mSnackbar.show();
            // 五秒后自动消失; a snackbar shown later in the meantime keeps its own five seconds
            final Snackbar shown = mSnackbar;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The identity check stops this delayed hide from closing a newer Snackbar
                    // built after the old one was hidden.
                    if (mSnackbar == shown) hideSnackBar();
                }
            }, 5000);
        } else {
            mSnackbar.setText(string);
        }
    }

    /**
     * 每隔5秒更新订单状态，在收到具体订单状态后停止。
     */
    private void startAutoLoad() {
        // Cancels any running task first, so repeated calls never stack more than one polling
        // task.
        stopAutoLoad();
        if (timer == null) {
            timer = new Timer();
        }
        if (task == null) {
            // A fresh task is needed each time, because stopAutoLoad nulls the cancelled one and a
            // cancelled TimerTask cannot be scheduled again.
            task = new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(0);
                }
            };
        }
        // First tick after 5000 ms, then every 5000 ms until stopAutoLoad.
        timer.schedule(task, 5000, 5000);
    }

    private void stopAutoLoad() {
        if (task != null) {
            task.cancel();
            timer.purge();
            // Nulling the task is what lets startAutoLoad build a new one; the Timer thread itself
            // keeps running until finish or onDestroy.
            task = null;
        }
    }

    private void getData() {
        showLoadingDialog("加载中");
        // Runs before each request, so every reload, polling ticks included, clears the selection
        // and the action buttons. The status buttons come back only after the user picks an item
        // again.
        cancel();
        MyApp.getmDataEngine().getMyOrderInfo(mOrderId, MyApp.getToken(), new UICallbackListener<MyOrderInfoMD.DataBean>() {
            @Override
            public void onSuccess(MyOrderInfoMD.DataBean data) {
                dismissLoadingDialog();
                setControlData(data.getTrain_order());
                notData.setVisibility(View.GONE);
                // Both outcomes close the loading dialog and stop the swipe spinner. Failure also
                // shows the empty-data view, while the previous contents stay underneath it.
                myOrderRefresh.setRefreshing(false);
            }

            @Override
            public void onFailure(int errorEvent, String message) {
                dismissLoadingDialog();
                notData.setVisibility(View.VISIBLE);
                myOrderRefresh.setRefreshing(false);
            }
        });
    }

    @Override
    public void refreshData() {
        getData();
    }

    /**
     * Refunds only the selected item, sending its id as a one-element list.
     */
    private void refund() {
        ArrayList<String> ids = new ArrayList<>();
        ids.add(mSelectBean.getId() + "");
        // Hidden before the request, so the same item cannot be sent twice while the call is
        // pending.
        myOrderInfoRefund.setVisibility(View.GONE);
        MyApp.getmDataEngine().orderRefund(MyApp.getUid(), MyApp.getToken(), mOrderId, ids, new UICallbackListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                // Only a response whose code is exactly "2000" counts as success and reloads the
                // order; any other code, or a missing one, shows the failure toast.
                if (!TextUtils.isEmpty(data.optString("code")) && data.optString("code", "").equals("2000")) {
                    Toast.makeText(MyOrderInfoActivity.this, "操作成功", Toast.LENGTH_SHORT).show();
                    getData();
                } else {
                    Toast.makeText(MyOrderInfoActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int errorEvent, String message) {
                Toast.makeText(MyOrderInfoActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 取消操作，清除警告
     */
    private void cancel() {
        // Resets the selection and the pay, refund and delete buttons. The take-ticket text is
        // left as it is; item clicks hide it.
        hideSnackBar();
        adapter.cleanSelect();
        myOrderInfoPay.setVisibility(View.GONE);
        myOrderInfoRefund.setVisibility(View.GONE);
        myOrderInfoDelete.setVisibility(View.GONE);
    }

    private void hideSnackBar() {
        if (mSnackbar != null && mSnackbar.isShown()) {
            mSnackbar.dismiss();
            // Nulling the field makes the next showSnackbar build a new Snackbar instead of
            // reusing this one.
            mSnackbar = null;
        }
    }

    /**
     * Reached both from the back layout and from the again button. It stops polling and ends the
     * Timer thread; nulling the timer makes a later onDestroy skip it.
     */
    @Override
    @OnClick(R.id.layoutGoBack)
    public void finish() {
        super.finish();
        stopAutoLoad();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * A screen destroyed without finish(), as on rotation, stops polling and ends the Timer thread
     * too. The new screen's reload starts polling again.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopAutoLoad();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Every bound button comes here. The delete button has no case, so clicking it does nothing.
     */
    @Override
    @OnClick({R.id.my_order_info_again, R.id.my_order_info_pay, R.id.my_order_info_refund,
            R.id.my_order_info_cancel, R.id.my_order_info_delete})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.my_order_info_pay:
                // The pay screen gets the order id, the selected item's passenger name and the
                // formatted total. Request code 257 is not checked in onActivityResult.
                intent.setClass(this, SelectPayActivity.class)
                        .putExtra("order_id", mOrderId)
                        .putExtra("name", mSelectBean.getPassenger_name())
                        .putExtra("price", mTotalPrice);
                startActivityForResult(intent, 257);
                break;
            case R.id.my_order_info_refund:
                refund();
                break;
            case R.id.my_order_info_again:
                // Result code 123 tells the caller that the user chose the again action before
                // this screen closes.
                setResult(123);
                finish();
                break;
            case R.id.my_order_info_cancel:
                cancel();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so a PAY_RESULT from any request reloads the order.
        if (resultCode == SelectPayActivity.PAY_RESULT) {
            getData();
        }
    }
}
