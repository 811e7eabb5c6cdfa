/*
 * Lists the stops of one train as RecyclerView rows, showing stop number, station, arrival and
 * departure times, mileage and how long the train waits. setStation stores the start and finish
 * station names, and onBindViewHolder compares each stop's name with them so those two rows are
 * drawn in the theme color. Data arrives through setData, and row clicks go through AdapterPort
 * with whatever listener was set.
 */
package com.quanenia.tlgj.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanenia.tlgj.R;
import com.dorsatec.model.business.DataMD.StayMD;
import com.dorsatec.model.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class StayAdapter extends RecyclerView.Adapter<StayAdapter.ViewHolder> {
    private Context context;
    private List<StayMD.DataBean.StayStationsBean> data;
    private AdapterPort.OnItemClick listener;
    /**
     * Both names stay null until setStation is called; equals(null) is false, so then no row is
     * highlighted.
     */
    private String startStation;
    private String finishStation;

    public StayAdapter(Context context) {
        this.context = context;
        data = new ArrayList<>();
    }

    /**
     * Should come before setData, which triggers the redraw where these names are compared; a
     * later call changes no row already on screen until the next bind.
     */
    public void setStation(String startStation, String finishStation) {
        this.startStation = startStation;
        this.finishStation = finishStation;
    }

    /**
     * Keeps the given list, not a copy, and redraws all rows; a null list would make getItemCount
     * throw.
     */
    public void setData(List<StayMD.DataBean.StayStationsBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setOnItemClick(AdapterPort.OnItemClick listener) {
        this.listener = listener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_stay_info, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // The position must be within the current list; it comes from RecyclerView, which asks
        // only up to getItemCount.
        StayMD.DataBean.StayStationsBean itemData = data.get(i);

        // Row click handling is delegated to AdapterPort with the shared listener and this stop's
        // data.
        AdapterPort.getInstance().bindClickListener(listener, viewHolder, i, itemData);


        //参数赋值
        Utils.setControlText(viewHolder.item_stay_no, itemData.getStay_staion_id() + "", "");
        Utils.setControlText(viewHolder.item_stay_station, itemData.getStation_name(), "");
        Utils.setControlText(viewHolder.item_stay_finish_time, itemData.getArrived_time(), "");
        Utils.setControlText(viewHolder.item_stay_start_time, itemData.getLeave_time(), "");
        Utils.setControlText(viewHolder.item_stay_mileage, itemData.getMileage(), "");
        // A "-" wait time is shown as is; any other value gets the minutes suffix, so "5" becomes
        // "5分钟". A null stay time would throw here, and nothing in this method catches it.
        if (itemData.getStay_time().equals("-")) {
            Utils.setControlText(viewHolder.item_stay_stop_time, itemData.getStay_time(), "");
        } else {
            Utils.setControlText(viewHolder.item_stay_stop_time, itemData.getStay_time() + "分钟", "");
        }

        // Matching is exact string equality on the station name. Either endpoint turns all six
        // cells of the row to the theme color; other stops take the layout's color again, as a
        // recycled row may have shown an endpoint.
        int color = context.getResources().getColor(itemData.getStation_name().equals(startStation) || itemData.getStation_name().equals(finishStation) //判断是始发和终点站
                ? R.color.theme : R.color.textBlack);
        viewHolder.item_stay_no.setTextColor(color);
        viewHolder.item_stay_station.setTextColor(color);
        viewHolder.item_stay_finish_time.setTextColor(color);
        viewHolder.item_stay_start_time.setTextColor(color);
        viewHolder.item_stay_mileage.setTextColor(color);
        viewHolder.item_stay_stop_time.setTextColor(color);


    }

    @Override
    public int getItemCount() {
        // Counts the list from the last setData, or 0 before it.
        return data.size();
    }


    /**
     * Caches the six text cells of one stop row so binding needs no further lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView item_stay_no;
        public TextView item_stay_start_time;
        public TextView item_stay_stop_time;
        public TextView item_stay_finish_time;
        public TextView item_stay_station;
        public TextView item_stay_mileage;

        public ViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            item_stay_no = (TextView) itemView.findViewById(R.id.item_stay_no);
            item_stay_station = (TextView) itemView.findViewById(R.id.item_stay_station);
            item_stay_start_time = (TextView) itemView.findViewById(R.id.item_stay_start_time);
            item_stay_finish_time = (TextView) itemView.findViewById(R.id.item_stay_finish_time);
            item_stay_mileage = (TextView) itemView.findViewById(R.id.item_stay_mileage);
            item_stay_stop_time = (TextView) itemView.findViewById(R.id.item_stay_stop_time);

        }

    }
}
