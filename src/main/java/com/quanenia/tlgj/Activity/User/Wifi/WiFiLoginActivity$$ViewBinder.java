/*
 * Connects a WiFiLoginActivity to its layout. bind stores eleven views in the activity's fields
 * and attaches click handlers to four views: the code button, the OK view, the cancel button and
 * the back area. unbind nulls the same eleven fields and leaves the listeners in place.
 */
package com.quanenia.tlgj.Activity.User.Wifi;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quanenia.tlgj.Activity.View.RelativeLayoutView;
import com.quanenia.tlgj.R;

public class WiFiLoginActivity$$ViewBinder<T extends WiFiLoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup here is required, so a layout without any of these ids makes bind throw before
   * the activity can use its views.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvHeaderTitle, "field 'tvHeaderTitle'");
    target.tvHeaderTitle = finder.castView(view, R.id.tvHeaderTitle, "field 'tvHeaderTitle'");
    // The one looked-up view both fills btnGetPhoneCode and receives the listener, so the cast and
    // the click wiring refer to the same widget.
    view = finder.findRequiredView(source, R.id.btnGetPhoneCode, "field 'btnGetPhoneCode' and method 'onGetPhoneCode'");
    target.btnGetPhoneCode = finder.castView(view, R.id.btnGetPhoneCode, "field 'btnGetPhoneCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onGetPhoneCode();
      }
    });
    view = finder.findRequiredView(source, R.id.tvPhoneNum, "field 'tvPhoneNum'");
    target.tvPhoneNum = finder.castView(view, R.id.tvPhoneNum, "field 'tvPhoneNum'");
    view = finder.findRequiredView(source, R.id.tvPhoneCode, "field 'tvPhoneCode'");
    target.tvPhoneCode = finder.castView(view, R.id.tvPhoneCode, "field 'tvPhoneCode'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvDescription, "field 'tvDescription'");
    target.tvDescription = finder.castView(view, R.id.tvDescription, "field 'tvDescription'");
    // The view with id tvOk is stored in the field btnOk; the cast succeeds only if that view is a
    // Button.
    view = finder.findRequiredView(source, R.id.tvOk, "field 'btnOk' and method 'onOK'");
    target.btnOk = finder.castView(view, R.id.tvOk, "field 'btnOk'");
    // Debouncing keeps a quick double tap from starting two login requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onOK();
      }
    });
    view = finder.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'onCancel'");
    target.btnCancel = finder.castView(view, R.id.btnCancel, "field 'btnCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onCancel();
      }
    });
    view = finder.findRequiredView(source, R.id.tvWifiDesc, "field 'tvWifiDesc'");
    target.tvWifiDesc = finder.castView(view, R.id.tvWifiDesc, "field 'tvWifiDesc'");
    // The field is the custom RelativeLayoutView type, which the activity relies on for
    // keyboard-state callbacks.
    view = finder.findRequiredView(source, R.id.mRelativeLayoutView, "field 'mRelativeLayoutView'");
    target.mRelativeLayoutView = finder.castView(view, R.id.mRelativeLayoutView, "field 'mRelativeLayoutView'");
    view = finder.findRequiredView(source, R.id.layoutFather, "field 'layoutFather'");
    target.layoutFather = finder.castView(view, R.id.layoutFather, "field 'layoutFather'");
    // The back area calls the activity's own finish override, the method it marks with OnClick.
    view = finder.findRequiredView(source, R.id.layoutGoBack, "method 'finish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.finish();
      }
    });
  }

  /**
   * After this runs, any activity code that still touches these fields, such as a late network
   * callback, sees null.
   */
  @Override public void unbind(T target) {
    target.tvHeaderTitle = null;
    target.btnGetPhoneCode = null;
    target.tvPhoneNum = null;
    target.tvPhoneCode = null;
    target.tvTitle = null;
    target.tvDescription = null;
    target.btnOk = null;
    target.btnCancel = null;
    target.tvWifiDesc = null;
    target.mRelativeLayoutView = null;
    target.layoutFather = null;
  }
}
