/*
 * Binds TrainInfoActivity's header title field and wires the back layout to call finish. A
 * debouncing listener filters repeated taps. unbind clears the title reference and leaves the
 * listener on its view.
 */
package com.quanenia.tlgj.Activity.User.Ticket;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quanenia.tlgj.R;

public class TrainInfoActivity$$ViewBinder<T extends TrainInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvHeaderTitle, "field 'tvHeaderTitle'");
    target.tvHeaderTitle = finder.castView(view, R.id.tvHeaderTitle, "field 'tvHeaderTitle'");
    view = finder.findRequiredView(source, R.id.layoutGoBack, "method 'finish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish();
      }
    });
  }

  /**
   * Only the title field is released here, since it is the only bound field.
   */
  @Override public void unbind(T target) {
    target.tvHeaderTitle = null;
  }
}
