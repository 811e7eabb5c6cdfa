/*
 * Shows insurance options in a RecyclerView with one radio button selected at a time, and gives
 * the selected option's title, price and id through getType, getPrice and getCode. rbSelectMap
 * holds at most one entry: the selected position and the RadioButton that shows it now.
 * isUserSelect is set false around every setChecked made in code, so the change listener ignores
 * those changes and only user taps reach clickRadioButton. The first time row 0 is bound, it
 * becomes the default selection.
 */
package com.quanenia.tlgj.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.quanenia.tlgj.Activity.User.Ticket.InsureWebActivity;
import com.quanenia.tlgj.R;
import com.dorsatec.model.business.DataMD.InsureSelectMD;
import com.dorsatec.model.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InsureSelectAdapter extends RecyclerView.Adapter<InsureSelectAdapter.ViewHolder> {
    private final Context context;
    private List<InsureSelectMD.DataBean.InsurancesBean> data;
    /**
     * Set from the selected option: its title, "￥" plus the unformatted market price, and its id
     * as a string.
     */
    private String type;
    private String price;
    private String code;
    private final HashMap<Integer, RadioButton> rbSelectMap;
    /**
     * Starts at 0, the same row that the first bind selects.
     */
    private int lastSelectPosition;
    private boolean isUserSelect;
    private boolean isFirst = true;

    public String getType() {
        return type;
    }

    public String getPrice() {
        return price;
    }

    public String getCode() {
        return code;
    }

    public InsureSelectAdapter(Context context) {
        this.context = context;
        this.data = new ArrayList<>();
        rbSelectMap = new HashMap<>();
    }

    public void setData(List<InsureSelectMD.DataBean.InsurancesBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_insure_select, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final InsureSelectMD.DataBean.InsurancesBean md = data.get(position);
        // isFirst is never reset, so a later setData keeps rbSelectMap and the three values taken
        // from the first list.
        if(isFirst&&position==0){
            isUserSelect = false;
            holder.item_insure_rb.setChecked(true);
            rbSelectMap.put(position, holder.item_insure_rb);
            type = md.getTitle();
            price = "￥" + md.getMarket_price();
            code=md.getId()+"";

            isUserSelect = true;
            isFirst = false;
        }
        // A recycled holder shows whether the row it is bound to now is the selected one, and the
        // selected row's recorded button is the one that shows it.
        isUserSelect = false;
        holder.item_insure_rb.setChecked(rbSelectMap.containsKey(position));
        isUserSelect = true;
        if (rbSelectMap.containsKey(position)) {
            rbSelectMap.put(position, holder.item_insure_rb);
        }
        Utils.setControlText(holder.item_insure_title, md.getTitle(), "");
        Utils.setControlText(holder.item_insure_describe, md.getContent(), "");
        // The row shows the formatted price, while getPrice returns the raw market price with the
        // same sign in front.
        Utils.setControlText(holder.item_insure_price, "￥" + Utils.getPriceFormat(md.getMarket_price()), "");
        holder.item_insure_content_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, InsureWebActivity.class);
                intent.putExtra("url", md.getClause_url());
                context.startActivity(intent);
            }
        });
        // The listener is replaced on every bind, so the captured position and holder always
        // belong to the row shown now.
        holder.item_insure_rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isUserSelect) {
                    clickRadioButton(position, holder, md);
                }
            }
        });
    }

    /**
     * Moves the selection only when one exists, the tapped row is not it and lastSelectPosition is
     * its key; otherwise only lastSelectPosition changes. For example, with row 0 selected,
     * tapping row 2 removes and unchecks row 0's button, records row 2's button, copies row 2's
     * title, price and id, and then sets lastSelectPosition to 2.
     */
    private void clickRadioButton(int position, ViewHolder holder, InsureSelectMD.DataBean.InsurancesBean md) {
        if (!rbSelectMap.isEmpty() && !rbSelectMap.containsKey(position)) {
            if (rbSelectMap.containsKey(lastSelectPosition)) {
                // This is cleared first so that unchecking the old button does not call back into
                // this method through its listener.
                isUserSelect = false;
                RadioButton button = rbSelectMap.remove(lastSelectPosition);
                // The recorded button is this one when its holder was recycled for this row.
                if (button != holder.item_insure_rb) {
                    button.setChecked(false);
                }
                rbSelectMap.put(position, holder.item_insure_rb);
                type = md.getTitle();
                price = "￥" + md.getMarket_price();
                code = md.getId()+"";
                isUserSelect = true;
            }
        }
        lastSelectPosition = position;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView item_insure_title;
        public TextView item_insure_price;
        public TextView item_insure_describe;
        public View rootView;
        public LinearLayout item_insure_content_ll;
        public RadioButton item_insure_rb;

        public ViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.item_insure_title = (TextView) rootView.findViewById(R.id.item_insure_title);
            this.item_insure_price = (TextView) rootView.findViewById(R.id.item_insure_price);
            this.item_insure_describe = (TextView) rootView.findViewById(R.id.item_insure_describe);
            item_insure_content_ll = (LinearLayout) rootView.findViewById(R.id.item_insure_content_ll);
            item_insure_rb = (RadioButton) rootView.findViewById(R.id.item_insure_rb);

        }
    }
}
