/*
 * Wires the password-reset screen's views into the fields of a UserForgetPwd instance and sends
 * three clicks to its methods. bind looks up each view by id in source and casts it into the
 * matching field, and unbind later clears those fields.
 */
package com.quanenia.tlgj.Activity.User;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quanenia.tlgj.R;

public class UserForgetPwd$$ViewBinder<T extends UserForgetPwd> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source, and castView throws when the view
    // does not fit the field's type. In both cases the quoted description names the field or
    // method in the error.
    view = finder.findRequiredView(source, R.id.tvHeaderTitle, "field 'tvHeaderTitle'");
    target.tvHeaderTitle = finder.castView(view, R.id.tvHeaderTitle, "field 'tvHeaderTitle'");
    view = finder.findRequiredView(source, R.id.tvPhoneNum, "field 'tvPhoneNum'");
    target.tvPhoneNum = finder.castView(view, R.id.tvPhoneNum, "field 'tvPhoneNum'");
    view = finder.findRequiredView(source, R.id.tvPhonePWD, "field 'tvPhonePWD'");
    target.tvPhonePWD = finder.castView(view, R.id.tvPhonePWD, "field 'tvPhonePWD'");
    view = finder.findRequiredView(source, R.id.btnGetCode, "field 'btnGetCode' and method 'getPhoneCode'");
    target.btnGetCode = finder.castView(view, R.id.btnGetCode, "field 'btnGetCode'");
    // The same view object is reused here, so this listener lands on btnGetCode. The debouncing
    // listener drops a click that arrives while an earlier debounced click is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.getPhoneCode();
      }
    });
    view = finder.findRequiredView(source, R.id.tvPhonePWD2, "field 'tvPhonePWD2'");
    target.tvPhonePWD2 = finder.castView(view, R.id.tvPhonePWD2, "field 'tvPhonePWD2'");
    view = finder.findRequiredView(source, R.id.tvCode, "field 'tvCode'");
    target.tvCode = finder.castView(view, R.id.tvCode, "field 'tvCode'");
    view = finder.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'submit'");
    target.btnSubmit = finder.castView(view, R.id.btnSubmit, "field 'btnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.submit();
      }
    });
    // The back layout has no field, so only its listener is set and unbind has nothing of it to
    // clear.
    view = finder.findRequiredView(source, R.id.layoutGoBack, "method 'finish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.finish();
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.tvHeaderTitle = null;
    target.tvPhoneNum = null;
    target.tvPhonePWD = null;
    target.btnGetCode = null;
    target.tvPhonePWD2 = null;
    target.tvCode = null;
    target.btnSubmit = null;
  }
}
