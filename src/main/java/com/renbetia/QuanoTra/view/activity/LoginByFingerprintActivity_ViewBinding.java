/*
 * Attaches debounced click listeners to the two login-choice texts, so that both call
 * LoginByFingerprintActivity.onViewClicked, which switches on the view id. No target fields are
 * assigned, so unbind only has to detach the two listeners and drop the kept views.
 */
package com.renbetia.QuanoTra.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;

public class LoginByFingerprintActivity_ViewBinding implements Unbinder {
  private LoginByFingerprintActivity target;

  private View view7f0a04b2;

  private View view7f0a04b1;

  public LoginByFingerprintActivity_ViewBinding(LoginByFingerprintActivity target) {
    // The decor view is the lookup root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public LoginByFingerprintActivity_ViewBinding(final LoginByFingerprintActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.txt_login_by_fingerprint, "method 'onViewClicked'");
    view7f0a04b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_login_by_account, "method 'onViewClicked'");
    view7f0a04b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A repeated unbind throws because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0a04b2.setOnClickListener(null);
    view7f0a04b2 = null;
    view7f0a04b1.setOnClickListener(null);
    view7f0a04b1 = null;
  }
}
