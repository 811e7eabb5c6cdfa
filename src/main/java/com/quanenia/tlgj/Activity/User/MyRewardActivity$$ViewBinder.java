/*
 * Binds the title text and the pull-to-load list of MyRewardActivity from the source by resource
 * id. It also wires the back button to finish through a listener that drops rapid repeat taps.
 * Each lookup is required, so a layout without either id, or one holding a view of another type,
 * fails in bind. unbind clears both fields.
 */
package com.quanenia.tlgj.Activity.User;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quanenia.tlgj.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class MyRewardActivity$$ViewBinder<T extends com.quanenia.tlgj.Activity.User.MyRewardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvHeaderTitle, "field 'mTvHeaderTitle'");
    target.mTvHeaderTitle = finder.castView(view, R.id.tvHeaderTitle, "field 'mTvHeaderTitle'");
    view = finder.findRequiredView(source, R.id.pullLoadMoreRecyclerView, "field 'mPullToLoadView'");
    target.mPullToLoadView = finder.castView(view, R.id.pullLoadMoreRecyclerView, "field 'mPullToLoadView'");
    view = finder.findRequiredView(source, R.id.layoutGoBack, "method 'finish'");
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
    target.mPullToLoadView = null;
  }
}
