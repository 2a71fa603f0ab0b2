/*
 * Connects APModeLoginDialog to its layout. The constructor looks up the three fields and routes
 * clicks on the login and cancel buttons to onViewClicked, and unbind reverses every step. The
 * button views are kept so that unbind can remove their listeners.
 */
package com.renbetia.QuanoTra.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;

/**
 * Binds views and click handlers for APModeLoginDialog from its layout; every view looked up
 * must exist or binding throws.
 */
public class APModeLoginDialog_ViewBinding implements Unbinder {
  private APModeLoginDialog target;

  private View btnLoginView;
  private View btnCancelView;

  @UiThread
  public APModeLoginDialog_ViewBinding(APModeLoginDialog target) {
    // Uses the dialog window's decor view as the root, so the content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public APModeLoginDialog_ViewBinding(final APModeLoginDialog target, View source) {
    this.target = target;

    View view;
    target.mEdtUserName = Utils.findRequiredViewAsType(source, R.id.edittext_username, "field 'mEdtUserName'", EditText.class);
    target.mEdtPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'mEdtPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onViewClicked'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", Button.class);
    btnLoginView = view;
    // A debouncing listener drops further clicks until a re-enable posted by the first click has
    // run, so one burst of taps cannot start two logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    APModeLoginDialog target = this.target;
    // A second unbind is an error, not a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding reads as unbound even if a later step fails.
    this.target = null;

    target.mEdtUserName = null;
    target.mEdtPassword = null;
    target.mBtnLogin = null;

    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
