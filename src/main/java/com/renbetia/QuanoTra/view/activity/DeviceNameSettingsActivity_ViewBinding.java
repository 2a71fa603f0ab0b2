/*
 * Runs when ButterKnife.bind(this) is called in onCreate, after setContentView. It fills the
 * activity's title and input fields and gives the clear button a debouncing listener that calls
 * onClickClean. cleanView is kept only so unbind() can remove that listener once it has nulled the
 * activity's fields.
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
 * Binds the device name screen's title bar and input, and routes the clear button to
 * onClickClean.
 */
public class DeviceNameSettingsActivity_ViewBinding implements Unbinder {
  private DeviceNameSettingsActivity target;

  private View cleanView;

  public DeviceNameSettingsActivity_ViewBinding(DeviceNameSettingsActivity target) {
    // Searches the activity's decor view, so this needs setContentView to have run.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceNameSettingsActivity_ViewBinding(final DeviceNameSettingsActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id or the view has another type.
    target.mTitleDeviceName = Utils.findRequiredViewAsType(source, R.id.title_device_name, "field 'mTitleDeviceName'", RenbeTiaTitle.class);
    target.mDeviceNameEditText = Utils.findRequiredViewAsType(source, R.id.edit_device_name, "field 'mDeviceNameEditText'", EditText.class);
    // The clear button gets no field on the activity; only this binding holds it, for unbind().
    view = Utils.findRequiredView(source, R.id.btn_clean, "method 'onClickClean'");
    cleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClean(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceNameSettingsActivity target = this.target;
    // Because target is nulled on the first call, a second unbind() throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleDeviceName = null;
    target.mDeviceNameEditText = null;

    // Removing the listener drops its reference to the activity.
    cleanView.setOnClickListener(null);
    cleanView = null;
  }
}
