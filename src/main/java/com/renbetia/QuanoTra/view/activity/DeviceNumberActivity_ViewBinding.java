/*
 * Runs when ButterKnife.bind(this) is called in onCreate, after setContentView. It fills the
 * activity's three view fields and gives the next button a debouncing listener. The button is kept
 * in nextView so unbind() can detach that listener after clearing the fields. unbind() may run
 * only once.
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
 * Binds the device number screen's title bar and two inputs, and routes the next button to
 * onClickNext.
 */
public class DeviceNumberActivity_ViewBinding implements Unbinder {
  private DeviceNumberActivity target;

  private View nextView;

  public DeviceNumberActivity_ViewBinding(DeviceNumberActivity target) {
    // Searches from the decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceNumberActivity_ViewBinding(final DeviceNumberActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleDeviceNumber = Utils.findRequiredViewAsType(source, R.id.title_device_number, "field 'mTitleDeviceNumber'", RenbeTiaTitle.class);
    target.mEdtDeviceNumber = Utils.findRequiredViewAsType(source, R.id.edt_device_number, "field 'mEdtDeviceNumber'", EditText.class);
    target.mEdtDeviceCheckCode = Utils.findRequiredViewAsType(source, R.id.edt_device_check_code, "field 'mEdtDeviceCheckCode'", EditText.class);
    // The button is stored only here; onClickNext receives it as its argument and passes it to
    // hideKeyboard.
    view = Utils.findRequiredView(source, R.id.btn_device_number_next, "method 'onClickNext'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // DebouncingOnClickListener ignores taps that follow too closely on a previous one, before
        // this call is made.
        target.onClickNext(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceNumberActivity target = this.target;
    // target is nulled on the first call, so a second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleDeviceNumber = null;
    target.mEdtDeviceNumber = null;
    target.mEdtDeviceCheckCode = null;

    // Removing the listener drops its reference to the activity.
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
