/*
 * Lists the tickets of one train order, showing each passenger's name, ID, seat, price and a
 * coloured status, and keeps one row marked as selected. onBindViewHolder and the OnClick listener
 * share selection state through mLastPosition, the selected position, and mlastHolder, the holder
 * carrying the border. If the selected position is bound while no holder is marked, the adapter
 * clicks that row itself. This way the row at position 0 is selected and reported to the listener
 * without a tap. cleanSelect clears the mark, after which the next bind of mLastPosition selects
 * it again.
 */
package com.quanenia.tlgj.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanenia.tlgj.R;
import com.dorsatec.model.business.DataMD.MyOrderInfoMD;
import com.dorsatec.model.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyOrderInfoAdapter extends RecyclerView.Adapter<MyOrderInfoAdapter.ViewHolder> {

    /**
     * Position of the selected row. It starts at 0, and each click replaces it with the clicked
     * row's position.
     */
    private int mLastPosition = 0;

    /**
     * Receives the clicked ticket's status and its bean, and whether the tap landed on the holder
     * that was already marked.
     */
    public interface OnItemClickListener {
        void onClick(int status, boolean isTheSameHolder, MyOrderInfoMD.DataBean.TrainOrderBean.OrderItemsBean bean);
    }

    private OnItemClickListener mListener;

    private Context         context;
    private List<MyOrderInfoMD.DataBean.TrainOrderBean.OrderItemsBean> data;
    private ViewHolder      mlastHolder;
    private ArrayList<String> mCheckIndex;
    /**
     * Maps status codes 1 to 10 to labels. setState reads it, and get returns null for a code
     * without an entry.
     */
    private HashMap<Integer, String> mStateMap;

    public MyOrderInfoAdapter(Context context) {
        this.context = context;
        data = new ArrayList<>();
        mCheckIndex = new ArrayList<>();
        initState();
    }

    private void initState() {
        mStateMap = new HashMap<>();
        mStateMap.put(1, "等待支付");
        mStateMap.put(2, "付款成功");
        mStateMap.put(3, "正在购票");
        mStateMap.put(4, "购票失败");
        mStateMap.put(5, "购票成功");
        mStateMap.put(6, "正在退票");
        mStateMap.put(7, "退票成功");
        mStateMap.put(8, "退票失败");
        mStateMap.put(9, "退款成功");
        mStateMap.put(10, "退款失败");
    }

    public void setData(List<MyOrderInfoMD.DataBean.TrainOrderBean.OrderItemsBean> data_) {
        data = data_;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_order_info, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Returns the adapter's own list, not a copy, so edits made by the caller are seen here.
     */
    public ArrayList<String> getCheckIndex() {
        return mCheckIndex;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final MyOrderInfoMD.DataBean.TrainOrderBean.OrderItemsBean bean = data.get(position);
        Utils.setControlText(holder.name, bean.getPassenger_name(), "");
        Utils.setControlText(holder.id, bean.getPassenger_id_type(), "");
        Utils.setControlText(holder.id_code, bean.getPassenger_id_no(), "");
        Utils.setControlText(holder.seat, bean.getSeat_name(), "");
        Utils.setControlText(holder.price, "￥" + Utils.getPriceFormat(bean.getTicket_fee()), "");
        Utils.setControlText(holder.ticket_code, bean.getTicket_no(), "");
        Utils.setControlText(holder.ticket_seat, bean.getSeat_place(), "");
        setState(holder, bean.getOrder_status());
        // The listener keeps the position, holder, bean and status of this bind. When the holder
        // is rebound to another row, a new listener replaces it.
        holder.itemView.setOnClickListener(new OnClick(position, holder, bean, bean.getOrder_status()));
        // The border follows the selected row: the holder bound to it becomes mlastHolder, and a
        // holder bound to any other row is reset to white.
        if (position == mLastPosition && mlastHolder != null) {
            mlastHolder = holder;
            holder.rootView.setBackgroundResource(R.drawable.btn_style_theme_border);
        } else {
            holder.rootView.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
        }
        // Reached only while nothing is marked, for example on the first bind. The branch above
        // has just painted the row white. callOnClick then runs OnClick.onClick, which draws the
        // border, stores this holder and calls the listener with isTheSameHolder false.
        if (position == mLastPosition && mlastHolder == null) {
            holder.itemView.callOnClick();
        }
    }

    class OnClick implements View.OnClickListener {
        private ViewHolder holder;
        private int status;
        private int position;
        private MyOrderInfoMD.DataBean.TrainOrderBean.OrderItemsBean bean;

        public OnClick(int position, ViewHolder holder,
                       MyOrderInfoMD.DataBean.TrainOrderBean.OrderItemsBean bean, int status) {
            this.position = position;
            this.holder = holder;
            this.bean = bean;
            this.status = status;
        }

        @Override
        public void onClick(View v) {
            mLastPosition = position;
            // Compares holder objects, not positions. Bind hands mlastHolder on to the holder that
            // shows the selected row, so until that row is bound again, its former holder still
            // counts as the same holder.
            boolean isTheSameHolder = mlastHolder == holder;
            // The previous holder is turned white only when it differs from this one. Tapping the
            // marked row again keeps its border and reports isTheSameHolder as true.
            if (mlastHolder != null && !isTheSameHolder) {
                mlastHolder.rootView.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
            }
            holder.rootView.setBackgroundResource(R.drawable.btn_style_theme_border);
            mlastHolder = holder;
            if (mListener != null) {
                mListener.onClick(status, isTheSameHolder, bean);
            }
        }
    }

    /**
     * Hides the ticket details first because holders are recycled, then sets the label from
     * mStateMap and a colour by code. Code 5 has no break, so it shows the ticket details and also
     * takes the green of code 2. Codes outside 1 to 10 leave the colour the holder had before.
     */
    private void setState(ViewHolder holder, int status) {
        holder.ticket_info.setVisibility(View.GONE);
        holder.state.setText(mStateMap.get(status));
        switch (status) {
            case 5:
                holder.ticket_info.setVisibility(View.VISIBLE);
            case 2:
                holder.state.setTextColor(context.getResources().getColor(R.color.textGreen));
                break;
            case 1:
            case 3:
            case 6:
                holder.state.setTextColor(context.getResources().getColor(R.color.textOrange));
                break;
            case 4:
            case 8:
            case 10:
                holder.state.setTextColor(context.getResources().getColor(R.color.textRed));
                break;
            case 7:
            case 9:
                holder.state.setTextColor(context.getResources().getColor(R.color.textBlue));
                break;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout rootView;

        public TextView name;
        public TextView state;
        public TextView id;

        public TextView id_code;
        public TextView seat;
        public TextView price;
        public LinearLayout ticket_info;
        public TextView ticket_code;
        public TextView ticket_seat;

        public ViewHolder(View rootView) {
            super(rootView);
            // This rootView is the inner item_my_order_info_ll layout, not the row view passed in.
            // The border and the white background are drawn on it.
            this.rootView = (LinearLayout) rootView.findViewById(R.id.item_my_order_info_ll);
            this.ticket_info = (LinearLayout) rootView.findViewById(R.id.item_my_order_info_ticket_info);

            this.name = (TextView) rootView.findViewById(R.id.item_my_order_info_name);
            this.state = (TextView) rootView.findViewById(R.id.item_my_order_info_state);
            this.id = (TextView) rootView.findViewById(R.id.item_my_order_info_id);
            this.id_code = (TextView) rootView.findViewById(R.id.item_my_order_info_id_code);
            this.seat = (TextView) rootView.findViewById(R.id.item_my_order_info_seat);
            this.price = (TextView) rootView.findViewById(R.id.item_my_order_info_seat_price);
            this.ticket_code = (TextView) rootView.findViewById(R.id.item_my_order_info_ticket_code);
            this.ticket_seat = (TextView) rootView.findViewById(R.id.item_my_order_info_ticket_seat);
        }
    }

    public void setItemClick(OnItemClickListener listener) {
        mListener = listener;
    }


    /**
     * Whites out the marked row and forgets its holder. mLastPosition is kept, so the next bind of
     * that position clicks it again and notifies the listener.
     */
    public void cleanSelect() {
        if (mlastHolder != null) {
            mlastHolder.rootView.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
            mlastHolder = null;
        }
    }
}
