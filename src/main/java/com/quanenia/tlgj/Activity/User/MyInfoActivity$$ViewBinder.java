/*
 * Binds the views of a MyInfoActivity layout to the activity's fields and routes taps on the
 * go-back area to finish. bind looks up each view by id in source, casts it to the field's
 * declared type and stores it on target. The quoted text names the field or method, for use in the
 * error raised when a required view is missing. unbind clears only the view fields; it leaves the
 * click listener on layoutGoBack in place.
 */
package com.quanenia.tlgj.Activity.User;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quanenia.tlgj.R;

public class MyInfoActivity$$ViewBinder<T extends MyInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup, because each view is stored on target
    // straight after its cast.
    View view;
    // findRequiredView fails rather than returning null, so a layout without any of these ids
    // cannot be bound.
    view = finder.findRequiredView(source, R.id.tvHeaderTitle, "field 'tvHeaderTitle'");
    target.tvHeaderTitle = finder.castView(view, R.id.tvHeaderTitle, "field 'tvHeaderTitle'");
    view = finder.findRequiredView(source, R.id.llHeaderOther, "field 'llHeaderOther'");
    target.llHeaderOther = finder.castView(view, R.id.llHeaderOther, "field 'llHeaderOther'");
    view = finder.findRequiredView(source, R.id.my_info_name, "field 'myInfoName'");
    target.myInfoName = finder.castView(view, R.id.my_info_name, "field 'myInfoName'");
    view = finder.findRequiredView(source, R.id.my_info_birthday, "field 'myInfoBirthday'");
    target.myInfoBirthday = finder.castView(view, R.id.my_info_birthday, "field 'myInfoBirthday'");
    view = finder.findRequiredView(source, R.id.my_info_phone, "field 'myInfoPhone'");
    target.myInfoPhone = finder.castView(view, R.id.my_info_phone, "field 'myInfoPhone'");
    view = finder.findRequiredView(source, R.id.my_info_province, "field 'myInfoProvince'");
    target.myInfoProvince = finder.castView(view, R.id.my_info_province, "field 'myInfoProvince'");
    view = finder.findRequiredView(source, R.id.my_info_city, "field 'myInfoCity'");
    target.myInfoCity = finder.castView(view, R.id.my_info_city, "field 'myInfoCity'");
    view = finder.findRequiredView(source, R.id.my_info_address, "field 'myInfoAddress'");
    target.myInfoAddress = finder.castView(view, R.id.my_info_address, "field 'myInfoAddress'");
    view = finder.findRequiredView(source, R.id.my_info_button, "field 'myInfoButton'");
    target.myInfoButton = finder.castView(view, R.id.my_info_button, "field 'myInfoButton'");
    // The go-back area is found only to attach a listener, so no field stores it and unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.layoutGoBack, "method 'finish'");
    // ButterKnife's debouncing listener collapses rapid repeated taps into one doClick, so finish
    // is not called twice by a double tap.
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
    // Nulling the fields lets the views be collected with their layout while the activity object
    // lives on.
    target.tvHeaderTitle = null;
    target.llHeaderOther = null;
    target.myInfoName = null;
    target.myInfoBirthday = null;
    target.myInfoPhone = null;
    target.myInfoProvince = null;
    target.myInfoCity = null;
    target.myInfoAddress = null;
    target.myInfoButton = null;
  }
}
