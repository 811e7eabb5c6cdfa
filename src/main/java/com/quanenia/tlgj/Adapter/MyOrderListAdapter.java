/*
 * Shows a page of the user's orders, one item_my_order_list row per order, with its number, ticket
 * count, departure date and times, stations and train code. Every route field comes from the first
 * entry of the order's items, and the count is the size of that item list. Clicks are wired
 * through AdapterPort for each bound row, together with its position and bean. setData replaces
 * the list and addData appends to it, and each is followed by a full redraw.
 */
package com.quanenia.tlgj.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanenia.tlgj.R;
import com.dorsatec.model.business.DataMD.MyOrderListMD;
import com.dorsatec.model.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class MyOrderListAdapter extends RecyclerView.Adapter<MyOrderListAdapter.ViewHolder> {
    private Context                   context;
    private List<MyOrderListMD.DataBean.ContentBean> data;
    private AdapterPort.OnItemClick   listener;// 点击事件监听器

    /**
     * Starts with an empty list, so getItemCount returns 0 before the first setData.
     */
    public MyOrderListAdapter(Context context) {
        this.context = context;
        data = new ArrayList<>();
    }

    public void setData(List<MyOrderListMD.DataBean.ContentBean> data_) {
        data = data_;
        notifyDataSetChanged();
    }
    /**
     * Appends only when a list is held; when data is null the call does nothing. The new entries
     * go into the same list object that setData received and that getData hands out.
     */
    public void addData(List<MyOrderListMD.DataBean.ContentBean> data_) {
        if (data != null) {
            data.addAll(data_);
            notifyDataSetChanged();
        }
    }
    /**
     * Returns the adapter's own list, not a copy.
     */
    public List<MyOrderListMD.DataBean.ContentBean> getData() {
        return data;
    }

    public void setOnItemClick(AdapterPort.OnItemClick listener_) {
        listener = listener_;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_order_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // AdapterPort receives the listener value held at this moment, with this row's holder,
        // position and bean. A later setOnItemClick does not change the value already passed.
        AdapterPort.getInstance().bindClickListener(listener, holder, position, data.get(position));
        MyOrderListMD.DataBean.ContentBean bean = data.get(position);
        // Item 0 is taken outside the try, so an order whose item list is empty throws here.
        MyOrderListMD.DataBean.ContentBean.OrderItemsBean  orderItem = bean.getOrder_items().get(0);
        try {
            // Start and end values are split on a space, so a value "A B" gives ["A", "B"]. Index
            // 1 fills the time views, and index 0 of the start fills the date. A value with no
            // space, or a null time, throws inside the try. The error is logged, and the time and
            // date views keep whatever text the recycled row showed.
            String[] start_time = orderItem.getStart_time().split(" ");
            String[] end_time = orderItem.getEnd_time().split(" ");
            Utils.setControlText(holder.header_train_begin_time, start_time[1], "");
            Utils.setControlText(holder.header_train_finish_time, end_time[1], "");
            Utils.setControlText(holder.my_order_list_time, start_time[0], "");
        } catch (Exception e) {
            Log.e("MyOrderInfoActivity", e.getMessage() + "\n" + Utils.callMethodAndLine(e));
        }
        // Prefixing an empty string turns the order number into text whatever its type. For an
        // order with three items, the count reads "3张".
        Utils.setControlText(holder.my_order_list_no, "" + bean.getOrder_no(), "");
        Utils.setControlText(holder.header_train_begin_station, orderItem.getFrom_station_name(), "");
        Utils.setControlText(holder.header_train_finish_station, orderItem.getTo_station_name(), "");
        Utils.setControlText(holder.header_train_number, orderItem.getStation_train_code(), "");
        Utils.setControlText(holder.my_order_list_count, bean.getOrder_items().size() + "张", "");
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView my_order_list_no;
        public TextView my_order_list_count;
        public TextView my_order_list_time;

        public TextView header_train_begin_station;
        public TextView header_train_begin_time;
        public TextView header_train_begin_date;

        public TextView header_train_number;
        public TextView header_train_duration;
        public LinearLayout train_stay_info;

        public TextView header_train_finish_station;
        public TextView header_train_finish_time;
        public TextView header_train_finish_date;

        public LinearLayout header_train_ll;
        public TextView my_order_list_state;

        public ViewHolder(View pRootView) {
            super(pRootView);
            rootView = pRootView;
            my_order_list_no = (TextView) rootView.findViewById(R.id.my_order_list_no);
            my_order_list_count = (TextView) rootView.findViewById(R.id.my_order_list_count);
            my_order_list_time =(TextView) rootView.findViewById(R.id.my_order_list_time);

            header_train_begin_station = (TextView) rootView.findViewById(R.id.header_train_begin_station);
            header_train_begin_time = (TextView) rootView.findViewById(R.id.header_train_begin_time);
            header_train_begin_date = (TextView) rootView.findViewById(R.id.header_train_begin_date);

            header_train_number = (TextView) rootView.findViewById(R.id.header_train_number);
            header_train_duration = (TextView) rootView.findViewById(R.id.header_train_duration);
            train_stay_info = (LinearLayout) rootView.findViewById(R.id.train_stay_info);

            header_train_finish_station = (TextView) rootView.findViewById(R.id.header_train_finish_station);
            header_train_finish_time = (TextView) rootView.findViewById(R.id.header_train_finish_time);
            header_train_finish_date = (TextView) rootView.findViewById(R.id.header_train_finish_date);

            header_train_ll = (LinearLayout) rootView.findViewById(R.id.header_train_ll);

            my_order_list_state = (TextView) rootView.findViewById(R.id.my_order_list_state);
            // The date and duration views are hidden once, when the holder is made, so rows show
            // only times and stations.
            header_train_begin_date.setVisibility(View.GONE);
            header_train_finish_date.setVisibility(View.GONE);
            header_train_duration.setVisibility(View.GONE);
        }
    }

    /**
     * Maps codes 0 to 4 to a label and colour each. Any other value, negative ones included, falls
     * to the default label in pink.
     */
    private void setOrderState(ViewHolder holder, int state) {


        switch (state) {
            case 0:
                holder.my_order_list_state.setText("订单成功");
                holder.my_order_list_state.setTextColor(context.getResources().getColor(R.color.textGreen));
                break;
            case 1:
                holder.my_order_list_state.setText("订单失效");
                holder.my_order_list_state.setTextColor(context.getResources().getColor(R.color.textRed));
                break;
            case 2:
                holder.my_order_list_state.setText("待付款");
                holder.my_order_list_state.setTextColor(context.getResources().getColor(R.color.textOrange));
                break;
            case 3:
                holder.my_order_list_state.setText("退票中");
                holder.my_order_list_state.setTextColor(context.getResources().getColor(R.color.colorBlue2));
                break;
            case 4:
                holder.my_order_list_state.setText("已退票");
                holder.my_order_list_state.setTextColor(context.getResources().getColor(R.color.textBlack));
                break;
            default:
                holder.my_order_list_state.setText("已取消");
                holder.my_order_list_state.setTextColor(context.getResources().getColor(R.color.textPink));
                break;
        }
    }
}
