/*
 * Feeds a list view with passenger rows, one Intent per row, whose "name", "type" and "id" extras
 * fill the row text, while one price and seat pair set through setSeatType is shown on every row.
 * The isSelect flag fixed at construction sets every row's checkbox state and is passed back to
 * callers, so they can tell which kind of list a tap came from. Row taps and checkbox changes go
 * to the OnChecked callback, whose boolean result becomes the box state; taps and long taps also
 * go to OnItemClick. Both listeners must be set before any row is tapped, as the handlers in
 * getView call them without a null check.
 */
package com.quanenia.tlgj.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanenia.tlgj.R;
import com.dorsatec.model.utils.Utils;

import java.util.ArrayList;

public class PassengerAdapter extends BaseAdapter {

    private final Context context;
    private ArrayList<Intent> data;
    private final boolean isSelect;
    /**
     * Empty until setSeatType runs; then holds the formatted price with a ￥ prefix, shared by all
     * rows.
     */
    private String price = "";
    private String seat = "";
    private OnItemClick listener;
    private OnChecked onChecked;
    /**
     * Whether row checkboxes respond to taps; defaults to true and is applied to each row in
     * getView.
     */
    private boolean click = true;
    /**
     * Holder of the row last bound in getView; it is reassigned on every call, so it only ever
     * points at the most recent row.
     */
    private ViewHolder holder;
    /**
     * Read by the checkbox listener in getView; only true outside the restore step, so only
     * changes made after binding reach onChecked.
     */
    private boolean isUserCheck;

    public PassengerAdapter(Context context, boolean isSelect) {
        this.context = context;
        this.isSelect = isSelect;
        data = new ArrayList<>();
    }

    /**
     * Formats the price through Utils.getPriceFormat and adds the ￥ prefix, then redraws so every
     * visible row shows the new price and seat.
     */
    public void setSeatType(String price,String seat){
        this.price = "￥"+Utils.getPriceFormat(price);
        this.seat = seat;
        notifyDataSetChanged();
    }

    public String getPrice(){
        return price;
    }
    public String getSeat(){
        return seat;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes the caller makes to it
     * show on the next redraw.
     */
    public void setData(ArrayList<Intent> arr) {
        data = arr;
        notifyDataSetChanged();
    }

    public ArrayList<Intent> getData() {
        return data;
    }

    @Override
    public int getCount() {
        // A null list passed to setData is replaced by an empty one here, so the count is 0
        // instead of a failure.
        if(this.data==null)this.data = new ArrayList<>();
        return this.data.size();
    }

    @Override
    public Intent getItem(int i) {
        // Returns null only when the list is empty; an index past the end of a non-empty list
        // still throws from the list.
        return this.data.isEmpty()? null : this.data.get(i);
    }

    public void setOnItemClick(OnItemClick listener){
        this.listener = listener;
    }
    public void setClickBox(boolean click){
        this.click = click;
    }
    public void setOnChecked(OnChecked onChecked){
        this.onChecked = onChecked;
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, whatever its position.
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        if(view==null){
            view = LayoutInflater.from(context).inflate(R.layout.item_passenger,null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }

        final Intent intent = this.data.get(i);
        Utils.setControlText(holder.item_passenger_name,intent.getStringExtra("name"),"");
        Utils.setControlText(holder.item_passenger_id_type,intent.getStringExtra("type"),"");
        Utils.setControlText(holder.item_passenger_id,intent.getStringExtra("id"),"");
        Utils.setControlText(holder.item_passenger_price,this.price,"未选择");
        Utils.setControlText(holder.item_passenger_seat_type,this.seat,null);

        holder.item_passenger_checkbox.setClickable(this.click);
        // suppress the checked-change callback while restoring the checkbox state
        isUserCheck = false;
        // Every row gets the same state from isSelect rather than a per-row value.
        holder.item_passenger_checkbox.setChecked(isSelect);
        isUserCheck = true;

        final CheckBox checkBox = holder.item_passenger_checkbox;
        holder.item_passenger_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the opposite of this row's box state as the requested state. The return
                // value is not used here.
                onChecked.onChecked(i,isSelect,data,!checkBox.isChecked());
                // Runs after onChecked, so the item listener sees the row after the check callback
                // has handled it.
                listener.onItemClick(i,isSelect,intent);
            }
        });
        holder.item_passenger_content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return listener.onItemLongClick(i,isSelect,intent);
            }
        });
        holder.item_passenger_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isUserCheck){
                    // The callback decides the final state, so returning the opposite of isChecked
                    // undoes the user's change. When the result differs from isChecked, this
                    // setChecked call fires the listener again with the result.
                    buttonView.setChecked(onChecked.onChecked(i,isSelect,data,isChecked));
                }
            }
        });

        return view;
    }

    /**
     * Finds the row views once per inflated row; it is stored as the view's tag so recycled views
     * skip the lookups.
     */
    public static class ViewHolder{
        public  View rootView;
        public LinearLayout item_passenger_content;
        public CheckBox item_passenger_checkbox;
        public TextView item_passenger_name;
        public TextView item_passenger_ticket_type;
        public TextView item_passenger_id_type;
        public TextView item_passenger_id;
        public TextView item_passenger_price;
        public TextView item_passenger_seat_type;
        public ViewHolder(View rootView){
            this.rootView = rootView;
            this.item_passenger_content = (LinearLayout) rootView.findViewById(R.id.item_passenger_content);
            this.item_passenger_checkbox = (CheckBox) rootView.findViewById(R.id.item_passenger_checkbox);
            this.item_passenger_name = (TextView) rootView.findViewById(R.id.item_passenger_name);
            this.item_passenger_ticket_type = (TextView) rootView.findViewById(R.id.item_passenger_ticket_type);
            this.item_passenger_id_type = (TextView) rootView.findViewById(R.id.item_passenger_id_type);
            this.item_passenger_id = (TextView) rootView.findViewById(R.id.item_passenger_id);
            this.item_passenger_price = (TextView) rootView.findViewById(R.id.item_passenger_price);
            this.item_passenger_seat_type = (TextView) rootView.findViewById(R.id.item_passenger_seat_type);
        }
    }
    /**
     * The long-click handler returns onItemLongClick's result, so returning true consumes the long
     * press.
     */
    public interface OnItemClick{
        void onItemClick(int position,boolean isSelect,Intent intent);
        boolean onItemLongClick(int position,boolean isSelect,Intent intent);
    }
    /**
     * Gets the position, the adapter's isSelect flag, the whole backing list and the requested
     * state; the checkbox listener applies its result as the box state.
     */
    public interface OnChecked{
        boolean onChecked(int position,boolean isSelect,ArrayList<Intent> data,boolean isChecked);
    }
}
