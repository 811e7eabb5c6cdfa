/*
 * Binds an OrderInfoActivity to its layout. bind looks up each required view by resource id, casts
 * it to the type of the matching field and stores it there, and attaches debouncing click
 * listeners that forward taps to the activity's onClick or finish. unbind clears the same fields
 * again. bind has to run before any activity code reads these fields.
 */
package com.quanenia.tlgj.Activity.User.Ticket;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quanenia.tlgj.R;

public class OrderInfoActivity$$ViewBinder<T extends com.quanenia.tlgj.Activity.User.Ticket.OrderInfoActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup passes a description that ButterKnife uses in the error it raises when the id is
     * missing or the view has the wrong type, so every field set below is non-null once bind
     * returns.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tvHeaderTitle, "field 'tvHeaderTitle'");
        target.tvHeaderTitle = finder.castView(view, R.id.tvHeaderTitle, "field 'tvHeaderTitle'");
        view = finder.findRequiredView(source, R.id.order_info_detail_more, "field 'orderInfoDetailMore'");
        target.orderInfoDetailMore = finder.castView(view, R.id.order_info_detail_more, "field 'orderInfoDetailMore'");
        // This view fills a field and also gets a click listener, so the same view object is
        // reused for setOnClickListener after the cast.
        view = finder.findRequiredView(source, R.id.order_show_detail, "field 'orderShowDetail' and method 'onClick'");
        target.orderShowDetail = finder.castView(view, R.id.order_show_detail, "field 'orderShowDetail'");
        // DebouncingOnClickListener drops further clicks until the current one has been handled,
        // so a quick double tap reaches onClick once; doClick passes the clicked view on, and
        // onClick switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The insurance selector is wired here as well, but initTrainView sets it to GONE after
        // binding, so it only gets taps if it is shown again.
        view = finder.findRequiredView(source, R.id.order_info_insure_select, "field 'orderInfoInsureSelect' and method 'onClick'");
        target.orderInfoInsureSelect = finder.castView(view, R.id.order_info_insure_select, "field 'orderInfoInsureSelect'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.order_info_name, "field 'orderInfoName'");
        target.orderInfoName = finder.castView(view, R.id.order_info_name, "field 'orderInfoName'");
        view = finder.findRequiredView(source, R.id.order_info_phone, "field 'orderInfoPhone'");
        target.orderInfoPhone = finder.castView(view, R.id.order_info_phone, "field 'orderInfoPhone'");
        view = finder.findRequiredView(source, R.id.order_info_submit, "field 'orderInfoSubmit' and method 'onClick'");
        target.orderInfoSubmit = finder.castView(view, R.id.order_info_submit, "field 'orderInfoSubmit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.order_info_passenger_list, "field 'orderPassengerList'");
        target.orderPassengerList = finder.castView(view, R.id.order_info_passenger_list, "field 'orderPassengerList'");
        view = finder.findRequiredView(source, R.id.order_info_passenger_not_select_list, "field 'orderPassengerNotSelectList'");
        target.orderPassengerNotSelectList = finder.castView(view, R.id.order_info_passenger_not_select_list, "field 'orderPassengerNotSelectList'");
        view = finder.findRequiredView(source, R.id.order_info_insure_type, "field 'orderInfoInsureType'");
        target.orderInfoInsureType = finder.castView(view, R.id.order_info_insure_type, "field 'orderInfoInsureType'");
        view = finder.findRequiredView(source, R.id.order_info_insure_price, "field 'orderInfoInsurePrice'");
        target.orderInfoInsurePrice = finder.castView(view, R.id.order_info_insure_price, "field 'orderInfoInsurePrice'");
        view = finder.findRequiredView(source, R.id.order_info_total_prices, "field 'orderInfoTotalPrices'");
        target.orderInfoTotalPrices = finder.castView(view, R.id.order_info_total_prices, "field 'orderInfoTotalPrices'");
        // orderInfoOverlay is declared as a plain View, so it is stored without a cast.
        view = finder.findRequiredView(source, R.id.order_info_overlay, "field 'orderInfoOverlay'");
        target.orderInfoOverlay = view;
        view = finder.findRequiredView(source, R.id.order_info_scroll, "field 'orderInfoScroll'");
        target.orderInfoScroll = finder.castView(view, R.id.order_info_scroll, "field 'orderInfoScroll'");
        view = finder.findRequiredView(source, R.id.seat_select_stay_list, "field 'seatSelectStayList'");
        target.seatSelectStayList = finder.castView(view, R.id.seat_select_stay_list, "field 'seatSelectStayList'");
        view = finder.findRequiredView(source, R.id.seat_select_stay_ll, "field 'seatSelectStayll'");
        target.seatSelectStayll = finder.castView(view, R.id.seat_select_stay_ll, "field 'seatSelectStayll'");
        view = finder.findRequiredView(source, R.id.train_stay_info, "field 'trainStayInfo'");
        target.trainStayInfo = finder.castView(view, R.id.train_stay_info, "field 'trainStayInfo'");
        // The add-passenger button has no field. Only its click is wired, into the same onClick
        // that tells the buttons apart by id.
        view = finder.findRequiredView(source, R.id.order_info_add_passenger, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The back layout calls finish. The activity overrides finish so that an open stop list is
        // closed first instead of leaving the screen.
        view = finder.findRequiredView(source, R.id.layoutGoBack, "method 'finish'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.finish();
            }
        });
    }

    /**
     * Sets to null every field that bind filled, in the same order. The click listeners set on the
     * views are not removed here.
     */
    @Override public void unbind(T target) {
        target.tvHeaderTitle = null;
        target.orderInfoDetailMore = null;
        target.orderShowDetail = null;
        target.orderInfoInsureSelect = null;
        target.orderInfoName = null;
        target.orderInfoPhone = null;
        target.orderInfoSubmit = null;
        target.orderPassengerList = null;
        target.orderPassengerNotSelectList = null;
        target.orderInfoInsureType = null;
        target.orderInfoInsurePrice = null;
        target.orderInfoTotalPrices = null;
        target.orderInfoOverlay = null;
        target.orderInfoScroll = null;
        target.seatSelectStayList = null;
        target.seatSelectStayll = null;
        target.trainStayInfo = null;
    }
}
