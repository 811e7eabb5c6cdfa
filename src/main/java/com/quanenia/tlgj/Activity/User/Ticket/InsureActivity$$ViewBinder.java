/*
 * Binds InsureActivity's title and insurance list fields to its layout. It routes the back area to
 * finish and the confirm button to onClick, both through debounced listeners. unbind clears the
 * two fields.
 */
package com.quanenia.tlgj.Activity.User.Ticket;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quanenia.tlgj.R;

public class InsureActivity$$ViewBinder<T extends InsureActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvHeaderTitle, "field 'tvHeaderTitle'");
    target.tvHeaderTitle = finder.castView(view, R.id.tvHeaderTitle, "field 'tvHeaderTitle'");
    view = finder.findRequiredView(source, R.id.insure_select_list, "field 'insureSelectList'");
    target.insureSelectList = finder.castView(view, R.id.insure_select_list, "field 'insureSelectList'");
    // The back area calls finish directly, and InsureActivity's finish sets the result itself. The
    // back area and the confirm button therefore return the same data.
    view = finder.findRequiredView(source, R.id.layoutGoBack, "method 'finish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish();
      }
    });
    view = finder.findRequiredView(source, R.id.insure_select_button, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvHeaderTitle = null;
    target.insureSelectList = null;
  }
}
