/*
 * ButterKnife binding for DeviceGroupListAdapter.ViewHolder. The constructor finds the group name
 * text and add-group image in the row and assigns them to the holder, throwing if either is
 * missing or has the wrong type. unbind clears both fields, and a second call throws
 * IllegalStateException.
 */
package com.renbetia.QuanoTra.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;

public class DeviceGroupListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DeviceGroupListAdapter.ViewHolder target;

  public DeviceGroupListAdapter$ViewHolder_ViewBinding(DeviceGroupListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTxvGroupName = Utils.findRequiredViewAsType(source, R.id.txv_group_name, "field 'mTxvGroupName'", TextView.class);
    target.mImgAddGroup = Utils.findRequiredViewAsType(source, R.id.img_add_group, "field 'mImgAddGroup'", ImageView.class);
  }

  @Override
  public void unbind() {
    DeviceGroupListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxvGroupName = null;
    target.mImgAddGroup = null;
  }
}
