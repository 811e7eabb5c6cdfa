/*
 * Looks up each view the MyPassengerActivity screen uses by its resource id, stores it in the
 * matching field of the target, and wires the back button to the target's finish. Every lookup is
 * required, so bind must run after the target's layout is set. unbind clears the same five fields.
 */
package com.quanenia.tlgj.Activity.User;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quanenia.tlgj.R;

public class MyPassengerActivity$$ViewBinder<T extends com.quanenia.tlgj.Activity.User.MyPassengerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with a message naming the quoted field when the id is not in the
    // source, and castView does the same when the view found is not of the field's type.
    view = finder.findRequiredView(source, R.id.tvHeaderTitle, "field 'tvHeaderTitle'");
    target.tvHeaderTitle = finder.castView(view, R.id.tvHeaderTitle, "field 'tvHeaderTitle'");
    view = finder.findRequiredView(source, R.id.llHeaderOther, "field 'llHeaderOther'");
    target.llHeaderOther = finder.castView(view, R.id.llHeaderOther, "field 'llHeaderOther'");
    view = finder.findRequiredView(source, R.id.my_order_refresh, "field 'myOrderRefresh'");
    target.myOrderRefresh = finder.castView(view, R.id.my_order_refresh, "field 'myOrderRefresh'");
    view = finder.findRequiredView(source, R.id.my_order_list, "field 'myOrderList'");
    target.myOrderList = finder.castView(view, R.id.my_order_list, "field 'myOrderList'");
    view = finder.findRequiredView(source, R.id.not_data_ll, "field 'notData'");
    target.notData = finder.castView(view, R.id.not_data_ll, "field 'notData'");
    view = finder.findRequiredView(source, R.id.layoutGoBack, "method 'finish'");
    // DebouncingOnClickListener drops taps that arrive before the previous one has been handled,
    // so a quick double tap calls finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.finish();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvHeaderTitle = null;
    target.llHeaderOther = null;
    target.myOrderRefresh = null;
    target.myOrderList = null;
    target.notData = null;
  }
}
