/*
 * Lists waiting-room entries for trains at one station: train number, start and end stations,
 * arrival time, waiting place and ticket-check status. The isShowData flag gates the list; it is
 * false at first, set true by setData and settable either way through setNotData. getItemCount
 * reports 0 while the flag is off, so the RecyclerView shows no rows even if data is held.
 */
package com.quanenia.tlgj.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanenia.tlgj.R;
import com.dorsatec.model.business.DataMD.WaitInfoMD;
import com.dorsatec.model.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class WaitInfoAdapter extends RecyclerView.Adapter<WaitInfoAdapter.ViewHolder> {
    private Context context;
    private List<WaitInfoMD.DataBean.WaitingsBean> data;
    private AdapterPort.OnItemClick listener;
    /**
     * Defaults to false, so the list is empty until setData or setNotData(true).
     */
    private boolean isShowData;

    public WaitInfoAdapter(Context context) {
        this.context = context;
        data = new ArrayList<>();
    }

    /**
     * Hides or shows the held rows by changing what getItemCount reports; unlike setData it does
     * not call notifyDataSetChanged, so the RecyclerView sees the change when it next asks for the
     * count.
     */
    public void setNotData(boolean isHasData){

        isShowData = isHasData;
    }

    public void setData(List<WaitInfoMD.DataBean.WaitingsBean> data) {
        this.data = data;
        // New data always makes the list visible again, even after setNotData(false).
        isShowData = true;
        notifyDataSetChanged();
    }

    public void setOnItemClick(AdapterPort.OnItemClick listener) {
        this.listener = listener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_wait_info, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // Binds only while the flag is on, matching getItemCount, which reports no rows otherwise.
        if(isShowData)
        {
            WaitInfoMD.DataBean.WaitingsBean itemData = data.get(i);

            AdapterPort.getInstance().bindClickListener(listener,viewHolder,i,itemData);
            //车次
            Utils.setControlText(viewHolder.item_wait_info_train_num, itemData.getTrain_no(), "-");
            //始发
            Utils.setControlText(viewHolder.item_wait_info_begin, itemData.getStart_station_name(), "-");
            //终点
            Utils.setControlText(viewHolder.item_wait_info_finish, itemData.getEnd_station_name(), "-");
            Utils.setControlText(viewHolder.item_wait_info_time, itemData.getArrive_time(), "-");
            //候车室
            Utils.setControlText(viewHolder.item_wait_info_entrance, itemData.getWaiting_place(), "-");
            //检票状态
            Utils.setControlText(viewHolder.item_wait_info_state, itemData.getStatus_message(), "-");

        }



    }

    @Override
    public int getItemCount() {
        // Example: with 8 entries held and the flag off this returns 0; turning it on gives 8.
        return isShowData?data.size():0;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        public View rootView;
        public TextView item_wait_info_train_num;
        public TextView item_wait_info_begin;
        public TextView item_wait_info_finish;
        public TextView  item_wait_info_time;
        public TextView item_wait_info_entrance;
        public TextView item_wait_info_state;
        public ViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            item_wait_info_train_num = (TextView)itemView.findViewById(R.id.item_wait_info_train_num);
            item_wait_info_begin = (TextView)itemView.findViewById(R.id.item_wait_info_begin);
            item_wait_info_finish = (TextView)itemView.findViewById(R.id.item_wait_info_finish);
            item_wait_info_time = (TextView) itemView.findViewById(R.id.item_wait_info_time);
            item_wait_info_entrance = (TextView) itemView.findViewById(R.id.item_wait_info_entrance);
            item_wait_info_state = (TextView) itemView.findViewById(R.id.item_wait_info_state);

        }

    }
}
