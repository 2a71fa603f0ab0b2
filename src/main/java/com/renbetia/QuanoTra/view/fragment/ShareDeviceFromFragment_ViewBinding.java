/*
 * Binds ShareDeviceFromFragment's three view fields to the views with matching ids in its layout
 * and fails if any is missing. unbind clears them again and throws if it is called a second time.
 */
package com.renbetia.QuanoTra.view.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class ShareDeviceFromFragment_ViewBinding implements Unbinder {
  private ShareDeviceFromFragment target;

  public ShareDeviceFromFragment_ViewBinding(ShareDeviceFromFragment target, View source) {
    this.target = target;

    target.mPtrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.pfl, "field 'mPtrClassicFrameLayout'", PtrClassicFrameLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
    // Uses findRequiredView without a cast, since the placeholder field is a plain View.
    target.mNothingLayout = Utils.findRequiredView(source, R.id.layout_nothing, "field 'mNothingLayout'");
  }

  @Override
  public void unbind() {
    ShareDeviceFromFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtrClassicFrameLayout = null;
    target.mListView = null;
    target.mNothingLayout = null;
  }
}
