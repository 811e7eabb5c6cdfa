/*
 * Binds SurplusTicketActivity's title, train list and empty-view fields, and sends clicks on the
 * back layout to finish. unbind clears those three fields and leaves the listener in place.
 */
package com.quanenia.tlgj.Activity.User.Ticket;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quanenia.tlgj.R;

public class SurplusTicketActivity$$ViewBinder<T extends com.quanenia.tlgj.Activity.User.Ticket.SurplusTicketActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvHeaderTitle, "field 'tvHeaderTitle'");
    target.tvHeaderTitle = finder.castView(view, R.id.tvHeaderTitle, "field 'tvHeaderTitle'");
    // site_info_list is cast to the RecyclerView field siteInfoList, and not_data_ll to the
    // LinearLayout notData that the activity shows when a query yields nothing.
    view = finder.findRequiredView(source, R.id.site_info_list, "field 'siteInfoList'");
    target.siteInfoList = finder.castView(view, R.id.site_info_list, "field 'siteInfoList'");
    view = finder.findRequiredView(source, R.id.not_data_ll, "field 'notData'");
    target.notData = finder.castView(view, R.id.not_data_ll, "field 'notData'");
    view = finder.findRequiredView(source, R.id.layoutGoBack, "method 'finish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.finish();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvHeaderTitle = null;
    target.siteInfoList = null;
    target.notData = null;
  }
}
