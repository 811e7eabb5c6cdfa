/*
 * Connects the login screen's views to the fields of a UserLogin instance and attaches click
 * handlers for submit, forgot-password, agreement and back. bind fills the fields from source by
 * id, and unbind clears them again.
 */
package com.quanenia.tlgj.Activity.User;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quanenia.tlgj.R;

public class UserLogin$$ViewBinder<T extends UserLogin> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup here is required: a missing id or a view of the wrong type throws, and the
    // quoted description names the field or method in that message.
    view = finder.findRequiredView(source, R.id.tvHeaderTitle, "field 'tvHeaderTitle'");
    target.tvHeaderTitle = finder.castView(view, R.id.tvHeaderTitle, "field 'tvHeaderTitle'");
    view = finder.findRequiredView(source, R.id.login_rb_pwd, "field 'loginRbPwd'");
    target.loginRbPwd = finder.castView(view, R.id.login_rb_pwd, "field 'loginRbPwd'");
    view = finder.findRequiredView(source, R.id.login_rb_trends, "field 'loginRbTrends'");
    target.loginRbTrends = finder.castView(view, R.id.login_rb_trends, "field 'loginRbTrends'");
    view = finder.findRequiredView(source, R.id.login_group, "field 'loginGroup'");
    target.loginGroup = finder.castView(view, R.id.login_group, "field 'loginGroup'");
    view = finder.findRequiredView(source, R.id.login_name, "field 'loginName'");
    target.loginName = finder.castView(view, R.id.login_name, "field 'loginName'");
    view = finder.findRequiredView(source, R.id.login_pwd, "field 'loginPwd'");
    target.loginPwd = finder.castView(view, R.id.login_pwd, "field 'loginPwd'");
    view = finder.findRequiredView(source, R.id.login_get_verify, "field 'loginGetVerify'");
    target.loginGetVerify = finder.castView(view, R.id.login_get_verify, "field 'loginGetVerify'");
    view = finder.findRequiredView(source, R.id.login_cb_agree, "field 'loginCbAgree'");
    target.loginCbAgree = finder.castView(view, R.id.login_cb_agree, "field 'loginCbAgree'");
    // The four clickable views from here on get listeners but no fields, so unbind does not touch
    // them.
    view = finder.findRequiredView(source, R.id.login_submit, "method 'onLogin'");
    // The debouncing listener drops a tap that comes in while an earlier debounced click is still
    // being handled, which cuts down duplicate login calls from rapid taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.login_forget, "method 'onForgetPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onForgetPwd();
      }
    });
    view = finder.findRequiredView(source, R.id.login_agreement, "method 'onAgreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onAgreement();
      }
    });
    // The back layout routes to finish, which UserLogin overrides.
    view = finder.findRequiredView(source, R.id.layoutGoBack, "method 'finish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.finish();
      }
    });
  }

  /**
   * Nulls the eight bound fields so the activity no longer holds those views; the listeners stay
   * on the views themselves.
   */
  @Override public void unbind(T target) {
    target.tvHeaderTitle = null;
    target.loginRbPwd = null;
    target.loginRbTrends = null;
    target.loginGroup = null;
    target.loginName = null;
    target.loginPwd = null;
    target.loginGetVerify = null;
    target.loginCbAgree = null;
  }
}
