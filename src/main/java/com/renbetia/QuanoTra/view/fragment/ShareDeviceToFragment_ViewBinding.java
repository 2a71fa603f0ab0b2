/*
 * Binds the pull-to-refresh layout, list view and empty-state view of the fragment by their layout
 * ids and nulls them on unbind. The first two are looked up with their concrete types, and the
 * empty-state view is kept as a plain View.
 */
package com.renbetia.QuanoTra.view.fragment;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class ShareDeviceToFragment_ViewBinding implements Unbinder {
  private ShareDeviceToFragment target;

  @UiThread
  public ShareDeviceToFragment_ViewBinding(ShareDeviceToFragment target, View source) {
    this.target = target;

    target.mPtrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.pfl, "field 'mPtrClassicFrameLayout'", PtrClassicFrameLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
    target.mNothingLayout = Utils.findRequiredView(source, R.id.layout_nothing, "field 'mNothingLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDeviceToFragment target = this.target;
    // The first unbind nulls target, so any later unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtrClassicFrameLayout = null;
    target.mListView = null;
    target.mNothingLayout = null;
  }
}
