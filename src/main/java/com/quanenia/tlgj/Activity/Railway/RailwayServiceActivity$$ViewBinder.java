/*
 * Connects a RailwayServiceActivity to its inflated layout: bind looks up the header title view
 * and stores it in the activity's field, and sends back-layout clicks to the activity's finish;
 * unbind clears the stored field.
 */
package com.quanenia.tlgj.Activity.Railway;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quanenia.tlgj.R;

public class RailwayServiceActivity$$ViewBinder<T extends com.quanenia.tlgj.Activity.Railway.RailwayServiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, so the layout must contain
    // this id.
    view = finder.findRequiredView(source, R.id.tvHeaderTitle, "field 'tvHeaderTitle'");
    target.tvHeaderTitle = finder.castView(view, R.id.tvHeaderTitle, "field 'tvHeaderTitle'");
    view = finder.findRequiredView(source, R.id.layoutGoBack, "method 'finish'");
    // The debouncing listener ignores rapid repeat clicks, so a double tap does not call finish
    // twice.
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
  }
}
