/*
 * Binds the title text and password field of a SetWifiConfigPopup, and sends clicks on its root
 * layout, confirm button and cancel button to three separate handlers. The three clickable views
 * have no fields on the target, so their only references are kept here, and unbind uses them to
 * detach the listeners. unbind also clears the two fields and throws if called a second time.
 */
package com.renbetia.QuanoTra.view.popup;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;

public class SetWifiConfigPopup_ViewBinding implements Unbinder {
  private SetWifiConfigPopup target;

  private View view2131362375;

  private View view2131361874;

  private View view2131361860;

  public SetWifiConfigPopup_ViewBinding(final SetWifiConfigPopup target, View source) {
    this.target = target;

    View view;
    // The text and password views are required; an absent id or wrong type throws an
    // IllegalStateException carrying this description.
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.tv, "field 'mTextView'", TextView.class);
    target.mWifiPwdEt = Utils.findRequiredViewAsType(source, R.id.et_wifi_pwd, "field 'mWifiPwdEt'", EditText.class);
    // The description names only a method because the root layout is bound for its click alone and
    // no field receives it.
    view = Utils.findRequiredView(source, R.id.layout_popup_root, "method 'onClickSharePopup'");
    view2131362375 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSharePopup(p0);
      }
    });
    // Confirm and cancel each go to their own handler, which sets mIsConfirm before dismissing.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClickConfirm'");
    view2131361874 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfirm(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClickCancel'");
    view2131361860 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SetWifiConfigPopup target = this.target;
    // A second unbind fails here instead of calling setOnClickListener on the nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
    target.mWifiPwdEt = null;

    // Listeners are removed before the references are dropped, because each listener holds the
    // target.
    view2131362375.setOnClickListener(null);
    view2131362375 = null;
    view2131361874.setOnClickListener(null);
    view2131361874 = null;
    view2131361860.setOnClickListener(null);
    view2131361860 = null;
  }
}
