/*
 * Binds ForgetPassWordActivity's annotated fields to views found under a source view, and routes
 * four click targets to its onViewClicked. Each clickable view is also kept in its own private
 * field so that unbind can later detach its listener. unbind nulls the activity's view fields and
 * removes the listeners, and it may succeed only once.
 */
package com.renbetia.QuanoTra.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;

public class ForgetPassWordActivity_ViewBinding implements Unbinder {
  private ForgetPassWordActivity target;

  private View view2131361890;

  private View view2131362347;

  private View view2131362980;

  private View view2131363094;

  public ForgetPassWordActivity_ViewBinding(ForgetPassWordActivity target) {
    // Uses the activity's window decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPassWordActivity_ViewBinding(final ForgetPassWordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in the error message.
    target.mEdtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edt_phone_number, "field 'mEdtPhoneNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'mBtnGetCode' and method 'onViewClicked'");
    target.mBtnGetCode = Utils.castView(view, R.id.btn_get_code, "field 'mBtnGetCode'", Button.class);
    view2131361890 = view;
    // DebouncingOnClickListener ignores a click that arrives before the earlier one has been
    // released on the main thread, so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTxtTitleCountryCode = Utils.findRequiredViewAsType(source, R.id.txt_title_country_code, "field 'mTxtTitleCountryCode'", TextView.class);
    target.mTxvTitleCheck = Utils.findRequiredViewAsType(source, R.id.txv_title_check, "field 'mTxvTitleCheck'", TextView.class);
    target.mTxtCountryCode = Utils.findRequiredViewAsType(source, R.id.txt_country_code, "field 'mTxtCountryCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txv_reset_type, "field 'mTxvResetType' and method 'onViewClicked'");
    target.mTxvResetType = Utils.castView(view, R.id.txv_reset_type, "field 'mTxvResetType'", TextView.class);
    view2131363094 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_forget, "field 'mLayoutForget' and method 'onViewClicked'");
    target.mLayoutForget = Utils.castView(view, R.id.layout_forget, "field 'mLayoutForget'", ConstraintLayout.class);
    view2131362347 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // txt_back has no field on the activity; only its listener is bound, and the view is kept so
    // the listener can be removed.
    view = Utils.findRequiredView(source, R.id.txt_back, "method 'onViewClicked'");
    view2131362980 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPassWordActivity target = this.target;
    // A second unbind fails here instead of working on an already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtPhoneNumber = null;
    target.mBtnGetCode = null;
    target.mTxtTitleCountryCode = null;
    target.mTxvTitleCheck = null;
    target.mTxtCountryCode = null;
    target.mTxvResetType = null;
    target.mLayoutForget = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the activity.
    view2131361890.setOnClickListener(null);
    view2131361890 = null;
    view2131363094.setOnClickListener(null);
    view2131363094 = null;
    view2131362347.setOnClickListener(null);
    view2131362347 = null;
    view2131362980.setOnClickListener(null);
    view2131362980 = null;
  }
}
