/*
 * Binds the AP-mode and cancel text views of a LoginMorePopup to its fields and sends clicks on
 * both to onViewClicked, which tells them apart by view id. unbind clears both fields and both
 * listeners once, and throws if called again.
 */
package com.renbetia.QuanoTra.view.popup;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;

public class LoginMorePopup_ViewBinding implements Unbinder {
  private LoginMorePopup target;

  /**
   * Kept only so unbind can detach the AP-mode view's listener; view2131362934 does the same for
   * the cancel view.
   */
  private View view2131362932;

  private View view2131362934;

  public LoginMorePopup_ViewBinding(final LoginMorePopup target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_AP_Mode, "field 'tvAPMode' and method 'onViewClicked'");
    target.tvAPMode = Utils.castView(view, R.id.tv_AP_Mode, "field 'tvAPMode'", TextView.class);
    view2131362932 = view;
    // The debouncing listener ignores further clicks until the main thread has run the re-enable
    // posted by the first, so one burst of taps reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    view2131362934 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginMorePopup target = this.target;
    // A null target means unbind has already run, and the listener fields it would touch are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAPMode = null;
    target.tvCancel = null;

    view2131362932.setOnClickListener(null);
    view2131362932 = null;
    view2131362934.setOnClickListener(null);
    view2131362934 = null;
  }
}
