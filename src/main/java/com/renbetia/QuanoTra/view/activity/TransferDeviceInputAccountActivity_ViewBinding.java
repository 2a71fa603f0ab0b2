/*
 * All wiring happens once in the constructor and is undone in unbind, which throws if it is called
 * a second time. The button view is kept in a field so that unbind can detach its listener.
 */
package com.renbetia.QuanoTra.view.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;

/**
 * Binds the transfer screen's title bar and two inputs, and routes the transfer button to
 * onClickTransfer.
 */
public class TransferDeviceInputAccountActivity_ViewBinding implements Unbinder {
  private TransferDeviceInputAccountActivity target;

  /**
   * Kept only for unbind; the activity holds no field for the button.
   */
  private View transferView;

  public TransferDeviceInputAccountActivity_ViewBinding(TransferDeviceInputAccountActivity target) {
    // Decor view as the root: every id must exist in the activity's content by the time this runs.
    this(target, target.getWindow().getDecorView());
  }

  public TransferDeviceInputAccountActivity_ViewBinding(final TransferDeviceInputAccountActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTransferDevice = Utils.findRequiredViewAsType(source, R.id.title_transfer_device, "field 'mTitleTransferDevice'", RenbeTiaTitle.class);
    target.mEdtTransferAccount = Utils.findRequiredViewAsType(source, R.id.edt_transfer_account, "field 'mEdtTransferAccount'", EditText.class);
    target.mEdtTransferCheckCode = Utils.findRequiredViewAsType(source, R.id.edt_transfer_check_code, "field 'mEdtTransferCheckCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_transfer_device, "method 'onClickTransfer'");
    transferView = view;
    // DebouncingOnClickListener ignores further clicks until a reset posted to the main thread has
    // run, so a quick second tap is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTransfer(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TransferDeviceInputAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTransferDevice = null;
    target.mEdtTransferAccount = null;
    target.mEdtTransferCheckCode = null;

    transferView.setOnClickListener(null);
    transferView = null;
  }
}
