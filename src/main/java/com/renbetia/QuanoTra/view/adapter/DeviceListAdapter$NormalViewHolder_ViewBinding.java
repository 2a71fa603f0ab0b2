/*
 * Fills the ten view fields of a device row holder by finding each required view by id in the
 * row's root view and checking its type. unbind then sets all of them back to null. Every lookup
 * runs in the constructor, so whichever row layout was inflated (big, grid or small) must contain
 * each of these ids. unbind may be called only once: it clears the stored target first, so a
 * second call throws IllegalStateException.
 */
package com.renbetia.QuanoTra.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;

public class DeviceListAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  private DeviceListAdapter.NormalViewHolder target;

  public DeviceListAdapter$NormalViewHolder_ViewBinding(
      DeviceListAdapter.NormalViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if the id is absent or the view has another
    // type, so a row layout lacking any one of these views cannot be bound.
    target.mImgThumbnail = Utils.findRequiredViewAsType(source, R.id.img_thumbnail, "field 'mImgThumbnail'", ImageView.class);
    target.mTxtOffline = Utils.findRequiredViewAsType(source, R.id.txt_offline, "field 'mTxtOffline'", TextView.class);
    target.mImgMotionDetection = Utils.findRequiredViewAsType(source, R.id.img_motion_detection, "field 'mImgMotionDetection'", ImageView.class);
    target.mTxtDevName = Utils.findRequiredViewAsType(source, R.id.txt_dev_name, "field 'mTxtDevName'", TextView.class);
    target.mImgMore = Utils.findRequiredViewAsType(source, R.id.img_more, "field 'mImgMore'", ImageView.class);
    target.mTxtOwner = Utils.findRequiredViewAsType(source, R.id.txt_owner, "field 'mTxtOwner'", TextView.class);
    target.mImgSdVideo = Utils.findRequiredViewAsType(source, R.id.img_sd_video, "field 'mImgSdVideo'", ImageView.class);
    target.mImgCloudVideo = Utils.findRequiredViewAsType(source, R.id.img_cloud_video, "field 'mImgCloudVideo'", ImageView.class);
    target.mRlSmokeOffline = Utils.findRequiredViewAsType(source, R.id.rl_smoke_offline, "field 'mRlSmokeOffline'", RelativeLayout.class);
    target.mImgPlay = Utils.findRequiredViewAsType(source, R.id.img_play, "field 'mImgPlay'", ImageView.class);
  }

  @Override
  public void unbind() {
    DeviceListAdapter.NormalViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target before the fields is what makes a repeated unbind fail the null
    // check above instead of silently running again.
    this.target = null;

    target.mImgThumbnail = null;
    target.mTxtOffline = null;
    target.mImgMotionDetection = null;
    target.mTxtDevName = null;
    target.mImgMore = null;
    target.mTxtOwner = null;
    target.mImgSdVideo = null;
    target.mImgCloudVideo = null;
    target.mRlSmokeOffline = null;
    target.mImgPlay = null;
  }
}
