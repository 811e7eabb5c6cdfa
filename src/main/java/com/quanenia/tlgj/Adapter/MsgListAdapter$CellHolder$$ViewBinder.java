/*
 * Fills the four view fields of a MsgListAdapter.CellHolder from a row view and clears them again.
 * ButterKnife.bind in CellHolder's constructor reaches bind, and unbind sets each field back to
 * null.
 */
package com.quanenia.tlgj.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quanenia.tlgj.R;

public class MsgListAdapter$CellHolder$$ViewBinder<T extends MsgListAdapter.CellHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so findRequiredView throws when an id is absent, and the quoted text
   * names the field in that error. The id tvTitle fills tvMsgTitle, and tvDescp fills tvMsgDescp.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgIcon, "field 'imgIcon'");
    target.imgIcon = finder.castView(view, R.id.imgIcon, "field 'imgIcon'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvMsgTitle'");
    target.tvMsgTitle = finder.castView(view, R.id.tvTitle, "field 'tvMsgTitle'");
    view = finder.findRequiredView(source, R.id.tvDescp, "field 'tvMsgDescp'");
    target.tvMsgDescp = finder.castView(view, R.id.tvDescp, "field 'tvMsgDescp'");
    view = finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tvDate, "field 'tvDate'");
  }

  @Override public void unbind(T target) {
    target.imgIcon = null;
    target.tvMsgTitle = null;
    target.tvMsgDescp = null;
    target.tvDate = null;
  }
}
