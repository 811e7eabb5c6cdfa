/*
 * Lists station names in a ListView, where each row can show a letter header above it and a
 * divider below it. setData(list) also takes the header map from CitySiteCache, keyed by row
 * position. setData(keyWords, list) replaces only the rows and the keyword, and leaves cityMap as
 * the other method last set it. getView reuses each row's ViewHolder through the view tag.
 */
package com.quanenia.tlgj.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanenia.tlgj.R;
import com.quanenia.tlgj.Utils.CitySiteCache;
import com.dorsatec.model.business.DataMD.CityMD;
import com.dorsatec.model.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class CityAdapter extends BaseAdapter {
    private final Context context;
    private List<CityMD.DataBean.StationsBean> data;
    private String keyWords = "";
    private ViewHolder holder;
    private TreeMap<Integer,String> cityMap;

    public CityAdapter(Context context) {
        this.context = context;
        this.data = new ArrayList<>();
    }

    public void setData(String keyWords, List<CityMD.DataBean.StationsBean> data) {
        this.keyWords = keyWords;
        this.data = data;
        notifyDataSetChanged();
    }

    public void setData(List<CityMD.DataBean.StationsBean> data) {
        this.data = data;
        this.cityMap = CitySiteCache.getInstance().getBarsMap();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public CityMD.DataBean.StationsBean getItem(int position) {
        // An empty list yields null for any position; otherwise the position must be in range.
        return data.isEmpty()?null:data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_city, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A header shows only when a map has been loaded, the cache is not empty and this position
        // is a key. Every other case sets GONE, so a recycled row does not keep an old header.
        if(cityMap!=null&&!CitySiteCache.getInstance().isEmpty()){
            if(cityMap.containsKey(position)){
                holder.item_city_letter.setVisibility(View.VISIBLE);
                Utils.setControlText(holder.item_city_letter,cityMap.get(position), "");
            }else{
                holder.item_city_letter.setVisibility(View.GONE);
            }
        }else{
            holder.item_city_letter.setVisibility(View.GONE);
        }

        // The divider is hidden only on the last row of a list with more than one row. With five
        // rows, position 4 has no divider, while a single row keeps its divider.
        if (position == data.size() - 1 && data.size() > 1) {
            holder.item_city_line.setVisibility(View.GONE);
        } else {
            holder.item_city_line.setVisibility(View.VISIBLE);
        }

        String text = data.get(position).getName();
        Utils.setControlText(holder.item_city, text, "");

        return convertView;
    }

    public static class ViewHolder {
        public TextView item_city_letter;
        public TextView item_city;
        public View item_city_line;
        public View rootView;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.item_city_letter = (TextView) rootView.findViewById(R.id.item_city_letter);
            this.item_city = (TextView) rootView.findViewById(R.id.item_city);
            this.item_city_line = rootView.findViewById(R.id.item_city_line);
        }

    }
}
