/*
 * Finds the account and password inputs and the next button in RegisterActivity's view tree,
 * stores the inputs in the activity's fields and sends the button's clicks to onClickNext; unbind
 * undoes both. ButterKnife.bind finds this class by the activity's name and calls the two-argument
 * constructor with the window's decor view.
 */
package com.renbetia.QuanoTra.view.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View btnNextView;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // or the view has another type, so a bad layout fails at bind time.
    target.mEdtAccount = Utils.findRequiredViewAsType(source, R.id.edt_account, "field 'mEdtAccount'", EditText.class);
    target.mEdtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'mEdtPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClickNext'");
    btnNextView = view;
    // The debouncing listener drops a click that arrives before the main thread's next turn after
    // another such click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNext(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtAccount = null;
    target.mEdtPassword = null;

    // Removing the listener stops the button from holding the activity through the anonymous
    // class.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
