/*
 * Fills the ViewHolder's cover image, manage icon and name text fields from the item view by id,
 * each checked to be present and of the expected type, and clears them again on unbind.
 */
package com.renbetia.QuanoTra.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;

public class ManageGroupAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ManageGroupAdapter.ViewHolder target;

  public ManageGroupAdapter$ViewHolder_ViewBinding(ManageGroupAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mImgDevCover = Utils.findRequiredViewAsType(source, R.id.img_dev_cover, "field 'mImgDevCover'", ImageView.class);
    target.mImgManageDev = Utils.findRequiredViewAsType(source, R.id.img_manage_dev, "field 'mImgManageDev'", ImageView.class);
    target.mTxvDevName = Utils.findRequiredViewAsType(source, R.id.txv_dev_name, "field 'mTxvDevName'", TextView.class);
  }

  @Override
  public void unbind() {
    ManageGroupAdapter.ViewHolder target = this.target;
    // A second call finds the target already null and throws IllegalStateException rather than
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgDevCover = null;
    target.mImgManageDev = null;
    target.mTxvDevName = null;
  }
}
