/*
 * Wires VerifyCodeActivity to its layout. The tip text and the code input go into fields, and the
 * resend button is stored both as a typed field and as a click target. The resend button, back
 * text, next button and verify-code layout each get a debouncing listener, and all four forward to
 * the single method onViewClicked, passing the tapped view. unbind clears the three fields,
 * detaches all four listeners and throws if it is called twice.
 */
package com.renbetia.QuanoTra.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;

public class VerifyCodeActivity_ViewBinding implements Unbinder {
  private VerifyCodeActivity target;

  /**
   * The four views below are kept only so unbind can remove their listeners; apart from the resend
   * button, the activity holds no reference to them.
   */
  private View btnResendCodeView;

  private View txtBackView;

  private View btnNextView;

  private View layoutVerifyCodeView;

  public VerifyCodeActivity_ViewBinding(VerifyCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VerifyCodeActivity_ViewBinding(final VerifyCodeActivity target, View source) {
    this.target = target;

    View view;
    target.mTxvVerifyCodeTip = Utils.findRequiredViewAsType(source, R.id.txv_verify_code_tip, "field 'mTxvVerifyCodeTip'", TextView.class);
    target.mEdtVerifyCode = Utils.findRequiredViewAsType(source, R.id.edt_verify_code, "field 'mEdtVerifyCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_resend_code, "field 'mBtnResendCode' and method 'onViewClicked'");
    // castView checks the view already found against Button, so one lookup serves both the field
    // and the listener.
    target.mBtnResendCode = Utils.castView(view, R.id.btn_resend_code, "field 'mBtnResendCode'", Button.class);
    btnResendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_back, "method 'onViewClicked'");
    txtBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_verify_code, "method 'onViewClicked'");
    layoutVerifyCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VerifyCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxvVerifyCodeTip = null;
    target.mEdtVerifyCode = null;
    target.mBtnResendCode = null;

    btnResendCodeView.setOnClickListener(null);
    btnResendCodeView = null;
    txtBackView.setOnClickListener(null);
    txtBackView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    layoutVerifyCodeView.setOnClickListener(null);
    layoutVerifyCodeView = null;
  }
}
