/*
 * Connects WiFiManageActivity's view fields and click handlers to the views of its layout through
 * ButterKnife's Finder. bind looks up each view by id from source and casts five of them into the
 * target's fields. It puts a DebouncingOnClickListener on four views, and each listener calls one
 * target method. unbind clears only the five fields.
 */
package com.quanenia.tlgj.Activity.User.Wifi;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quanenia.tlgj.R;

public class WiFiManageActivity$$ViewBinder<T extends com.quanenia.tlgj.Activity.User.Wifi.WiFiManageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, so
    // every id below must exist in the layout.
    view = finder.findRequiredView(source, R.id.tvHeaderTitle, "field 'tvHeaderTitle'");
    target.tvHeaderTitle = finder.castView(view, R.id.tvHeaderTitle, "field 'tvHeaderTitle'");
    view = finder.findRequiredView(source, R.id.tvInstrution, "field 'tvInstrution'");
    target.tvInstrution = finder.castView(view, R.id.tvInstrution, "field 'tvInstrution'");
    view = finder.findRequiredView(source, R.id.imgDown, "field 'imgDown'");
    target.imgDown = finder.castView(view, R.id.imgDown, "field 'imgDown'");
    view = finder.findRequiredView(source, R.id.tvRemainTime, "field 'tvRemainTime'");
    target.tvRemainTime = finder.castView(view, R.id.tvRemainTime, "field 'tvRemainTime'");
    // tvStopWifi is used as a field and also as a click target, so the same view reference is
    // reused for setOnClickListener after castView.
    view = finder.findRequiredView(source, R.id.tvStopWifi, "field 'tvStopWifi' and method 'manageWifi'");
    target.tvStopWifi = finder.castView(view, R.id.tvStopWifi, "field 'tvStopWifi'");
    // ButterKnife's debouncing listener drops repeat clicks that arrive before the current one has
    // been dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.manageWifi();
      }
    });
    // This view and the two after it are looked up only to attach listeners, and no field holds
    // them.
    view = finder.findRequiredView(source, R.id.layout_network_task, "method 'goToAppShop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.goToAppShop(view);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_network_instr, "method 'onInstructionClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onInstructionClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.layoutGoBack, "method 'finish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.finish();
      }
    });
  }

  /**
   * Only the fields are cleared, and the click listeners set in bind stay on their views.
   */
  @Override
  public void unbind(T target) {
    target.tvHeaderTitle = null;
    target.tvInstrution = null;
    target.imgDown = null;
    target.tvRemainTime = null;
    target.tvStopWifi = null;
  }
}
