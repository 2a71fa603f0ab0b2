/*
 * Wires LoginPassActivity to its layout in the Butter Knife style. The constructor looks up each
 * required view, casts it into the matching activity field where one exists, and gives seven views
 * a debouncing click listener that forwards to onViewClicked. unbind undoes this: it clears the
 * activity's fields, removes every listener and drops its own references. It can run only once,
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

public class LoginPassActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses it to detect a second call.
   */
  private LoginPassActivity target;

  /**
   * The clickable views are kept here only so that unbind can detach their listeners; the login
   * button has no field in the activity and is reachable only through its own view field.
   */
  private View layoutLoginPassView;

  private View imgShowPasswordView;

  private View btnLoginView;

  private View txtForgetPasswordView;

  private View txtMoreLoginView;

  private View txtRegisterView;

  private View txtWechatLoginView;

  public LoginPassActivity_ViewBinding(LoginPassActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public LoginPassActivity_ViewBinding(final LoginPassActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.layout_login_pass, "field 'mLayoutLoginPass' and method 'onViewClicked'");
    // castView checks that the found view is a LinearLayout before assigning it.
    target.mLayoutLoginPass = Utils.castView(view, R.id.layout_login_pass, "field 'mLayoutLoginPass'", LinearLayout.class);
    layoutLoginPassView = view;
    // Butter Knife's debouncing listener drops further clicks until it is re-enabled on the main
    // thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The text fields get no listener; the activity reads them only when a button is clicked.
    target.mEdtAccount = Utils.findRequiredViewAsType(source, R.id.edt_account, "field 'mEdtAccount'", EditText.class);
    target.mEdtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'mEdtPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_show_password, "field 'mImgShowPassword' and method 'onViewClicked'");
    target.mImgShowPassword = Utils.castView(view, R.id.img_show_password, "field 'mImgShowPassword'", ImageView.class);
    imgShowPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTxtVersion = Utils.findRequiredViewAsType(source, R.id.txt_version, "field 'mTxtVersion'", TextView.class);
    // The login button is bound for its click only, with no field set on the activity.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_forget_password, "method 'onViewClicked'");
    txtForgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_more_login, "method 'onViewClicked'");
    txtMoreLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_register, "method 'onViewClicked'");
    txtRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_wechat_login, "method 'onViewClicked'");
    txtWechatLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginPassActivity target = this.target;
    // A second unbind fails here rather than reaching the already-cleared views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views.
    target.mLayoutLoginPass = null;
    target.mEdtAccount = null;
    target.mEdtPassword = null;
    target.mImgShowPassword = null;
    target.mTxtVersion = null;

    // Detaching each listener removes the view's reference to the anonymous class, which in turn
    // refers to the activity.
    layoutLoginPassView.setOnClickListener(null);
    layoutLoginPassView = null;
    imgShowPasswordView.setOnClickListener(null);
    imgShowPasswordView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    txtForgetPasswordView.setOnClickListener(null);
    txtForgetPasswordView = null;
    txtMoreLoginView.setOnClickListener(null);
    txtMoreLoginView = null;
    txtRegisterView.setOnClickListener(null);
    txtRegisterView = null;
    txtWechatLoginView.setOnClickListener(null);
    txtWechatLoginView = null;
  }
}
