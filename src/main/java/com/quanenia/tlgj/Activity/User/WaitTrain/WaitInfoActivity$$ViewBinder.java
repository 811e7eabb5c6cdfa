/*
 * Connects a WaitInfoActivity to its layout. bind looks up each required view by resource id,
 * casts it to the type of the matching field and stores it, then sends clicks on the back area to
 * onBack. unbind clears the four view fields.
 */
package com.quanenia.tlgj.Activity.User.WaitTrain;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quanenia.tlgj.R;

public class WaitInfoActivity$$ViewBinder<T extends WaitInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is missing and uses the quoted text to name the field or
   * method in the error, so the layout must contain all five ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvHeaderTitle, "field 'tvHeaderTitle'");
    target.tvHeaderTitle = finder.castView(view, R.id.tvHeaderTitle, "field 'tvHeaderTitle'");
    view = finder.findRequiredView(source, R.id.wait_info_time, "field 'waitInfoTime'");
    target.waitInfoTime = finder.castView(view, R.id.wait_info_time, "field 'waitInfoTime'");
    view = finder.findRequiredView(source, R.id.wait_info_list, "field 'waitInfoList'");
    target.waitInfoList = finder.castView(view, R.id.wait_info_list, "field 'waitInfoList'");
    view = finder.findRequiredView(source, R.id.not_data_ll, "field 'notData'");
    target.notData = finder.castView(view, R.id.not_data_ll, "field 'notData'");
    view = finder.findRequiredView(source, R.id.layoutGoBack, "method 'onBack'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap reaches onBack only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onBack();
      }
    });
  }

  /**
   * The back view's click listener stays attached; only the four field references are set to null.
   */
  @Override public void unbind(T target) {
    target.tvHeaderTitle = null;
    target.waitInfoTime = null;
    target.waitInfoList = null;
    target.notData = null;
  }
}
