/*
 * Binds the views of MyOrderListActivity's layout into its fields and makes a tap on the back
 * layout call finish. bind looks up each id in source, failing through findRequiredView if one is
 * missing, and casts it to the field's type. unbind nulls the same five fields so the activity no
 * longer holds those views.
 */
package com.quanenia.tlgj.Activity.User.Ticket;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quanenia.tlgj.R;
import com.quanenia.tlgj.Utils.ExRecyclerView;

public class MyOrderListActivity$$ViewBinder<T extends MyOrderListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tvHeaderTitle, "field 'tvHeaderTitle'");
        target.tvHeaderTitle = finder.castView(view, R.id.tvHeaderTitle, "field 'tvHeaderTitle'");
        view = finder.findRequiredView(source, R.id.my_order_refresh, "field 'myOrderRefresh'");
        target.myOrderRefresh = finder.castView(view, R.id.my_order_refresh, "field 'myOrderRefresh'");
        view = finder.findRequiredView(source, R.id.my_order_list, "field 'myOrderList'");
        target.myOrderList = finder.castView(view, R.id.my_order_list, "field 'myOrderList'");
        view = finder.findRequiredView(source, R.id.not_data_ll, "field 'notData'");
        target.notData = finder.castView(view, R.id.not_data_ll, "field 'notData'");
        view = finder.findRequiredView(source, R.id.not_order_tx, "field 'notOrder'");
        target.notOrder = finder.castView(view, R.id.not_order_tx, "field 'notOrder'");
        // The back layout is fetched only to hang a listener on it. No field keeps it, which is
        // why unbind does not touch it.
        view = finder.findRequiredView(source, R.id.layoutGoBack, "method 'finish'");
        // Taps arrive in doClick, which calls target.finish, the same method the activity marks
        // with OnClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finish();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tvHeaderTitle = null;
        target.myOrderRefresh = null;
        target.myOrderList = null;
        target.notData = null;
        target.notOrder = null;
    }
}
