/*
 * Binds the four text views of a selected-contact row (name, phone number, edit and delete) into
 * the view holder's fields by id, and clears them again in unbind. Each lookup is required, so a
 * layout missing any of the ids fails when the binding is constructed. unbind nulls the stored
 * target before clearing the fields, so calling it a second time throws IllegalStateException.
 */
package com.renbetia.QuanoTra.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;

public class SelectedContactListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectedContactListAdapter.ViewHolder target;

  public SelectedContactListAdapter$ViewHolder_ViewBinding(SelectedContactListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.txvContactName = Utils.findRequiredViewAsType(source, R.id.txv_contact_name, "field 'txvContactName'", TextView.class);
    target.txvContactPhoneNumber = Utils.findRequiredViewAsType(source, R.id.txv_contact_phone_number, "field 'txvContactPhoneNumber'", TextView.class);
    target.txvContactEdit = Utils.findRequiredViewAsType(source, R.id.txv_contact_edit, "field 'txvContactEdit'", TextView.class);
    target.txvContactDelete = Utils.findRequiredViewAsType(source, R.id.txv_contact_delete, "field 'txvContactDelete'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectedContactListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txvContactName = null;
    target.txvContactPhoneNumber = null;
    target.txvContactEdit = null;
    target.txvContactDelete = null;
  }
}
