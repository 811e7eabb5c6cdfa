/*
 * Attaches click and long-click handlers to a RecyclerView holder's item view, and these report
 * the holder, position and data given when the row is bound. One shared instance is created on the
 * first getInstance call and then reused, and it keeps no per-row state.
 */
package com.quanenia.tlgj.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class AdapterPort<VH extends RecyclerView.ViewHolder, T> {

    private static AdapterPort instance;


    public static AdapterPort getInstance() {
        if (null == instance){
            instance = new AdapterPort();
        }
        return instance;
    }

    /**
     * The position and data are fixed when this runs, so the holder must be bound again after rows
     * move. With a null listener nothing is set, and any earlier listener on the view stays.
     */
    public void bindClickListener(final OnItemClick<VH, T> listener, final VH holder, final int position, final T data){
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(holder, position, data);
                }
            });
        }
    }

    /**
     * The view receives the listener's return value, so returning true consumes the long press.
     */
    public void bindLongClickListener(final OnItemLongClick<VH, T> listener, final VH holder, final int position, final T data){
        if (listener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return listener.onItemLongClick(holder, position, data);
                }
            });

        }
    }


    public interface OnItemLongClick<VH extends RecyclerView.ViewHolder, T>{
        boolean onItemLongClick(VH holder, int position, T data);
    }
    public interface OnItemClick<VH extends RecyclerView.ViewHolder, T>{
        void onItemClick(VH holder, int position, T data);
    }
}
