/*
 * ButterKnife binding for DeviceListGroupListAdapter.ViewHolder. The constructor finds the group
 * icon and name views in the row and stores them on the holder, throwing if either is absent or of
 * the wrong type. unbind nulls both fields once, and calling it again throws
 * IllegalStateException.
 */
package com.renbetia.QuanoTra.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;

public class DeviceListGroupListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DeviceListGroupListAdapter.ViewHolder target;

  public DeviceListGroupListAdapter$ViewHolder_ViewBinding(DeviceListGroupListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mImgGroupDevice = Utils.findRequiredViewAsType(source, R.id.img_group_device, "field 'mImgGroupDevice'", ImageView.class);
    target.mTxtGroupDevice = Utils.findRequiredViewAsType(source, R.id.txt_group_device, "field 'mTxtGroupDevice'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceListGroupListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgGroupDevice = null;
    target.mTxtGroupDevice = null;
  }
}
