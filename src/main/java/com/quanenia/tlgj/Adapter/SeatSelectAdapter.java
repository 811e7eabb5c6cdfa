/*
 * Lists the seat classes of a ticket result in a RecyclerView, each row showing the seat name, a ￥
 * price and the number of tickets left. Rows with tickets left show an arrow and, once
 * setClickTicket has supplied a listener, report taps on the row body through OnClickTicket. Taps
 * on the online and offline buttons are reported on every row. The Click class turns the tapped
 * view's id into the online flag, and passes that flag, the position and the holder. lastHolder is
 * shared by all Click instances of one adapter, to track which row's detail panel was last
 * toggled.
 */
package com.quanenia.tlgj.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanenia.tlgj.R;
import com.dorsatec.model.business.DataMD.SurplusTicketMD;
import com.dorsatec.model.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class SeatSelectAdapter extends RecyclerView.Adapter<SeatSelectAdapter.ViewHolder> {
    private final Context context;
    /**
     * Replaced by setData without a copy; getItemCount treats null as empty.
     */
    private List<SurplusTicketMD.DataBean.TicketsBean.SeatsBean> data;
    private OnClickTicket listener;
    /**
     * Holder whose detail panel showContent last toggled; it is read to collapse that panel when
     * another row opens.
     */
    private ViewHolder lastHolder;

    public SeatSelectAdapter(Context context){
        this.context = context;
        data = new ArrayList<>();
    }
    public void setData(List<SurplusTicketMD.DataBean.TicketsBean.SeatsBean> data){
        this.data = data;
        notifyDataSetChanged();
    }
    public List<SurplusTicketMD.DataBean.TicketsBean.SeatsBean> getData(){
        return data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout_ attributes of the XML root are dropped and
        // RecyclerView gives the row the layout manager's default params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_seat_select,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        SurplusTicketMD.DataBean.TicketsBean.SeatsBean md = data.get(position);
        Utils.setControlText(holder.item_seat_select_type,md.getSeat_name(),"");
        Utils.setControlText(holder.item_seat_select_price,"￥"+ Utils.getPriceFormat(md.getPrice()),"");
        Utils.setControlText(holder.item_seat_select_count,md.getLeft_number()+"","无票");

        // Adds the counter 张 unless the text already holds it or reads 无票 (no tickets); for
        // example, a left number of 12 is shown as 12张.
        if(!holder.item_seat_select_count.getText().toString().contains("张") &&
                !holder.item_seat_select_count.getText().toString().contains("无票")){
            holder.item_seat_select_count.setText(holder.item_seat_select_count.getText().toString()+"张");
        }
        // The count comes from the shown text through Utils.getNumber, not from md; parseInt
        // throws NumberFormatException if that result is not an integer.
        int count = Integer.parseInt(Utils.getNumber(holder.item_seat_select_count.getText().toString()));

        // A count of 0 hides the arrow and clears the content click; a count above 0 shows the
        // arrow and sets the click once setClickTicket was called. Both are set each time, as a
        // recycled holder may have shown the other kind of row.
        if(count>0){
            holder.item_seat_select_arrows.setVisibility(View.VISIBLE);
            holder.item_seat_select_content.setOnClickListener(listener!=null? new Click(holder,position) : null);
        }else{
            holder.item_seat_select_arrows.setVisibility(View.GONE);
            holder.item_seat_select_content.setOnClickListener(null);
        }

        // The online and offline buttons get listeners whatever the count; with no listener, they
        // keep any listener from an earlier bind of the same holder.
        if(listener!=null){
            holder.item_seat_select_online.setOnClickListener(new Click(holder,position));
            holder.item_seat_select_offline.setOnClickListener(new Click(holder,position));
        }
    }
    /**
     * Rows bound before the first call have no click listeners until they are rebound. Click reads
     * this field at tap time, so a later replacement reaches rows already shown.
     */
    public void setClickTicket(OnClickTicket listener){
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as 0 rows.
        return data==null? 0:data.size();
    }

    /**
     * Finds the row views once at creation; item_seat_select_more is the detail panel that
     * showContent toggles.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{

        public View rootView;
        public TextView item_seat_select_type;
        public TextView item_seat_select_price;
        public TextView item_seat_select_count;
        public ImageView item_seat_select_arrows;
        public LinearLayout item_seat_select_content;
        public LinearLayout item_seat_select_more;
        public TextView item_seat_select_online;
        public TextView item_seat_select_offline;
        public ViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.item_seat_select_type = (TextView) rootView.findViewById(R.id.item_seat_select_type);
            this.item_seat_select_price = (TextView) rootView.findViewById(R.id.item_seat_select_price);
            this.item_seat_select_count = (TextView) rootView.findViewById(R.id.item_seat_select_count);
            this.item_seat_select_arrows = (ImageView) rootView.findViewById(R.id.item_seat_select_arrows);
            this.item_seat_select_content = (LinearLayout) rootView.findViewById(R.id.item_seat_select_content);
            this.item_seat_select_more = (LinearLayout) rootView.findViewById(R.id.item_seat_select_more);
            this.item_seat_select_online = (TextView) rootView.findViewById(R.id.item_seat_select_online);
            this.item_seat_select_offline = (TextView) rootView.findViewById(R.id.item_seat_select_offline);
        }
    }
    /**
     * isOnline is true for the row body and the online button and false for the offline button;
     * the holder is passed so the receiver can change that row's views.
     */
    public interface OnClickTicket{
        void onClickTicket(boolean isOnline, int position, ViewHolder holder);
    }

    /**
     * Holds the holder and the position from bind time; each bind creates new instances for each
     * view it wires.
     */
    private class Click implements View.OnClickListener{
        private final ViewHolder holder;
        private final int position;

        public Click(ViewHolder holder,int position){
            this.holder = holder;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Views with other ids are ignored.
            switch (v.getId()){
                case R.id.item_seat_select_content:
                    listener.onClickTicket(true,position,holder);
                    break;
                case R.id.item_seat_select_online:
                    listener.onClickTicket(true,position,holder);
                    break;
                case R.id.item_seat_select_offline:
                    listener.onClickTicket(false,position,holder);
                    break;
            }
        }
        // toggles this row's detail panel and collapses the previously expanded one
        private void showContent(){
            if(holder.item_seat_select_more.getVisibility()==View.VISIBLE){
                holder.item_seat_select_more.setVisibility(View.GONE);
                holder.item_seat_select_arrows.setImageResource(R.mipmap.ic_to_down);
            }else{
                holder.item_seat_select_more.setVisibility(View.VISIBLE);
                holder.item_seat_select_arrows.setImageResource(R.mipmap.ic_to_up);
            }
            // Comparing hash codes skips the holder just toggled, so tapping the same row twice
            // opens and then closes its panel instead of collapsing it straight away.
            if(lastHolder!=null && lastHolder.hashCode()!=holder.hashCode() && lastHolder.item_seat_select_more.getVisibility()==View.VISIBLE){
                lastHolder.item_seat_select_more.setVisibility(View.GONE);
                lastHolder.item_seat_select_arrows.setImageResource(R.mipmap.ic_to_down);
            }
            // Set even when the panel was just closed; the check above only collapses lastHolder
            // when its panel is visible, so a closed one is left alone.
            lastHolder = holder;
        }
    }
}
