/*
 * Binds the name and address text views of a search result row into a SearchAddressAdapter holder
 * and clears both on unbind.
 */
package com.renbetia.QuanoTra.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;

public class SearchAddressAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchAddressAdapter.ViewHolder target;

  public SearchAddressAdapter$ViewHolder_ViewBinding(SearchAddressAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view is not a TextView.
    target.txvResultName = Utils.findRequiredViewAsType(source, R.id.txv_result_name, "field 'txvResultName'", TextView.class);
    target.txvResultAddress = Utils.findRequiredViewAsType(source, R.id.txv_result_address, "field 'txvResultAddress'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchAddressAdapter.ViewHolder target = this.target;
    // Unbind works once; calling it again throws since target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txvResultName = null;
    target.txvResultAddress = null;
  }
}
