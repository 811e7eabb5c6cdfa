/*
 * Lists station names as rows; tapping a name opens WaitInfoActivity for that station. Each bind
 * sets the name text, passes the row to AdapterPort with the shared listener, and puts a fresh
 * click handler on the name view. The station's name and code travel to the new screen as Intent
 * extras.
 */
package com.quanenia.tlgj.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanenia.tlgj.Activity.User.WaitTrain.WaitInfoActivity;
import com.quanenia.tlgj.R;
import com.dorsatec.model.business.DataMD.WaitSiteMD;
import com.dorsatec.model.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class WaitSiteAdapter extends RecyclerView.Adapter<WaitSiteAdapter.ViewHolder> {
    private Context context;
    private List<WaitSiteMD.DataBean.StationWaitingsBean> data;
    private AdapterPort.OnItemClick listener;

    public WaitSiteAdapter(Context context) {
        this.context = context;
        data = new ArrayList<>();
    }

    public void setData(List<WaitSiteMD.DataBean.StationWaitingsBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setOnItemClick(AdapterPort.OnItemClick listener) {
        this.listener = listener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_wait_site, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // The generic row click comes from AdapterPort, while the name view gets its own handler
        // below.
        AdapterPort.getInstance().bindClickListener(listener,viewHolder,i,data.get(i));

        // Final so the anonymous click handler can capture this row's station.
        final WaitSiteMD.DataBean.StationWaitingsBean itemData = data.get(i);
        Utils.setControlText(viewHolder.item_wait_site, itemData.getStation_name(),"");
        // A new handler is set on every bind, replacing the one from the row's earlier use, so a
        // recycled row opens the station it now shows.
        viewHolder.item_wait_site.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WaitInfoActivity.class);
                // The station name goes in under "title" and its code under "train".
                intent.putExtra("title", itemData.getStation_name());
                intent.putExtra("train", itemData.getStation_code());

                context.startActivity(intent);
            }
        });


    }

    @Override
    public int getItemCount() {
        // Size of the list from the last setData, or 0 before any data arrives.
        return data.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        public View rootView;
        public TextView item_wait_site;
        public ViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            item_wait_site = (TextView) itemView.findViewById(R.id.item_wait_site);
        }

    }
}
