/*
 * Connects UserCenterFragment's view fields and click handlers to the views found under whatever
 * source root ButterKnife passes in. bind looks up each id with findRequiredView, stores the four
 * views the fragment keeps as fields, and attaches a DebouncingOnClickListener to each clickable
 * view that forwards the click to the matching fragment method. unbind clears those four fields
 * again. bind has to run once the layout exists and before any handler or field is used.
 */
package com.quanenia.tlgj.Fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quanenia.tlgj.R;

/**
 * T is bounded by UserCenterFragment so that every target field and handler used below type-checks
 * against that class.
 */
public class UserCenterFragment$$ViewBinder<T extends UserCenterFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at once when the id is missing from the layout; its message string
    // names both the field and the method that needed the view, so such a failure points straight
    // at the binding.
    view = finder.findRequiredView(source, R.id.imgAvtar, "field 'imgAvtar' and method 'onUserLogin'");
    target.imgAvtar = finder.castView(view, R.id.imgAvtar, "field 'imgAvtar'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a fast double tap does not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserLogin(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnMSG, "field 'btnMSG' and method 'onMsgClick'");
    target.btnMSG = finder.castView(view, R.id.btnMSG, "field 'btnMSG'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMsgClick(p0);
      }
    });
    // The name label and the avatar both forward to onUserLogin, so tapping either one starts the
    // same flow.
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName' and method 'onUserLogin'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserLogin(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvMyInvataionDesc, "field 'tvMyInvataionDesc'");
    target.tvMyInvataionDesc = finder.castView(view, R.id.tvMyInvataionDesc, "field 'tvMyInvataionDesc'");
    // The layout_my_* rows are click targets only, not fields, so their views are used just to
    // attach listeners and are neither stored nor cleared in unbind.
    view = finder.findRequiredView(source, R.id.layout_my_reward, "method 'onRewardClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRewardClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_my_invatation, "method 'onInvatationClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInvatationClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_my_passenger, "method 'onMyPassengerClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyPassengerClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_my_order, "method 'onMyOrderClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyOrderClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_my_info, "method 'onMyInfoClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyInfoClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_my_setting, "method 'onSettingClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_my_network, "method 'OnManageNetwork'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnManageNetwork(p0);
      }
    });
  }

  /**
   * Nulls the four view fields so the fragment stops holding them; the click listeners stay
   * attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.imgAvtar = null;
    target.btnMSG = null;
    target.tvName = null;
    target.tvMyInvataionDesc = null;
  }
}
