/*
 * Connects a WaitTrainActivity to its layout. bind stores the title, swipe-refresh container, list
 * and empty-state views in the activity's fields and sends clicks on the back area to onBack.
 * unbind nulls the same four fields.
 */
package com.quanenia.tlgj.Activity.User.WaitTrain;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quanenia.tlgj.R;

public class WaitTrainActivity$$ViewBinder<T extends WaitTrainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup throws if its id is absent from the layout, and each cast fails if the view is not
   * of the field's type, such as SwipeRefreshLayout for waitTrainRefresh.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvHeaderTitle, "field 'tvHeaderTitle'");
    target.tvHeaderTitle = finder.castView(view, R.id.tvHeaderTitle, "field 'tvHeaderTitle'");
    view = finder.findRequiredView(source, R.id.wait_train_refresh, "field 'waitTrainRefresh'");
    target.waitTrainRefresh = finder.castView(view, R.id.wait_train_refresh, "field 'waitTrainRefresh'");
    view = finder.findRequiredView(source, R.id.wait_train_list, "field 'waitTrainList'");
    target.waitTrainList = finder.castView(view, R.id.wait_train_list, "field 'waitTrainList'");
    view = finder.findRequiredView(source, R.id.not_data_ll, "field 'notData'");
    target.notData = finder.castView(view, R.id.not_data_ll, "field 'notData'");
    view = finder.findRequiredView(source, R.id.layoutGoBack, "method 'onBack'");
    // Repeated fast taps are debounced, so onBack runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onBack();
      }
    });
  }

  /**
   * Listeners stay on the views; only the field references are cleared.
   */
  @Override public void unbind(T target) {
    target.tvHeaderTitle = null;
    target.waitTrainRefresh = null;
    target.waitTrainList = null;
    target.notData = null;
  }
}
