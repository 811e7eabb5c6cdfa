/*
 * Binds eleven views of MyRewardDetailActivity from the source by resource id into the target's
 * fields, and wires the back button to the target's finish. Every lookup is required, so bind
 * fails with a message naming the field when an id is absent or its view has another type. It must
 * run after the target's layout has been set.
 */
package com.quanenia.tlgj.Activity.User;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quanenia.tlgj.R;

public class MyRewardDetailActivity$$ViewBinder<T extends com.quanenia.tlgj.Activity.User.MyRewardDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvHeaderTitle, "field 'mTvHeaderTitle'");
    target.mTvHeaderTitle = finder.castView(view, R.id.tvHeaderTitle, "field 'mTvHeaderTitle'");
    // Each pair of calls first finds the view, then casts it to the field's type before assigning
    // it. The lookups run in the order the fields are declared.
    view = finder.findRequiredView(source, R.id.imgRewardPic, "field 'imgRewardPic'");
    target.imgRewardPic = finder.castView(view, R.id.imgRewardPic, "field 'imgRewardPic'");
    view = finder.findRequiredView(source, R.id.tvRewardName, "field 'tvRewardName'");
    target.tvRewardName = finder.castView(view, R.id.tvRewardName, "field 'tvRewardName'");
    view = finder.findRequiredView(source, R.id.imgReceived, "field 'imgReceived'");
    target.imgReceived = finder.castView(view, R.id.imgReceived, "field 'imgReceived'");
    view = finder.findRequiredView(source, R.id.tvTicketCode, "field 'tvTicketCode'");
    target.tvTicketCode = finder.castView(view, R.id.tvTicketCode, "field 'tvTicketCode'");
    view = finder.findRequiredView(source, R.id.imgQRCode, "field 'imgQRCode'");
    target.imgQRCode = finder.castView(view, R.id.imgQRCode, "field 'imgQRCode'");
    view = finder.findRequiredView(source, R.id.tvValidDate, "field 'tvValidDate'");
    target.tvValidDate = finder.castView(view, R.id.tvValidDate, "field 'tvValidDate'");
    view = finder.findRequiredView(source, R.id.textView11, "field 'textView11'");
    target.textView11 = finder.castView(view, R.id.textView11, "field 'textView11'");
    view = finder.findRequiredView(source, R.id.tvRewardDetail, "field 'tvRewardDetail'");
    target.tvRewardDetail = finder.castView(view, R.id.tvRewardDetail, "field 'tvRewardDetail'");
    view = finder.findRequiredView(source, R.id.tvRewardRule, "field 'tvRewardRule'");
    target.tvRewardRule = finder.castView(view, R.id.tvRewardRule, "field 'tvRewardRule'");
    view = finder.findRequiredView(source, R.id.tvRewardPlace, "field 'tvRewardPlace'");
    target.tvRewardPlace = finder.castView(view, R.id.tvRewardPlace, "field 'tvRewardPlace'");
    view = finder.findRequiredView(source, R.id.layoutGoBack, "method 'finish'");
    // DebouncingOnClickListener drops taps that arrive before the previous one has been handled,
    // so a double tap calls finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.finish();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTvHeaderTitle = null;
    target.imgRewardPic = null;
    target.tvRewardName = null;
    target.imgReceived = null;
    target.tvTicketCode = null;
    target.imgQRCode = null;
    target.tvValidDate = null;
    target.textView11 = null;
    target.tvRewardDetail = null;
    target.tvRewardRule = null;
    target.tvRewardPlace = null;
  }
}
