/*
 * Looks up the required text view with id txv_group_type in the row and stores it in the holder's
 * field. unbind nulls the stored target before clearing that field, so a second unbind fails the
 * null check with IllegalStateException.
 */
package com.renbetia.QuanoTra.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;

public class SelectGroupTypeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectGroupTypeAdapter.ViewHolder target;

  public SelectGroupTypeAdapter$ViewHolder_ViewBinding(SelectGroupTypeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.txvGroupType = Utils.findRequiredViewAsType(source, R.id.txv_group_type, "field 'txvGroupType'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectGroupTypeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txvGroupType = null;
  }
}
