/*
 * Connects UserNameSettingActivity's edit box and title bar fields to their views and sends clicks
 * on btn_clean, through a debounced listener, to onClickClean; unbind, allowed once, nulls those
 * fields and removes the listener.
 */
package com.renbetia.QuanoTra.view.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;

public class UserNameSettingActivity_ViewBinding implements Unbinder {
  private UserNameSettingActivity target;

  /**
   * Kept only so unbind can remove the listener from the clear button.
   */
  private View view7f0a0046;

  public UserNameSettingActivity_ViewBinding(UserNameSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserNameSettingActivity_ViewBinding(final UserNameSettingActivity target, View source) {
    this.target = target;

    View view;
    target.mUserEditText = Utils.findRequiredViewAsType(source, R.id.edit_user_name, "field 'mUserEditText'", EditText.class);
    target.mTitleModifyUsername = Utils.findRequiredViewAsType(source, R.id.title_modify_username, "field 'mTitleModifyUsername'", RenbeTiaTitle.class);
    view = Utils.findRequiredView(source, R.id.btn_clean, "method 'onClickClean'");
    view7f0a0046 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClean(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserNameSettingActivity target = this.target;
    // target is nulled right after this check, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserEditText = null;
    target.mTitleModifyUsername = null;

    view7f0a0046.setOnClickListener(null);
    view7f0a0046 = null;
  }
}
