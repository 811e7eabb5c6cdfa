/*
 * Binds an AppDetailActivity to its layout by resolving eleven required views (header, icon, text
 * fields, description layout and download button) into the activity's fields, then attaches a
 * debounced click on the back layout that calls finish. unbind nulls the same eleven fields so the
 * activity stops referencing the views. Only the back layout gets a click listener here; the
 * download button's listener is set by the activity itself.
 */
package com.quanenia.tlgj.Activity.User;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quanenia.tlgj.R;

public class AppDetailActivity$$ViewBinder<T extends com.quanenia.tlgj.Activity.User.AppDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair looks up a view by id, failing if it is absent, then casts it to the field's type,
    // so a view of the wrong type in the layout fails here rather than later.
    view = finder.findRequiredView(source, R.id.tvHeaderTitle, "field 'tvHeaderTitle'");
    target.tvHeaderTitle = finder.castView(view, R.id.tvHeaderTitle, "field 'tvHeaderTitle'");
    view = finder.findRequiredView(source, R.id.imgAvatar, "field 'imgAvatar'");
    target.imgAvatar = finder.castView(view, R.id.imgAvatar, "field 'imgAvatar'");
    view = finder.findRequiredView(source, R.id.tvAppTitle, "field 'tvAppTitle'");
    target.tvAppTitle = finder.castView(view, R.id.tvAppTitle, "field 'tvAppTitle'");
    view = finder.findRequiredView(source, R.id.tvSizeAndCount, "field 'tvSizeAndCount'");
    target.tvSizeAndCount = finder.castView(view, R.id.tvSizeAndCount, "field 'tvSizeAndCount'");
    view = finder.findRequiredView(source, R.id.tvProfile, "field 'tvProfile'");
    target.tvProfile = finder.castView(view, R.id.tvProfile, "field 'tvProfile'");
    view = finder.findRequiredView(source, R.id.tvIntroduction, "field 'tvIntroduction'");
    target.tvIntroduction = finder.castView(view, R.id.tvIntroduction, "field 'tvIntroduction'");
    view = finder.findRequiredView(source, R.id.tvLastUpdate, "field 'tvLastUpdate'");
    target.tvLastUpdate = finder.castView(view, R.id.tvLastUpdate, "field 'tvLastUpdate'");
    view = finder.findRequiredView(source, R.id.tvAuthor, "field 'tvAuthor'");
    target.tvAuthor = finder.castView(view, R.id.tvAuthor, "field 'tvAuthor'");
    view = finder.findRequiredView(source, R.id.tvVersion, "field 'tvVersion'");
    target.tvVersion = finder.castView(view, R.id.tvVersion, "field 'tvVersion'");
    view = finder.findRequiredView(source, R.id.layoutDescription, "field 'layoutDescription'");
    target.layoutDescription = finder.castView(view, R.id.layoutDescription, "field 'layoutDescription'");
    // The download button is only stored here; its click handling is attached later by showData,
    // once the app data is known.
    view = finder.findRequiredView(source, R.id.btnDownload, "field 'btnDownload'");
    target.btnDownload = finder.castView(view, R.id.btnDownload, "field 'btnDownload'");
    view = finder.findRequiredView(source, R.id.layoutGoBack, "method 'finish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish();
      } 
    });
  }

  /**
   * After unbind these fields are null, so any later access to them from the activity would fail.
   */
  @Override
  public void unbind(T target) {
    target.tvHeaderTitle = null;
    target.imgAvatar = null;
    target.tvAppTitle = null;
    target.tvSizeAndCount = null;
    target.tvProfile = null;
    target.tvIntroduction = null;
    target.tvLastUpdate = null;
    target.tvAuthor = null;
    target.tvVersion = null;
    target.layoutDescription = null;
    target.btnDownload = null;
  }
}
