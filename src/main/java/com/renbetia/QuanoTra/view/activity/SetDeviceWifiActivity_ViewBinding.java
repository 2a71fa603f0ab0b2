/*
 * Binds SetDeviceWifiActivity's three view fields and wires the background and Next clicks to its
 * handlers. unbind clears the fields and detaches both listeners.
 */
package com.renbetia.QuanoTra.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;

public class SetDeviceWifiActivity_ViewBinding implements Unbinder {
  private SetDeviceWifiActivity target;

  /**
   * Kept so unbind can remove the listener from the background layout.
   */
  private View viewLayoutRoot;

  /**
   * Kept so unbind can remove the listener from the Next button.
   */
  private View viewBtnNext;

  public SetDeviceWifiActivity_ViewBinding(SetDeviceWifiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetDeviceWifiActivity_ViewBinding(final SetDeviceWifiActivity target, View source) {
    this.target = target;

    View view;
    target.mWifiSsidTextView = Utils.findRequiredViewAsType(source, R.id.textView_wifi_ssid, "field 'mWifiSsidTextView'", TextView.class);
    target.mPasswordEditText = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'mPasswordEditText'", EditText.class);
    target.mTitleSetDevWifi = Utils.findRequiredViewAsType(source, R.id.title_set_dev_wifi, "field 'mTitleSetDevWifi'", RenbeTiaTitle.class);
    view = Utils.findRequiredView(source, R.id.layout_root, "method 'onClickRootLayout'");
    viewLayoutRoot = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before they reach the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRootLayout(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClickNext'");
    viewBtnNext = view;
    // Guards onClickNext against a double tap starting the next screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNext(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SetDeviceWifiActivity target = this.target;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWifiSsidTextView = null;
    target.mPasswordEditText = null;
    target.mTitleSetDevWifi = null;

    // Listeners are detached so the views no longer hold a reference to the activity's handlers.
    viewLayoutRoot.setOnClickListener(null);
    viewLayoutRoot = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
  }
}
