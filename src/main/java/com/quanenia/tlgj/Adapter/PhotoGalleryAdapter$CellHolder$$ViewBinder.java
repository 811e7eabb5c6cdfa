/*
 * Sets CellHolder's three view fields from the views with ids imgIcon, tvTitle and layoutPhotoItem
 * in the bound source, and sets them back to null in unbind. findRequiredView fails when an id is
 * missing, and the quoted field name goes into its error message.
 */
package com.quanenia.tlgj.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quanenia.tlgj.R;

public class PhotoGalleryAdapter$CellHolder$$ViewBinder<T extends PhotoGalleryAdapter.CellHolder> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgIcon, "field 'imgIcon'");
    target.imgIcon = finder.castView(view, R.id.imgIcon, "field 'imgIcon'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    // The field layoutPhoto comes from the id layoutPhotoItem, so the message names the field, not
    // the id.
    view = finder.findRequiredView(source, R.id.layoutPhotoItem, "field 'layoutPhoto'");
    target.layoutPhoto = finder.castView(view, R.id.layoutPhotoItem, "field 'layoutPhoto'");
  }

  @Override 
  public void unbind(T target) {
    target.imgIcon = null;
    target.tvTitle = null;
    target.layoutPhoto = null;
  }
}
