/*
 * Shows trains with remaining seats as rows in a RecyclerView, each with its train code, departure
 * and arrival times, trip length and up to three seat types with counts left. The owning
 * SurplusTicketActivity passes the list through setData, and each bind copies one ticket into a
 * ViewHolder whose views were looked up once at inflation. Times come from the shared CalendarUtil
 * instance, which is first given the row's date, start time and duration and then read back. Any
 * exception during a bind is caught, reported with a toast and a log line, and the activity is
 * told through setNotData(0).
 */
package com.quanenia.tlgj.Adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quanenia.tlgj.Activity.User.Ticket.SurplusTicketActivity;
import com.quanenia.tlgj.R;
import com.quanenia.tlgj.Utils.CalendarUtil;
import com.dorsatec.model.business.DataMD.SurplusTicketMD;
import com.dorsatec.model.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class SiteInfoAdapter extends RecyclerView.Adapter<SiteInfoAdapter.ViewHolder> {
    /**
     * Typed as the concrete activity, not Context, because the error path in onBindViewHolder
     * calls its setNotData method.
     */
    private SurplusTicketActivity context;
    private List<SurplusTicketMD.DataBean.TicketsBean> data;
    private AdapterPort.OnItemClick listener;

    /**
     * Starts with an empty list so getItemCount returns 0 before the first setData.
     */
    public SiteInfoAdapter(SurplusTicketActivity context) {
        this.context = context;
        data = new ArrayList<>();

    }


    /**
     * Keeps the caller's list reference and redraws every row; the list must not be null, since
     * getItemCount calls size() on it.
     */
    public void setData(List<SurplusTicketMD.DataBean.TicketsBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setOnItemClick(AdapterPort.OnItemClick listener) {
        this.listener = listener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false sizes the row by the parent's layout params
        // while leaving the attach step to RecyclerView.
        View v = LayoutInflater.from(context).inflate(R.layout.item_site_info, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        try {
            SurplusTicketMD.DataBean.TicketsBean itemData = data.get(i);
            // Hands the shared listener, holder, position and ticket to AdapterPort, which does
            // the click wiring for this row.
            AdapterPort.getInstance().bindClickListener(listener, viewHolder, i, itemData);

            //车次
            Utils.setControlText(viewHolder.item_site_train_number, itemData.getStation_train_code(), "");


            // The CalendarUtil getters below take no arguments and read what this call stores in
            // the shared instance, so it must run first for each row.
            CalendarUtil.getInstance().setTicketCal(itemData.getStart_train_date(), itemData.getStart_time(), itemData.getLishi());

            //开始日期
            Utils.setControlText(viewHolder.item_site_begin_date, CalendarUtil.getInstance().getSimpleStartDateFormat(), "");
            //结束日期
            Utils.setControlText(viewHolder.item_site_finish_date, CalendarUtil.getInstance().getSimpleFinishDateFormat(), "");

            //开始时间
            Utils.setControlText(viewHolder.item_site_begin_time, CalendarUtil.getInstance().getSimpleStartTimeFormat(), "");
            //结束时间
            Utils.setControlText(viewHolder.item_site_finish_time, CalendarUtil.getInstance().getSimpleFinishTimeFormat(), "");

            //时长
            Utils.setControlText(viewHolder.item_site_duration, CalendarUtil.getInstance().getTimeText(), "");

            // INVISIBLE, not GONE, keeps the date views' space in the layout, so the times stay
            // aligned even though the dates set above are not shown.
            viewHolder.item_site_begin_date.setVisibility(View.INVISIBLE);

            viewHolder.item_site_finish_date.setVisibility(View.INVISIBLE);
            // Number of seat slots to fill, capped at three: five seat types give 3 and the fourth
            // and fifth are not shown, two give 2 and the third slot stays hidden.
            int size;
            // If getSeats returns null, the size() call below throws and the catch block handles
            // it like any other bind error.
            List<SurplusTicketMD.DataBean.TicketsBean.SeatsBean> seatsBeans = itemData.getSeats();
            if (seatsBeans.size() <= 3) {
                size = seatsBeans.size();
            } else {
                size = 3;
            }
            // Seat index s picks the first, second or third slot. A slot is made visible only when
            // a seat fills it; the slots are hidden first, so a recycled row keeps no seats of its
            // previous train.
            viewHolder.item_site_first_ll.setVisibility(View.GONE);
            viewHolder.item_site_second_ll.setVisibility(View.GONE);
            viewHolder.item_site_third_ll.setVisibility(View.GONE);
            for (int s = 0; s < size; s++) {
                SurplusTicketMD.DataBean.TicketsBean.SeatsBean itemSeat = seatsBeans.get(s);
                switch (s) {
                    case 0:
                        viewHolder.item_site_first_ll.setVisibility(View.VISIBLE);
                        //座位类型
                        Utils.setControlText(viewHolder.item_site_first_type, itemSeat.getSeat_name(), "");

                        //剩余票数
                        Utils.setControlText(viewHolder.item_site_first_num, itemSeat.getLeft_number() + "", "0");

                        break;
                    case 1:
                        viewHolder.item_site_second_ll.setVisibility(View.VISIBLE);
                        //座位类型
                        Utils.setControlText(viewHolder.item_site_second_type, itemSeat.getSeat_name(), "");

                        //剩余票数
                        Utils.setControlText(viewHolder.item_site_second_num, itemSeat.getLeft_number() + "", "0");

                        break;
                    case 2:
                        viewHolder.item_site_third_ll.setVisibility(View.VISIBLE);
                        //座位类型
                        Utils.setControlText(viewHolder.item_site_third_type, itemSeat.getSeat_name(), "");
                        //剩余票数
                        Utils.setControlText(viewHolder.item_site_third_num, itemSeat.getLeft_number() + "", "0");

                        break;

                }
            }


        } catch (Exception ex) {

            // Any failure in this bind ends here: a toast is shown, the activity is told through
            // setNotData(0), and the message is logged with the call location; getMessage() may be
            // null and then prints as "null".
            Toast.makeText(context, "程序出错了", Toast.LENGTH_SHORT).show();
            context.setNotData(0);
            Log.e("SiteInfoAdapter", ex.getMessage() + "\n" + Utils.callMethodAndLine(ex));


        }


    }

    @Override
    public int getItemCount() {
        // Reflects the list last passed to setData.
        return data.size();
    }


    /**
     * Holds the row's views, found once by id at inflation so each bind only sets text and
     * visibility.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView item_site_begin_time;
        public TextView item_site_train_number;
        public TextView item_site_duration;
        public TextView item_site_finish_time;
        public TextView item_site_begin_date;
        public TextView item_site_finish_date;

        public TextView item_site_first_type;
        public TextView item_site_first_num;
        public TextView item_site_second_type;
        public TextView item_site_second_num;
        public TextView item_site_third_type;
        public TextView item_site_third_num;
        public LinearLayout item_site_first_ll;
        public LinearLayout item_site_second_ll;
        public LinearLayout item_site_third_ll;

        public ViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            item_site_begin_time = (TextView) itemView.findViewById(R.id.item_site_begin_time);
            item_site_begin_date = (TextView) itemView.findViewById(R.id.item_site_begin_date);
            item_site_first_type = (TextView) itemView.findViewById(R.id.item_site_first_type);
            item_site_first_num = (TextView) itemView.findViewById(R.id.item_site_first_num);
            item_site_train_number = (TextView) itemView.findViewById(R.id.item_site_train_number);
            item_site_duration = (TextView) itemView.findViewById(R.id.item_site_duration);
            item_site_second_type = (TextView) itemView.findViewById(R.id.item_site_second_type);
            item_site_second_num = (TextView) itemView.findViewById(R.id.item_site_second_num);
            item_site_finish_time = (TextView) itemView.findViewById(R.id.item_site_finish_time);
            item_site_finish_date = (TextView) itemView.findViewById(R.id.item_site_finish_date);
            item_site_third_type = (TextView) itemView.findViewById(R.id.item_site_third_type);
            item_site_third_num = (TextView) itemView.findViewById(R.id.item_site_third_num);
            item_site_first_ll = (LinearLayout) itemView.findViewById(R.id.item_site_first_ll);
            item_site_second_ll = (LinearLayout) itemView.findViewById(R.id.item_site_second_ll);
            item_site_third_ll = (LinearLayout) itemView.findViewById(R.id.item_site_third_ll);

        }

    }
}
