/*
 * Sets the four view fields of DragSortAdapter.ViewHolder from an item layout and clears them
 * again, in the binder form ButterKnife uses when the holder calls ButterKnife.bind.
 */
package com.renbetia.QuanoTra.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;

public class DragSortAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DragSortAdapter.ViewHolder target;

  @UiThread
  public DragSortAdapter$ViewHolder_ViewBinding(DragSortAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the quoted
    // field, so a layout mismatch fails when the holder is built.
    target.mImgSortPreview = Utils.findRequiredViewAsType(source, R.id.imageview_sort_preview, "field 'mImgSortPreview'", ImageView.class);
    target.mTxtSortName = Utils.findRequiredViewAsType(source, R.id.textview_sort_name, "field 'mTxtSortName'", TextView.class);
    target.mTxtSortOwnerName = Utils.findRequiredViewAsType(source, R.id.textview_sort_ownername, "field 'mTxtSortOwnerName'", TextView.class);
    target.mLlSortView = Utils.findRequiredViewAsType(source, R.id.ll_sort_view, "field 'mLlSortView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DragSortAdapter.ViewHolder target = this.target;
    // unbind works once; clearing this.target before the fields makes a second call hit this check
    // and throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgSortPreview = null;
    target.mTxtSortName = null;
    target.mTxtSortOwnerName = null;
    target.mLlSortView = null;
  }
}
