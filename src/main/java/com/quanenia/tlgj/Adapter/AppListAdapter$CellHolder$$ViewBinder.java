/*
 * Fills the six view fields of AppListAdapter.CellHolder from a row view when ButterKnife.bind is
 * called on the holder, and sets them back to null in unbind.
 */
package com.quanenia.tlgj.Adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.quanenia.tlgj.R;

public class AppListAdapter$CellHolder$$ViewBinder<T extends com.quanenia.tlgj.Adapter.AppListAdapter.CellHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up as required, so a layout that lacks any of these ids fails here, and
    // the quoted text names the field in that failure; castView converts the view to the field's
    // type. Three ids differ from their field names: btnSubmit fills btn, tvTitle fills tvAppName
    // and tvDescp fills tvAppDescp.
    view = finder.findRequiredView(source, R.id.imgIcon, "field 'imgIcon'");
    target.imgIcon = finder.castView(view, R.id.imgIcon, "field 'imgIcon'");
    view = finder.findRequiredView(source, R.id.btnSubmit, "field 'btn'");
    target.btn = finder.castView(view, R.id.btnSubmit, "field 'btn'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvAppName'");
    target.tvAppName = finder.castView(view, R.id.tvTitle, "field 'tvAppName'");
    view = finder.findRequiredView(source, R.id.tvDescp, "field 'tvAppDescp'");
    target.tvAppDescp = finder.castView(view, R.id.tvDescp, "field 'tvAppDescp'");
    view = finder.findRequiredView(source, R.id.tvAppReward, "field 'tvAppReward'");
    target.tvAppReward = finder.castView(view, R.id.tvAppReward, "field 'tvAppReward'");
    view = finder.findRequiredView(source, R.id.layoutItem, "field 'layoutItem'");
    target.layoutItem = finder.castView(view, R.id.layoutItem, "field 'layoutItem'");
  }

  @Override public void unbind(T target) {
    target.imgIcon = null;
    target.btn = null;
    target.tvAppName = null;
    target.tvAppDescp = null;
    target.tvAppReward = null;
    target.layoutItem = null;
  }
}
