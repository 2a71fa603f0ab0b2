/*
 * Connects SetWifiActivity's declared fields to views in its layout when ButterKnife.bind runs,
 * and detaches them again in unbind, which may be called only once.
 */
package com.renbetia.QuanoTra.view.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;

/**
 * Binds the Wi-Fi screen's title bar and the network name and password inputs, and routes the
 * next button to onClickNext.
 */
public class SetWifiActivity_ViewBinding implements Unbinder {
  private SetWifiActivity target;

  private View nextView;

  public SetWifiActivity_ViewBinding(SetWifiActivity target) {
    // The decor view is the root, so views anywhere in the activity's content are found.
    this(target, target.getWindow().getDecorView());
  }

  public SetWifiActivity_ViewBinding(final SetWifiActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleSetWifi = Utils.findRequiredViewAsType(source, R.id.title_set_wifi, "field 'mTitleSetWifi'", RenbeTiaTitle.class);
    target.mEdtWifiSsid = Utils.findRequiredViewAsType(source, R.id.edt_wifi_ssid, "field 'mEdtWifiSsid'", EditText.class);
    target.mEdtWifiPassword = Utils.findRequiredViewAsType(source, R.id.edt_wifi_password, "field 'mEdtWifiPassword'", EditText.class);
    // The button has no field in the activity; nextView is kept here only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_wifi_next, "method 'onClickNext'");
    nextView = view;
    // The debouncing listener ignores a click that arrives before the main thread's next turn
    // after another debounced click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNext(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SetWifiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields, so a repeat call fails at the check above instead of
    // touching the activity again.
    this.target = null;

    target.mTitleSetWifi = null;
    target.mEdtWifiSsid = null;
    target.mEdtWifiPassword = null;

    nextView.setOnClickListener(null);
    nextView = null;
  }
}
