/*
 * Finds the header row's image slider by its view id in the given root view, checks that it is an
 * ImageSlider and stores it in the holder's field. unbind clears that field and can run only once
 * per binding.
 */
package com.renbetia.QuanoTra.view.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.view.widget.imageslider.ImageSlider;

public class DeviceListAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private DeviceListAdapter.HeaderViewHolder target;

  public DeviceListAdapter$HeaderViewHolder_ViewBinding(
      DeviceListAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    target.mImageSlider = Utils.findRequiredViewAsType(source, R.id.image_slider, "field 'mImageSlider'", ImageSlider.class);
  }

  @Override
  public void unbind() {
    DeviceListAdapter.HeaderViewHolder target = this.target;
    // The target is taken and set to null before the field is cleared, so any later unbind finds
    // null here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageSlider = null;
  }
}
