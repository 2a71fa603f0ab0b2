/*
 * Connects a CommonTipDialog to its inflated layout. The constructor finds each view by id, stores
 * it in the dialog's fields and wires both buttons to onViewClicked through debouncing click
 * listeners. unbind reverses this: it clears the fields and listeners and drops the target so the
 * dialog is no longer held.
 */
package com.renbetia.QuanoTra.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;

public class CommonTipDialog_ViewBinding implements Unbinder {
  private CommonTipDialog target;

  private View btnCancelView;
  private View btnConfirmView;

  @UiThread
  public CommonTipDialog_ViewBinding(final CommonTipDialog target, View source) {
    this.target = target;

    // The required lookups throw with the quoted field description when the id is missing or the
    // view has the wrong type, rather than leaving a null field.
    target.mTxvTipTitle = Utils.findRequiredViewAsType(source, R.id.txv_tip_title, "field 'mTxvTipTitle'", TextView.class);
    target.mTxtTipContent = Utils.findRequiredViewAsType(source, R.id.txt_tip_content, "field 'mTxtTipContent'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel' and method 'onViewClicked'");
    target.mBtnCancel = Utils.castView(view, R.id.btn_cancel, "field 'mBtnCancel'", Button.class);
    // Kept so unbind can still remove the click listener after target.mBtnCancel has been cleared.
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onViewClicked'");
    target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCenterLine = Utils.findRequiredView(source, R.id.center_line, "field 'mCenterLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonTipDialog target = this.target;
    // A second unbind call fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxvTipTitle = null;
    target.mTxtTipContent = null;
    target.mBtnCancel = null;
    target.mBtnConfirm = null;
    target.mCenterLine = null;

    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
