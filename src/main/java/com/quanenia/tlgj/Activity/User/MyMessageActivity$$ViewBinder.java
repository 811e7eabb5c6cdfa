/*
 * Binds the header title, the empty-state layout and the pull-to-refresh list of a
 * MyMessageActivity layout to its fields, and routes taps on the go-back area to finish. Each view
 * is looked up by id in source, cast to its field type and stored on target. A missing view raises
 * an error that names the field. unbind nulls the three fields.
 */
package com.quanenia.tlgj.Activity.User;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quanenia.tlgj.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class MyMessageActivity$$ViewBinder<T extends MyMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvHeaderTitle, "field 'mTvHeaderTitle'");
    target.mTvHeaderTitle = finder.castView(view, R.id.tvHeaderTitle, "field 'mTvHeaderTitle'");
    view = finder.findRequiredView(source, R.id.not_data_ll, "field 'notData'");
    target.notData = finder.castView(view, R.id.not_data_ll, "field 'notData'");
    view = finder.findRequiredView(source, R.id.pullLoadMoreRecyclerView, "field 'mPullToLoadView'");
    target.mPullToLoadView = finder.castView(view, R.id.pullLoadMoreRecyclerView, "field 'mPullToLoadView'");
    // Only a listener is attached here, so this view is never stored on target.
    view = finder.findRequiredView(source, R.id.layoutGoBack, "method 'finish'");
    // The debouncing listener collapses rapid repeated taps into a single finish call.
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
    target.mTvHeaderTitle = null;
    target.notData = null;
    target.mPullToLoadView = null;
  }
}
