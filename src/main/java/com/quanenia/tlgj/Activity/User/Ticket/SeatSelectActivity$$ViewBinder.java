/*
 * Binds SeatSelectActivity's view fields to the views with matching ids and wires the back layout
 * to its onBack method. bind looks each view up in the source through the Finder, and unbind
 * clears the same seven fields. Each findRequiredView call carries a description of the field or
 * method, which the Finder can use to name the binding when a required id is absent.
 */
package com.quanenia.tlgj.Activity.User.Ticket;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quanenia.tlgj.R;

public class SeatSelectActivity$$ViewBinder<T extends com.quanenia.tlgj.Activity.User.Ticket.SeatSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View variable is reused for every lookup. Each field pairs findRequiredView with
    // castView, which casts the found view to the field's declared type.
    View view;
    view = finder.findRequiredView(source, R.id.tvHeaderTitle, "field 'tvHeaderTitle'");
    target.tvHeaderTitle = finder.castView(view, R.id.tvHeaderTitle, "field 'tvHeaderTitle'");
    view = finder.findRequiredView(source, R.id.seat_select_list, "field 'seatSelectList'");
    target.seatSelectList = finder.castView(view, R.id.seat_select_list, "field 'seatSelectList'");
    view = finder.findRequiredView(source, R.id.not_data_ll, "field 'notData'");
    target.notData = finder.castView(view, R.id.not_data_ll, "field 'notData'");
    view = finder.findRequiredView(source, R.id.seat_select_stay_list, "field 'seatSelectStayList'");
    target.seatSelectStayList = finder.castView(view, R.id.seat_select_stay_list, "field 'seatSelectStayList'");
    view = finder.findRequiredView(source, R.id.seat_select_ll, "field 'seatSelectll'");
    target.seatSelectll = finder.castView(view, R.id.seat_select_ll, "field 'seatSelectll'");
    view = finder.findRequiredView(source, R.id.seat_select_stay_ll, "field 'seatSelectStayll'");
    target.seatSelectStayll = finder.castView(view, R.id.seat_select_stay_ll, "field 'seatSelectStayll'");
    view = finder.findRequiredView(source, R.id.train_stay_info, "field 'trainStayInfo'");
    target.trainStayInfo = finder.castView(view, R.id.train_stay_info, "field 'trainStayInfo'");
    view = finder.findRequiredView(source, R.id.layoutGoBack, "method 'onBack'");
    // The back layout gets a DebouncingOnClickListener, so quick repeated taps reach target.onBack
    // as one call rather than several.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the seven view fields are cleared here; the click listener set on the back layout stays
    // on its view.
    target.tvHeaderTitle = null;
    target.seatSelectList = null;
    target.notData = null;
    target.seatSelectStayList = null;
    target.seatSelectll = null;
    target.seatSelectStayll = null;
    target.trainStayInfo = null;
  }
}
