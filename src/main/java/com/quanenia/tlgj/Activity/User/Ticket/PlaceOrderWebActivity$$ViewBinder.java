/*
 * Binds PlaceOrderWebActivity's header title field from its layout and makes the back area call
 * target.finish(). unbind clears the title field.
 */
package com.quanenia.tlgj.Activity.User.Ticket;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quanenia.tlgj.R;

public class PlaceOrderWebActivity$$ViewBinder<T extends PlaceOrderWebActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvHeaderTitle, "field 'tvHeaderTitle'");
    target.tvHeaderTitle = finder.castView(view, R.id.tvHeaderTitle, "field 'tvHeaderTitle'");
    // The back area is looked up only to attach its listener, which filters rapid repeated taps,
    // and no field keeps it.
    view = finder.findRequiredView(source, R.id.layoutGoBack, "method 'finish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.finish();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvHeaderTitle = null;
  }
}
