/*
 * Fills LiveFragment's slider, grid and pull-to-refresh fields from the inflated layout and clears
 * them again on unbind; the three fields must not be private for this class to assign them. A
 * missing id or a wrong view type throws during construction, and a second unbind() call throws
 * because target is nulled before the fields.
 */
package com.renbetia.QuanoTra.view.fragment;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.view.widget.imageslider.ImageSlider;
import com.renbetia.QuanoTra.view.widget.ptrpull.MyPtrClassicFrameLayout;

public class LiveFragment_ViewBinding implements Unbinder {
  private LiveFragment target;

  @UiThread
  public LiveFragment_ViewBinding(LiveFragment target, View source) {
    this.target = target;

    target.mImageSlider = Utils.findRequiredViewAsType(source, R.id.image_slider, "field 'mImageSlider'", ImageSlider.class);
    target.mLiveGridview = Utils.findRequiredViewAsType(source, R.id.live_gridview, "field 'mLiveGridview'", GridView.class);
    target.mMyPtrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.pfl, "field 'mMyPtrClassicFrameLayout'", MyPtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageSlider = null;
    target.mLiveGridview = null;
    target.mMyPtrClassicFrameLayout = null;
  }
}
