/*
 * Attaches a CustomAddContactDialog to its layout. The constructor looks up the two text inputs,
 * both buttons and the title by id, stores them in the dialog's fields and routes both buttons'
 * clicks to onViewClicked through debouncing listeners. unbind clears those fields, detaches the
 * listeners and drops the dialog reference.
 */
package com.renbetia.QuanoTra.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;

public class CustomAddContactDialog_ViewBinding implements Unbinder {
  private CustomAddContactDialog target;

  private View btnCancelView;
  private View btnConfirmView;

  @UiThread
  public CustomAddContactDialog_ViewBinding(final CustomAddContactDialog target, View source) {
    this.target = target;

    // Each required lookup throws with the quoted field description when the id is absent from the
    // layout.
    target.edtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edt_phone_number, "field 'edtPhoneNumber'", EditText.class);
    target.edtRemark = Utils.findRequiredViewAsType(source, R.id.edt_remark, "field 'edtRemark'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    btnCancelView = view;
    // The debouncing listener filters out rapid repeated clicks, which helps keep a double tap
    // from running the confirm checks twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txvTipTitle = Utils.findRequiredViewAsType(source, R.id.txv_tip_title, "field 'txvTipTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomAddContactDialog target = this.target;
    // Fails fast on a repeated unbind, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtPhoneNumber = null;
    target.edtRemark = null;
    target.btnCancel = null;
    target.btnConfirm = null;
    target.txvTipTitle = null;

    // Uses the saved button views because the dialog's button fields were just cleared above.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
