/*
 * Connects each widget id in the order-detail layout to the matching field of a
 * MyOrderInfoActivity, and routes clicks on five action buttons and the back layout to the
 * activity's methods. bind does the whole job once, when the activity's content view exists. It
 * looks up each id, casts the view to the field's type and stores it. For clickable ids it also
 * attaches a listener that calls back into the target. unbind reverses only the field assignments
 * by setting each one back to null.
 */
package com.quanenia.tlgj.Activity.User.Ticket;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quanenia.tlgj.R;

public class MyOrderInfoActivity$$ViewBinder<T extends MyOrderInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * For each id, findRequiredView fails with the quoted description if the layout lacks that id,
   * so a renamed id shows up here rather than as a null field later. castView then converts the
   * view to the field's declared type. The single local `view` is reused for each lookup, so a
   * listener must be attached before the next assignment.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvHeaderTitle, "field 'tvHeaderTitle'");
    target.tvHeaderTitle = finder.castView(view, R.id.tvHeaderTitle, "field 'tvHeaderTitle'");
    view = finder.findRequiredView(source, R.id.my_order_info_no, "field 'myOrderInfoNo'");
    target.myOrderInfoNo = finder.castView(view, R.id.my_order_info_no, "field 'myOrderInfoNo'");
    view = finder.findRequiredView(source, R.id.my_order_info_state, "field 'myOrderInfoState'");
    target.myOrderInfoState = finder.castView(view, R.id.my_order_info_state, "field 'myOrderInfoState'");
    view = finder.findRequiredView(source, R.id.header_train_begin_station, "field 'headerTrainBeginStation'");
    target.headerTrainBeginStation = finder.castView(view, R.id.header_train_begin_station, "field 'headerTrainBeginStation'");
    view = finder.findRequiredView(source, R.id.header_train_begin_time, "field 'headerTrainBeginTime'");
    target.headerTrainBeginTime = finder.castView(view, R.id.header_train_begin_time, "field 'headerTrainBeginTime'");
    view = finder.findRequiredView(source, R.id.header_train_begin_date, "field 'headerTrainBeginDate'");
    target.headerTrainBeginDate = finder.castView(view, R.id.header_train_begin_date, "field 'headerTrainBeginDate'");
    view = finder.findRequiredView(source, R.id.header_train_number, "field 'headerTrainNumber'");
    target.headerTrainNumber = finder.castView(view, R.id.header_train_number, "field 'headerTrainNumber'");
    view = finder.findRequiredView(source, R.id.header_train_duration, "field 'headerTrainDuration'");
    target.headerTrainDuration = finder.castView(view, R.id.header_train_duration, "field 'headerTrainDuration'");
    view = finder.findRequiredView(source, R.id.header_train_finish_station, "field 'headerTrainFinishStation'");
    target.headerTrainFinishStation = finder.castView(view, R.id.header_train_finish_station, "field 'headerTrainFinishStation'");
    view = finder.findRequiredView(source, R.id.header_train_finish_time, "field 'headerTrainFinishTime'");
    target.headerTrainFinishTime = finder.castView(view, R.id.header_train_finish_time, "field 'headerTrainFinishTime'");
    view = finder.findRequiredView(source, R.id.header_train_finish_date, "field 'headerTrainFinishDate'");
    target.headerTrainFinishDate = finder.castView(view, R.id.header_train_finish_date, "field 'headerTrainFinishDate'");
    view = finder.findRequiredView(source, R.id.my_order_info_take_ticket, "field 'myOrderInfoTakeTicket'");
    target.myOrderInfoTakeTicket = finder.castView(view, R.id.my_order_info_take_ticket, "field 'myOrderInfoTakeTicket'");
    view = finder.findRequiredView(source, R.id.my_order_info_list, "field 'myOrderInfoList'");
    target.myOrderInfoList = finder.castView(view, R.id.my_order_info_list, "field 'myOrderInfoList'");
    view = finder.findRequiredView(source, R.id.my_order_info_time, "field 'myOrderInfoTime'");
    target.myOrderInfoTime = finder.castView(view, R.id.my_order_info_time, "field 'myOrderInfoTime'");
    view = finder.findRequiredView(source, R.id.my_order_info_total, "field 'myOrderInfoTotal'");
    target.myOrderInfoTotal = finder.castView(view, R.id.my_order_info_total, "field 'myOrderInfoTotal'");
    // The description names both the field and the onClick method, so an error for a missing
    // button reports both uses of the id.
    view = finder.findRequiredView(source, R.id.my_order_info_again, "field 'myOrderInfoAgain' and method 'onClick'");
    target.myOrderInfoAgain = finder.castView(view, R.id.my_order_info_again, "field 'myOrderInfoAgain'");
    // The listener passes the clicked view on to target.onClick, where the activity branches on
    // view.getId(). The again, pay, cancel, refund and delete buttons all share this single entry
    // point. DebouncingOnClickListener drops a repeat click that arrives in quick succession
    // before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_order_info_pay, "field 'myOrderInfoPay' and method 'onClick'");
    target.myOrderInfoPay = finder.castView(view, R.id.my_order_info_pay, "field 'myOrderInfoPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_order_info_cancel, "field 'myOrderInfoCancel' and method 'onClick'");
    target.myOrderInfoCancel = finder.castView(view, R.id.my_order_info_cancel, "field 'myOrderInfoCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_order_info_refund, "field 'myOrderInfoRefund' and method 'onClick'");
    target.myOrderInfoRefund = finder.castView(view, R.id.my_order_info_refund, "field 'myOrderInfoRefund'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_order_info_delete, "field 'myOrderInfoDelete' and method 'onClick'");
    target.myOrderInfoDelete = finder.castView(view, R.id.my_order_info_delete, "field 'myOrderInfoDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // These three ids are bound to the field names notData, myOrderInfoSv and myOrderRefresh,
    // which differ from the id names; the description strings carry the field names.
    view = finder.findRequiredView(source, R.id.not_data_ll, "field 'notData'");
    target.notData = finder.castView(view, R.id.not_data_ll, "field 'notData'");
    view = finder.findRequiredView(source, R.id.my_order_info_sv, "field 'myOrderInfoSv'");
    target.myOrderInfoSv = finder.castView(view, R.id.my_order_info_sv, "field 'myOrderInfoSv'");
    view = finder.findRequiredView(source, R.id.my_order_info_refresh, "field 'myOrderRefresh'");
    target.myOrderRefresh = finder.castView(view, R.id.my_order_info_refresh, "field 'myOrderRefresh'");
    // The back layout gets only a listener and no field, so unbind has nothing to clear for it; a
    // click goes straight to target.finish().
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

  /**
   * Sets to null exactly the fields that bind assigned, in the same order. The listeners stay
   * attached to the views, so a click after unbind still reaches the target.
   */
  @Override
  public void unbind(T target) {
    target.tvHeaderTitle = null;
    target.myOrderInfoNo = null;
    target.myOrderInfoState = null;
    target.headerTrainBeginStation = null;
    target.headerTrainBeginTime = null;
    target.headerTrainBeginDate = null;
    target.headerTrainNumber = null;
    target.headerTrainDuration = null;
    target.headerTrainFinishStation = null;
    target.headerTrainFinishTime = null;
    target.headerTrainFinishDate = null;
    target.myOrderInfoTakeTicket = null;
    target.myOrderInfoList = null;
    target.myOrderInfoTime = null;
    target.myOrderInfoTotal = null;
    target.myOrderInfoAgain = null;
    target.myOrderInfoPay = null;
    target.myOrderInfoCancel = null;
    target.myOrderInfoRefund = null;
    target.myOrderInfoDelete = null;
    target.notData = null;
    target.myOrderInfoSv = null;
    target.myOrderRefresh = null;
  }
}
