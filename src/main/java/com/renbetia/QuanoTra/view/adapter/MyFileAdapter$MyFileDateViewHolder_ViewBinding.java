/*
 * Fills MyFileDateViewHolder's date text field from the row view by id, checked to be a TextView.
 * Unbind clears the field so the holder drops its reference to the view, and a second unbind
 * throws IllegalStateException.
 */
package com.renbetia.QuanoTra.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;

public class MyFileAdapter$MyFileDateViewHolder_ViewBinding implements Unbinder {
  private MyFileAdapter.MyFileDateViewHolder target;

  public MyFileAdapter$MyFileDateViewHolder_ViewBinding(MyFileAdapter.MyFileDateViewHolder target, View source) {
    this.target = target;

    target.mTxvDate = Utils.findRequiredViewAsType(source, R.id.txv_date, "field 'mTxvDate'", TextView.class);
  }

  @Override
  public void unbind() {
    MyFileAdapter.MyFileDateViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxvDate = null;
  }
}
