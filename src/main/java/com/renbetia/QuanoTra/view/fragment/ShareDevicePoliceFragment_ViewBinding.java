/*
 * Fills the fragment's three bound view fields from the inflated layout by id and clears them
 * again on unbind. The constructor looks up the pull-to-refresh layout and the list view as their
 * expected types, and the empty-state view as a plain View.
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

public class ShareDevicePoliceFragment_ViewBinding implements Unbinder {
  private ShareDevicePoliceFragment target;

  @UiThread
  public ShareDevicePoliceFragment_ViewBinding(ShareDevicePoliceFragment target, View source) {
    this.target = target;

    target.mPtrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.pfl, "field 'mPtrClassicFrameLayout'", PtrClassicFrameLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
    target.mNothingLayout = Utils.findRequiredView(source, R.id.layout_nothing, "field 'mNothingLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDevicePoliceFragment target = this.target;
    // target is cleared on the first unbind, so a second call fails here instead of clearing
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtrClassicFrameLayout = null;
    target.mListView = null;
    target.mNothingLayout = null;
  }
}
