/*
 * Binds SelectPayActivity's title and price fields and routes three click targets: the back layout
 * goes to finish, and both payment options go to the shared onClick(View). unbind clears the two
 * fields only.
 */
package com.quanenia.tlgj.Activity.User.Ticket;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quanenia.tlgj.R;

public class SelectPayActivity$$ViewBinder<T extends com.quanenia.tlgj.Activity.User.Ticket.SelectPayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvHeaderTitle, "field 'tvHeaderTitle'");
    target.tvHeaderTitle = finder.castView(view, R.id.tvHeaderTitle, "field 'tvHeaderTitle'");
    view = finder.findRequiredView(source, R.id.select_pay_price, "field 'selectPayPrice'");
    target.selectPayPrice = finder.castView(view, R.id.select_pay_price, "field 'selectPayPrice'");
    // Back is bound to finish directly, so leaving through the back layout always passes through
    // SelectPayActivity's finish and its setResult call.
    view = finder.findRequiredView(source, R.id.layoutGoBack, "method 'finish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.finish();
      }
    });
    // Both payment views call the same onClick with the clicked view p0, so SelectPayActivity
    // tells Alipay from WeChat Pay by p0's id.
    view = finder.findRequiredView(source, R.id.select_pay_alipay, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.select_pay_wxpay, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvHeaderTitle = null;
    target.selectPayPrice = null;
  }
}
