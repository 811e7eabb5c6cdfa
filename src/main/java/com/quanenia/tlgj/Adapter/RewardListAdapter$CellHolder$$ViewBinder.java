/*
 * Sets RewardListAdapter.CellHolder's five view fields from the bound source by id, and sets them
 * back to null in unbind. findRequiredView fails when an id is missing and puts the quoted field
 * name in its error, and castView casts each found view to its field's type.
 */
package com.quanenia.tlgj.Adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quanenia.tlgj.R;

public class RewardListAdapter$CellHolder$$ViewBinder<T extends RewardListAdapter.CellHolder> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgIcon, "field 'imgIcon'");
    target.imgIcon = finder.castView(view, R.id.imgIcon, "field 'imgIcon'");
    // The field and id names differ here: btn comes from btnSubmit, and layoutFather further down
    // comes from layoutParent.
    view = finder.findRequiredView(source, R.id.btnSubmit, "field 'btn'");
    target.btn = finder.castView(view, R.id.btnSubmit, "field 'btn'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvDescp, "field 'tvDescp'");
    target.tvDescp = finder.castView(view, R.id.tvDescp, "field 'tvDescp'");
    view = finder.findRequiredView(source, R.id.layoutParent, "field 'layoutFather'");
    target.layoutFather = finder.castView(view, R.id.layoutParent, "field 'layoutFather'");
  }

  @Override 
  public void unbind(T target) {
    target.imgIcon = null;
    target.btn = null;
    target.tvTitle = null;
    target.tvDescp = null;
    target.layoutFather = null;
  }
}
