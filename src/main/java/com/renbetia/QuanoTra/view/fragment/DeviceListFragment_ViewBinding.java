/*
 * Runs after DeviceListFragment's layout is inflated: each required view is looked up by id,
 * checked against its expected type and written into one of the fragment's fields, which must
 * therefore not be private. The clickable views are also held in this binding's own fields, so
 * unbind() can detach their listeners after the fragment's fields are nulled. An absent id or a
 * wrong view type throws during construction, and any fields assigned before that point stay set.
 */
package com.renbetia.QuanoTra.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.google.android.material.appbar.AppBarLayout;
import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.view.widget.ptrpull.MyPtrClassicFrameLayout;

/**
 * Binds views into DeviceListFragment and routes six clickable views to its single onViewClicked
 * handler, which must tell them apart by view id.
 */
public class DeviceListFragment_ViewBinding implements Unbinder {
  private DeviceListFragment target;

  /**
   * Each of these six View fields holds one clickable view; each is set in the constructor and
   * nulled in unbind() once its listener is removed.
   */
  private View imgSwitchView;

  /**
   * img_sort_dev gets no fragment field, so this is the only reference the binding keeps to it.
   */
  private View imgSortDevView;

  private View imgAddDevView;

  private View txtAddDevView;

  private View imgSearchDevView;

  private View ctlBottomMapView;

  @UiThread
  public DeviceListFragment_ViewBinding(final DeviceListFragment target, View source) {
    this.target = target;

    target.mRcvDeviceList = Utils.findRequiredViewAsType(source, R.id.rcv_device_list, "field 'mRcvDeviceList'", RecyclerView.class);
    target.mSrfRefreshList = Utils.findRequiredViewAsType(source, R.id.srf_refresh_list, "field 'mSrfRefreshList'", MyPtrClassicFrameLayout.class);
    View view;
    // findRequiredView followed by castView separates the lookup from the type check, so the same
    // View can be cast into the fragment field and also kept untyped for the listener.
    view = Utils.findRequiredView(source, R.id.img_switch, "field 'mImgSwitch' and method 'onViewClicked'");
    target.mImgSwitch = Utils.castView(view, R.id.img_switch, "field 'mImgSwitch'", ImageView.class);
    imgSwitchView = view;
    // DebouncingOnClickListener drops a tap that arrives while an earlier one is still pending, so
    // a quick double tap reaches onViewClicked once; p0 is the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view only gets a listener and is never written into the fragment.
    view = Utils.findRequiredView(source, R.id.img_sort_dev, "method 'onViewClicked'");
    imgSortDevView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_add_dev, "field 'mImgAddDev' and method 'onViewClicked'");
    target.mImgAddDev = Utils.castView(view, R.id.img_add_dev, "field 'mImgAddDev'", ImageView.class);
    imgAddDevView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mBarDevList = Utils.findRequiredViewAsType(source, R.id.bar_dev_list, "field 'mBarDevList'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_add_dev, "field 'mTxtAddDev' and method 'onViewClicked'");
    target.mTxtAddDev = Utils.castView(view, R.id.txt_add_dev, "field 'mTxtAddDev'", TextView.class);
    txtAddDevView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTxtNoDevTip = Utils.findRequiredViewAsType(source, R.id.txt_no_dev_tip, "field 'mTxtNoDevTip'", TextView.class);
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layoutRoot, "field 'mLayoutRoot'", ConstraintLayout.class);
    target.mRcvGroupList = Utils.findRequiredViewAsType(source, R.id.rcv_dev_group_list, "field 'mRcvGroupList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_search_dev, "field 'mImgSearchDev' and method 'onViewClicked'");
    target.mImgSearchDev = Utils.castView(view, R.id.img_search_dev, "field 'mImgSearchDev'", ImageView.class);
    imgSearchDevView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mImgEmpty = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'mImgEmpty'", ImageView.class);
    target.mapPreview = Utils.findRequiredViewAsType(source, R.id.map_preview, "field 'mapPreview'", MapView.class);
    view = Utils.findRequiredView(source, R.id.ctl_bottom_map, "field 'ctlBottomMap' and method 'onViewClicked'");
    target.ctlBottomMap = Utils.castView(view, R.id.ctl_bottom_map, "field 'ctlBottomMap'", ConstraintLayout.class);
    ctlBottomMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind() throw before any field is touched.
    this.target = null;

    target.mRcvDeviceList = null;
    target.mSrfRefreshList = null;
    target.mImgSwitch = null;
    target.mImgAddDev = null;
    target.mBarDevList = null;
    target.mTxtAddDev = null;
    target.mTxtNoDevTip = null;
    target.mLayoutRoot = null;
    target.mRcvGroupList = null;
    target.mImgSearchDev = null;
    target.mImgEmpty = null;
    target.mapPreview = null;
    target.ctlBottomMap = null;

    // Listeners are removed through this binding's own references because the fragment's fields
    // were just nulled, and img_sort_dev never had a fragment field.
    imgSwitchView.setOnClickListener(null);
    imgSwitchView = null;
    imgSortDevView.setOnClickListener(null);
    imgSortDevView = null;
    imgAddDevView.setOnClickListener(null);
    imgAddDevView = null;
    txtAddDevView.setOnClickListener(null);
    txtAddDevView = null;
    imgSearchDevView.setOnClickListener(null);
    imgSearchDevView = null;
    ctlBottomMapView.setOnClickListener(null);
    ctlBottomMapView = null;
  }
}
