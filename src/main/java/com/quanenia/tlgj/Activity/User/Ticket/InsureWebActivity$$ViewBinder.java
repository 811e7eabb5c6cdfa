/*
 * Binds InsureWebActivity's title and web view fields to its layout and makes the back area call
 * finish through a debounced listener. unbind clears both fields.
 */
package com.quanenia.tlgj.Activity.User.Ticket;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quanenia.tlgj.R;

public class InsureWebActivity$$ViewBinder<T extends InsureWebActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvHeaderTitle, "field 'tvHeaderTitle'");
    target.tvHeaderTitle = finder.castView(view, R.id.tvHeaderTitle, "field 'tvHeaderTitle'");
    view = finder.findRequiredView(source, R.id.generality_web, "field 'webView'");
    target.webView = finder.castView(view, R.id.generality_web, "field 'webView'");
    // The back area is not stored in a field; it only gets a listener.
    view = finder.findRequiredView(source, R.id.layoutGoBack, "method 'finish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvHeaderTitle = null;
    target.webView = null;
  }
}
