/*
 * Fills DeviceSortActivity's two view fields from its layout when constructed and empties them on
 * unbind; the binding holds the activity only until then.
 */
package com.renbetia.QuanoTra.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;

/**
 * Binds DeviceSortActivity's title and list; no click handlers are attached.
 */
public class DeviceSortActivity_ViewBinding implements Unbinder {
  private DeviceSortActivity target;

  @UiThread
  public DeviceSortActivity_ViewBinding(DeviceSortActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceSortActivity_ViewBinding(DeviceSortActivity target, View source) {
    this.target = target;

    target.mTitleDeviceSort = Utils.findRequiredViewAsType(source, R.id.title_device_sort, "field 'mTitleDeviceSort'", RenbeTiaTitle.class);
    target.mRcvDeviceSort = Utils.findRequiredViewAsType(source, R.id.rcv_device_sort, "field 'mRcvDeviceSort'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceSortActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding is released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleDeviceSort = null;
    target.mRcvDeviceSort = null;
  }
}
