/*
 * Connects FixedPositionActivity's view fields and click handlers to its inflated layout. bind
 * looks up each required view by id, casts it into the matching field, and attaches debounced
 * click listeners: the search box calls onClick and the back area calls onBack. unbind clears the
 * same six fields.
 */
package com.quanenia.tlgj.Activity.User.Ticket;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quanenia.tlgj.R;

public class FixedPositionActivity$$ViewBinder<T extends FixedPositionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvHeaderTitle, "field 'tvHeaderTitle'");
    target.tvHeaderTitle = finder.castView(view, R.id.tvHeaderTitle, "field 'tvHeaderTitle'");
    view = finder.findRequiredView(source, R.id.navigation_bars, "field 'navigationBars'");
    target.navigationBars = finder.castView(view, R.id.navigation_bars, "field 'navigationBars'");
    view = finder.findRequiredView(source, R.id.city_content, "field 'cityContent'");
    target.cityContent = finder.castView(view, R.id.city_content, "field 'cityContent'");
    view = finder.findRequiredView(source, R.id.float_text, "field 'floatText'");
    target.floatText = finder.castView(view, R.id.float_text, "field 'floatText'");
    // The search box is both a field and a click source, so the same looked-up view is cast into
    // the field and also gets the listener.
    view = finder.findRequiredView(source, R.id.fixed_search, "field 'fixedSearch' and method 'onClick'");
    target.fixedSearch = finder.castView(view, R.id.fixed_search, "field 'fixedSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.not_data_ll, "field 'notData'");
    target.notData = finder.castView(view, R.id.not_data_ll, "field 'notData'");
    // The back area is not kept in any field. Only its listener is set, which is why unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.layoutGoBack, "method 'onBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  /**
   * Sets the six bound fields to null so the activity stops referencing the views. The listeners
   * attached in bind are not removed here.
   */
  @Override public void unbind(T target) {
    target.tvHeaderTitle = null;
    target.navigationBars = null;
    target.cityContent = null;
    target.floatText = null;
    target.fixedSearch = null;
    target.notData = null;
  }
}
