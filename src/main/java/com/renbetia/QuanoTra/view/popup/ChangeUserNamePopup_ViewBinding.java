/*
 * Connects ChangeUserNamePopup to its inflated layout. It fills the name field and routes taps on
 * the body, confirm and cancel views to the popup's handlers, passing the tapped view along.
 * unbind clears the field and the three listeners, and throws if called a second time.
 */
package com.renbetia.QuanoTra.view.popup;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;

public class ChangeUserNamePopup_ViewBinding implements Unbinder {
  private ChangeUserNamePopup target;

  /**
   * These three references are held only so unbind can detach their listeners.
   */
  private View llPopupShareView;

  private View btnConfirmView;

  private View btnCancelView;

  public ChangeUserNamePopup_ViewBinding(final ChangeUserNamePopup target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field if edittext_username is absent or is not an
    // EditText.
    target.mUserNameEditText = Utils.findRequiredViewAsType(source, R.id.edittext_username, "field 'mUserNameEditText'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_popup_share, "method 'onClickSharePopup'");
    llPopupShareView = view;
    // Each listener is debounced, so a quick second tap is ignored before doClick reaches the
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSharePopup(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClickShare'");
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClickCancel'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangeUserNamePopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the popup's reference to the edit text; after this the popup's getUserName returns an
    // empty string.
    target.mUserNameEditText = null;

    llPopupShareView.setOnClickListener(null);
    llPopupShareView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
