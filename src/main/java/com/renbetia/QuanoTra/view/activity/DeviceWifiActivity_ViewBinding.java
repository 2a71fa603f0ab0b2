/*
 * Assigns DeviceWifiActivity's four bound view fields from its layout, and unbind clears them
 * again. Each lookup throws if its id is missing or has the wrong type. No listeners are set here,
 * so unbind only nulls the fields.
 */
package com.renbetia.QuanoTra.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class DeviceWifiActivity_ViewBinding implements Unbinder {
  private DeviceWifiActivity target;

  public DeviceWifiActivity_ViewBinding(DeviceWifiActivity target) {
    // Looks up views under the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceWifiActivity_ViewBinding(DeviceWifiActivity target, View source) {
    this.target = target;

    target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.pcfl, "field 'mPtrFrameLayout'", PtrClassicFrameLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv, "field 'mListView'", ListView.class);
    target.mTitleDevList = Utils.findRequiredViewAsType(source, R.id.title_dev_list, "field 'mTitleDevList'", RenbeTiaTitle.class);
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layoutRoot, "field 'mLayoutRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DeviceWifiActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtrFrameLayout = null;
    target.mListView = null;
    target.mTitleDevList = null;
    target.mLayoutRoot = null;
  }
}
