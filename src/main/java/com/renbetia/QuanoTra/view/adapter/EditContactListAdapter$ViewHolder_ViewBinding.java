/*
 * Sets the four view fields of EditContactListAdapter.ViewHolder from an item layout and clears
 * them again, in the binder form ButterKnife uses when the holder calls ButterKnife.bind.
 */
package com.renbetia.QuanoTra.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;

public class EditContactListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EditContactListAdapter.ViewHolder target;

  @UiThread
  public EditContactListAdapter$ViewHolder_ViewBinding(EditContactListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, naming the quoted
    // field, so a layout mismatch surfaces as soon as a holder is built rather than as a null view
    // later.
    target.imgContactAvatar = Utils.findRequiredViewAsType(source, R.id.img_contact_avatar, "field 'imgContactAvatar'", ImageView.class);
    target.txvContactPhoneNumber = Utils.findRequiredViewAsType(source, R.id.txv_contact_phone_number, "field 'txvContactPhoneNumber'", TextView.class);
    target.txvContactRemark = Utils.findRequiredViewAsType(source, R.id.txv_contact_remark, "field 'txvContactRemark'", TextView.class);
    target.imgDeleteContact = Utils.findRequiredViewAsType(source, R.id.img_delete_contact, "field 'imgDeleteContact'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditContactListAdapter.ViewHolder target = this.target;
    // Clearing this.target first means unbind succeeds only once; a second call finds it null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgContactAvatar = null;
    target.txvContactPhoneNumber = null;
    target.txvContactRemark = null;
    target.imgDeleteContact = null;
  }
}
