/*
 * Lists the user's saved passengers, one item_passenger row each with name, ID type and ID number,
 * and opens PassengerActivity for the tapped passenger. The holder hides the row's checkbox and
 * adds left padding. Each bind attaches an OnClick that carries the row's position and bean. The
 * click sends them as extras with request code 8, so the result comes back to the Activity passed
 * to the constructor.
 */
package com.quanenia.tlgj.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanenia.tlgj.Activity.User.Ticket.PassengerActivity;
import com.quanenia.tlgj.R;
import com.dorsatec.model.business.DataMD.PassengerInfoMD;
import com.dorsatec.model.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class MyPassengerAdapter extends RecyclerView.Adapter<MyPassengerAdapter.ViewHolder> {

    /**
     * An Activity rather than a plain Context, since startActivityForResult is called on it.
     */
    private Activity context;
    private List<PassengerInfoMD.DataBean.PassengersBean> data;

    public MyPassengerAdapter(Activity context) {
        this.context = context;
        data = new ArrayList<>();
    }

    /**
     * Keeps the caller's list itself rather than a copy, and redraws all rows.
     */
    public void setData(List<PassengerInfoMD.DataBean.PassengersBean> data_) {
        data = data_;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_passenger, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The bean and position are captured on each bind. After setData the rows rebind and get
        // new listeners holding the new entries.
        final PassengerInfoMD.DataBean.PassengersBean info = data.get(position);
        Utils.setControlText(holder.item_passenger_name, info.getName(), "");
        Utils.setControlText(holder.item_passenger_id_type, info.getId_type(), "");
        Utils.setControlText(holder.item_passenger_id, info.getId_no(), "");

        holder.itemView.setOnClickListener(new OnClick(position, info));
    }

    class OnClick implements View.OnClickListener {
        private final int                               position;
        private final PassengerInfoMD.DataBean.PassengersBean info;

        public OnClick(int position, PassengerInfoMD.DataBean.PassengersBean info) {
            this.position = position;
            this.info = info;
        }

        @Override
        public void onClick(View v) {
            // The index extra is the row position at bind time, and uid is the bean's id turned
            // into text by the empty-string prefix. The name, id, phone and type extras come
            // straight from the bean. Request code 8 lets the Activity's onActivityResult tell
            // this result apart.
            Intent intent = new Intent(context, PassengerActivity.class);
            intent.putExtra("index", position);
            intent.putExtra("name", info.getName());
            intent.putExtra("id", info.getId_no());
            intent.putExtra("phone", info.getMobile());
            intent.putExtra("type", info.getId_type());
            intent.putExtra("uid", "" + info.getId());
            context.startActivityForResult(intent, 8);

        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View          rootView;
        public LinearLayout  item_passenger_content;
        public LinearLayout  item_passenger_info_content;
        public CheckBox      item_passenger_checkbox;
        public TextView      item_passenger_name;
        public TextView      item_passenger_ticket_type;
        public TextView      item_passenger_id_type;
        public TextView      item_passenger_id;
        public TextView      item_passenger_price;
        public TextView      item_passenger_seat_type;

        public ViewHolder(View pRootView) {
            super(pRootView);
            rootView = pRootView;
            item_passenger_content = (LinearLayout) rootView.findViewById(R.id.item_passenger_content);
            item_passenger_info_content = (LinearLayout) rootView.findViewById(R.id.item_passenger_info_content);
            item_passenger_checkbox = (CheckBox) rootView.findViewById(R.id.item_passenger_checkbox);
            item_passenger_name = (TextView) rootView.findViewById(R.id.item_passenger_name);
            item_passenger_ticket_type = (TextView) rootView.findViewById(R.id.item_passenger_ticket_type);
            item_passenger_id_type = (TextView) rootView.findViewById(R.id.item_passenger_id_type);
            item_passenger_id = (TextView) rootView.findViewById(R.id.item_passenger_id);
            item_passenger_price = (TextView) rootView.findViewById(R.id.item_passenger_price);
            item_passenger_seat_type = (TextView) rootView.findViewById(R.id.item_passenger_seat_type);

            // setPadding replaces all four sides. Any top, right and bottom padding from the
            // layout becomes 0, and the left becomes 10.0 passed through Utils.dip2px.
            item_passenger_checkbox.setVisibility(View.GONE);
            item_passenger_info_content.setPadding(Utils.dip2px(10.0F), 0, 0, 0);
        }
    }
}
