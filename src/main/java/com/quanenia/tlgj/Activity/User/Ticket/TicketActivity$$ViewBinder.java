/*
 * Connects TicketActivity's layout to its fields and click handlers when bind runs, and releases
 * the field references when unbind runs. Each view is looked up by id, cast to the field's type
 * and stored on the target. Clickable views get a debouncing listener. Every station, date, query
 * and order view sends its clicks to the single onClick method, which picks the action by view id.
 * The back layout calls finish instead. unbind clears only the field references.
 */
package com.quanenia.tlgj.Activity.User.Ticket;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quanenia.tlgj.R;

/**
 * Generic in T so the same binder also serves any subclass of TicketActivity.
 */
public class TicketActivity$$ViewBinder<T extends TicketActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The Finder hides whether the source is an Activity or a View. findRequiredView fails with the
   * given description in its message if an id is missing from the inflated layout, so every id
   * listed here must exist in the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvHeaderTitle, "field 'tvHeaderTitle'");
    target.tvHeaderTitle = finder.castView(view, R.id.tvHeaderTitle, "field 'tvHeaderTitle'");
    // The view found here is used twice: it is stored in the field and it also gets the click
    // listener.
    view = finder.findRequiredView(source, R.id.ticket_exchange, "field 'ticketExchange' and method 'onClick'");
    target.ticketExchange = finder.castView(view, R.id.ticket_exchange, "field 'ticketExchange'");
    // The debouncing listener filters out rapid repeat clicks, so a double tap should not open two
    // pickers or start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so that onClick can choose what to do by checking its id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ticket_time, "field 'ticketTime' and method 'onClick'");
    target.ticketTime = finder.castView(view, R.id.ticket_time, "field 'ticketTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ticket_start_tx, "field 'ticketStartTx'");
    target.ticketStartTx = finder.castView(view, R.id.ticket_start_tx, "field 'ticketStartTx'");
    view = finder.findRequiredView(source, R.id.ticket_start, "field 'ticketStart' and method 'onClick'");
    target.ticketStart = finder.castView(view, R.id.ticket_start, "field 'ticketStart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ticket_end_tx, "field 'ticketEndTx'");
    target.ticketEndTx = finder.castView(view, R.id.ticket_end_tx, "field 'ticketEndTx'");
    view = finder.findRequiredView(source, R.id.ticket_end, "field 'ticketEnd' and method 'onClick'");
    target.ticketEnd = finder.castView(view, R.id.ticket_end, "field 'ticketEnd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ticket_select_time, "field 'ticketSelectTime'");
    target.ticketSelectTime = finder.castView(view, R.id.ticket_select_time, "field 'ticketSelectTime'");
    view = finder.findRequiredView(source, R.id.ticket_select_time_extra, "field 'ticketSelectTimeExtra'");
    target.ticketSelectTimeExtra = finder.castView(view, R.id.ticket_select_time_extra, "field 'ticketSelectTimeExtra'");
    view = finder.findRequiredView(source, R.id.ticket_week, "field 'ticketWeek'");
    target.ticketWeek = finder.castView(view, R.id.ticket_week, "field 'ticketWeek'");
    view = finder.findRequiredView(source, R.id.ticket_query, "field 'ticketQuery' and method 'onClick'");
    target.ticketQuery = finder.castView(view, R.id.ticket_query, "field 'ticketQuery'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ticket_banner, "field 'ticketBanner'");
    target.ticketBanner = finder.castView(view, R.id.ticket_banner, "field 'ticketBanner'");
    // No field is bound for the order entry. Only its click listener is installed.
    view = finder.findRequiredView(source, R.id.ticket_my_order, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Routes to the activity's finish override, which clears the ticket cache before closing.
    view = finder.findRequiredView(source, R.id.layoutGoBack, "method 'finish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish();
      }
    });
  }

  /**
   * Only the field references are nulled. The listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.tvHeaderTitle = null;
    target.ticketExchange = null;
    target.ticketTime = null;
    target.ticketStartTx = null;
    target.ticketStart = null;
    target.ticketEndTx = null;
    target.ticketEnd = null;
    target.ticketSelectTime = null;
    target.ticketSelectTimeExtra = null;
    target.ticketWeek = null;
    target.ticketQuery = null;
    target.ticketBanner = null;
  }
}
