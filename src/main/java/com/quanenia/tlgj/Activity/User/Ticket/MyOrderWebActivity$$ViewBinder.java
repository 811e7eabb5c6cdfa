/*
 * Binds the title text and WebView of MyOrderWebActivity's layout into its fields, and makes a tap
 * on the back layout call finish. Both views are required, so a missing id fails in bind, and
 * unbind nulls both fields.
 */
package com.quanenia.tlgj.Activity.User.Ticket;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quanenia.tlgj.R;

public class MyOrderWebActivity$$ViewBinder<T extends MyOrderWebActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tvHeaderTitle, "field 'tvHeaderTitle'");
        target.tvHeaderTitle = finder.castView(view, R.id.tvHeaderTitle, "field 'tvHeaderTitle'");
        view = finder.findRequiredView(source, R.id.generality_web, "field 'webView'");
        target.webView = finder.castView(view, R.id.generality_web, "field 'webView'");
        // The back layout gets only a click listener and no field, so unbind leaves it alone.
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
        target.webView = null;
    }
}
