/*
 * Looks up the required text view with id txv_group_type in the row and stores it in the holder's
 * field. unbind nulls the stored target before clearing that field, so a second unbind throws
 * IllegalStateException.
 */
package com.renbetia.QuanoTra.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;

public class SmokeEventCameraListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SmokeEventCameraListAdapter.ViewHolder target;

  public SmokeEventCameraListAdapter$ViewHolder_ViewBinding(SmokeEventCameraListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.txvGroupType = Utils.findRequiredViewAsType(source, R.id.txv_group_type, "field 'txvGroupType'", TextView.class);
  }

  @Override
  public void unbind() {
    SmokeEventCameraListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txvGroupType = null;
  }
}
