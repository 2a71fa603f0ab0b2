/*
 * Wires the login screen's views into LoginActivity fields and routes their clicks to its handler
 * methods. The constructor looks up each view by id under the source view and stores typed
 * references on the target. For four views it installs a DebouncingOnClickListener that forwards
 * to the matching target method. Those four views are also kept in private fields so that unbind
 * can detach the listeners later. unbind clears the target's view fields and all four listeners,
 * and a second call throws.
 */
package com.renbetia.QuanoTra.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view7f0a00a5;

  private View view7f0a0231;

  private View view7f0a006b;

  private View view7f0a0040;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // With no source given, the lookups search under the window's decor view, so the activity's
    // content view must already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mLogoImageView = Utils.findRequiredViewAsType(source, R.id.imageView_logo, "field 'mLogoImageView'", ImageView.class);
    target.mVersionTextView = Utils.findRequiredViewAsType(source, R.id.textView_version, "field 'mVersionTextView'", TextView.class);
    target.mPhoneNoEditText = Utils.findRequiredViewAsType(source, R.id.edittext_phone, "field 'mPhoneNoEditText'", EditText.class);
    target.mVerifyCodeEditText = Utils.findRequiredViewAsType(source, R.id.edittext_verify, "field 'mVerifyCodeEditText'", EditText.class);
    // findRequiredView fails when the id is absent, and the description string names the field and
    // method for that error. castView then checks the view against TextView.
    view = Utils.findRequiredView(source, R.id.btn_verify, "field 'mVerifyBtn' and method 'onClickVerifyCode'");
    target.mVerifyBtn = Utils.castView(view, R.id.btn_verify, "field 'mVerifyBtn'", TextView.class);
    view7f0a00a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVerifyCode(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_login, "field 'mLoginLayout' and method 'onClickLayout'");
    target.mLoginLayout = Utils.castView(view, R.id.layout_login, "field 'mLoginLayout'", LinearLayout.class);
    view7f0a0231 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLayout(p0);
      }
    });
    // The login and back buttons only send clicks: no target field is set for them, but each view
    // is still kept so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onClickLogin'");
    view7f0a006b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickBack'");
    view7f0a0040 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Target is nulled before the fields are cleared, so any repeated unbind hits this check and
    // throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLogoImageView = null;
    target.mVersionTextView = null;
    target.mPhoneNoEditText = null;
    target.mVerifyCodeEditText = null;
    target.mVerifyBtn = null;
    target.mLoginLayout = null;

    // Removing the listeners stops these views from calling into the unbound activity.
    view7f0a00a5.setOnClickListener(null);
    view7f0a00a5 = null;
    view7f0a0231.setOnClickListener(null);
    view7f0a0231 = null;
    view7f0a006b.setOnClickListener(null);
    view7f0a006b = null;
    view7f0a0040.setOnClickListener(null);
    view7f0a0040 = null;
  }
}
