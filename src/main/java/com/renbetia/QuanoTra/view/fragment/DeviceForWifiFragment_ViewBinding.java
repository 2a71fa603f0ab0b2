/*
 * Fills DeviceForWifiFragment's title field from an inflated view and clears it again on unbind.
 */
package com.renbetia.QuanoTra.view.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;

public class DeviceForWifiFragment_ViewBinding implements Unbinder {
  private DeviceForWifiFragment target;

  @UiThread
  public DeviceForWifiFragment_ViewBinding(DeviceForWifiFragment target, View source) {
    // Kept so unbind() knows which fragment's field to clear.
    this.target = target;

    // Throws if the layout has no view with this id or it is not a RenbeTiaTitle.
    target.titleDevForWifi = Utils.findRequiredViewAsType(source, R.id.title_dev_for_wifi, "field 'titleDevForWifi'", RenbeTiaTitle.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceForWifiFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the field means a second unbind() call throws instead of passing
    // silently.
    this.target = null;

    target.titleDevForWifi = null;
  }
}
