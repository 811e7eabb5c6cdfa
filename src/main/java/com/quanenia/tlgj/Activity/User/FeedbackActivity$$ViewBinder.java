/*
 * Binds a FeedbackActivity to its layout: bind stores the header and comment views in the
 * activity's fields, routes submit-button clicks to sendFeedBack and back-layout clicks to finish,
 * and unbind clears the two fields. The submit button and back layout are looked up but not kept,
 * so only their listeners reference the activity.
 */
package com.quanenia.tlgj.Activity.User;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quanenia.tlgj.R;

public class FeedbackActivity$$ViewBinder<T extends com.quanenia.tlgj.Activity.User.FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvHeaderTitle, "field 'tvHeaderTitle'");
    target.tvHeaderTitle = finder.castView(view, R.id.tvHeaderTitle, "field 'tvHeaderTitle'");
    // The activity declares this field as EditText, so castView fails if the layout holds a
    // different view type under this id.
    view = finder.findRequiredView(source, R.id.tvComment, "field 'tvComment'");
    target.tvComment = finder.castView(view, R.id.tvComment, "field 'tvComment'");
    view = finder.findRequiredView(source, R.id.btnSubmit, "method 'sendFeedBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendFeedBack();
      } 
    });
    view = finder.findRequiredView(source, R.id.layoutGoBack, "method 'finish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish();
      } 
    });
  }

  @Override
  public void unbind(T target) {
    target.tvHeaderTitle = null;
    target.tvComment = null;
  }
}
