/*
 * Wires AppRecommendFragment's annotated fields and click handlers to the views in its inflated
 * layout, and clears them again. bind looks up each id in the source view, casts the view to the
 * field's type and stores it on the fragment. Three service layouts and the message button also
 * get click listeners that call back into the fragment. unbind nulls every field that bind
 * assigned; BaseFragment triggers this from onDestroy.
 */
package com.quanenia.tlgj.Fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.quanenia.tlgj.R;

public class AppRecommendFragment$$ViewBinder<T extends AppRecommendFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout, and the quoted text names the
    // field in that error. castView then casts the view to the declared field type.
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.btnMSG, "field 'btnMSG' and method 'onMsgClick'");
    target.btnMSG = finder.castView(view, R.id.btnMSG, "field 'btnMSG'");
    // The debouncing listener disables clicks until a posted runnable re-enables them, so a quick
    // double tap runs onMsgClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMsgClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlTitle, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rlTitle, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.mConvenientBanner, "field 'mConvenientBanner'");
    target.mConvenientBanner = finder.castView(view, R.id.mConvenientBanner, "field 'mConvenientBanner'");
    view = finder.findRequiredView(source, R.id.imgWiFi, "field 'imgWiFi'");
    target.imgWiFi = finder.castView(view, R.id.imgWiFi, "field 'imgWiFi'");
    view = finder.findRequiredView(source, R.id.tvWiFi, "field 'tvWiFi'");
    target.tvWiFi = finder.castView(view, R.id.tvWiFi, "field 'tvWiFi'");
    // The mLayoutWifi layout is stored in mLayerDaohang, and the mLayoutDaohang layout below goes
    // to mLayerWifi. The fragment's switch works on view ids, so which field holds which layout
    // does not change which screen opens.
    view = finder.findRequiredView(source, R.id.mLayoutWifi, "field 'mLayerDaohang' and method 'OnServiceClick'");
    target.mLayerDaohang = finder.castView(view, R.id.mLayoutWifi, "field 'mLayerDaohang'");
    // All three service layouts share OnServiceClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnServiceClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imgDaohang, "field 'imgDaohang'");
    target.imgDaohang = finder.castView(view, R.id.imgDaohang, "field 'imgDaohang'");
    view = finder.findRequiredView(source, R.id.tvDaohang, "field 'tvDaohang'");
    target.tvDaohang = finder.castView(view, R.id.tvDaohang, "field 'tvDaohang'");
    view = finder.findRequiredView(source, R.id.mLayoutDaohang, "field 'mLayerWifi' and method 'OnServiceClick'");
    target.mLayerWifi = finder.castView(view, R.id.mLayoutDaohang, "field 'mLayerWifi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnServiceClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imgTravService, "field 'imgTravService'");
    target.imgTravService = finder.castView(view, R.id.imgTravService, "field 'imgTravService'");
    view = finder.findRequiredView(source, R.id.tvTravService, "field 'tvTravService'");
    target.tvTravService = finder.castView(view, R.id.tvTravService, "field 'tvTravService'");
    view = finder.findRequiredView(source, R.id.mLayoutService, "field 'mLayerTravelService' and method 'OnServiceClick'");
    target.mLayerTravelService = finder.castView(view, R.id.mLayoutService, "field 'mLayerTravelService'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnServiceClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layerService, "field 'layerService'");
    target.layerService = finder.castView(view, R.id.layerService, "field 'layerService'");
    // The empty-state layout and its SwipeRefreshLayout are what the fragment uses to show a
    // failed load and to run a manual reload spinner.
    view = finder.findRequiredView(source, R.id.not_data_ll, "field 'notData'");
    target.notData = finder.castView(view, R.id.not_data_ll, "field 'notData'");
    view = finder.findRequiredView(source, R.id.not_data_load, "field 'notDataLoad'");
    target.notDataLoad = finder.castView(view, R.id.not_data_load, "field 'notDataLoad'");
    view = finder.findRequiredView(source, R.id.pullLoadMoreRecyclerView, "field 'mPullToLoadView'");
    target.mPullToLoadView = finder.castView(view, R.id.pullLoadMoreRecyclerView, "field 'mPullToLoadView'");
    view = finder.findRequiredView(source, R.id.layoutWifiWarning, "field 'mLayoutWifiWarning'");
    target.mLayoutWifiWarning = finder.castView(view, R.id.layoutWifiWarning, "field 'mLayoutWifiWarning'");
  }

  /**
   * Only the field references are dropped; the views and the listeners set in bind stay as they
   * were.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.btnMSG = null;
    target.rlTitle = null;
    target.mConvenientBanner = null;
    target.imgWiFi = null;
    target.tvWiFi = null;
    target.mLayerDaohang = null;
    target.imgDaohang = null;
    target.tvDaohang = null;
    target.mLayerWifi = null;
    target.imgTravService = null;
    target.tvTravService = null;
    target.mLayerTravelService = null;
    target.layerService = null;
    target.notData = null;
    target.notDataLoad = null;
    target.mPullToLoadView = null;
    target.mLayoutWifiWarning = null;
  }
}
