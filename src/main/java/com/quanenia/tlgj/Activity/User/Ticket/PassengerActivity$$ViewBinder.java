/*
 * Connects PassengerActivity's fields to views in its inflated layout and sends taps to its
 * handlers. bind looks up each view by ID from source, casts it into the matching target field and
 * attaches click listeners. unbind clears those fields again. The fields stay null until bind has
 * run.
 */
package com.quanenia.tlgj.Activity.User.Ticket;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quanenia.tlgj.R;

public class PassengerActivity$$ViewBinder<T extends PassengerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field if the ID is absent from the
    // layout, so a renamed or removed layout ID breaks bind rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.tvHeaderTitle, "field 'tvHeaderTitle'");
    target.tvHeaderTitle = finder.castView(view, R.id.tvHeaderTitle, "field 'tvHeaderTitle'");
    view = finder.findRequiredView(source, R.id.llHeaderOther, "field 'llHeaderOther'");
    target.llHeaderOther = finder.castView(view, R.id.llHeaderOther, "field 'llHeaderOther'");
    view = finder.findRequiredView(source, R.id.passenger_name, "field 'passengerName'");
    target.passengerName = finder.castView(view, R.id.passenger_name, "field 'passengerName'");
    view = finder.findRequiredView(source, R.id.passenger_id_type, "field 'passengerIdType' and method 'onClick'");
    target.passengerIdType = finder.castView(view, R.id.passenger_id_type, "field 'passengerIdType'");
    // The ID-type label and the submit button both call target.onClick, which tells them apart by
    // view ID. The debouncing listener filters out rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.passenger_id, "field 'passengerId'");
    target.passengerId = finder.castView(view, R.id.passenger_id, "field 'passengerId'");
    view = finder.findRequiredView(source, R.id.passenger_phone, "field 'passengerPhone'");
    target.passengerPhone = finder.castView(view, R.id.passenger_phone, "field 'passengerPhone'");
    view = finder.findRequiredView(source, R.id.passenger_submit, "field 'passengerSubmit' and method 'onClick'");
    target.passengerSubmit = finder.castView(view, R.id.passenger_submit, "field 'passengerSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back area has no field, so its only binding is this listener calling target.finish().
    view = finder.findRequiredView(source, R.id.layoutGoBack, "method 'finish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.finish();
      }
    });
  }

  /**
   * Only fields are cleared here, and the click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.tvHeaderTitle = null;
    target.llHeaderOther = null;
    target.passengerName = null;
    target.passengerIdType = null;
    target.passengerId = null;
    target.passengerPhone = null;
    target.passengerSubmit = null;
  }
}
