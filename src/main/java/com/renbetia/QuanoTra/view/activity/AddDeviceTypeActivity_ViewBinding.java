/*
 * Binds an AddDeviceTypeActivity's view fields to views looked up by id in a source view, and
 * sends clicks on four of them to the activity's single onViewClicked handler through debouncing
 * listeners. The one-argument constructor uses the window's decor view as the source. The four
 * click targets are also kept in private fields so that unbind can detach their listeners after it
 * nulls the activity's fields. Calling unbind a second time throws instead of running again.
 */
package com.renbetia.QuanoTra.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;
import com.youth.banner.Banner;

public class AddDeviceTypeActivity_ViewBinding implements Unbinder {
  private AddDeviceTypeActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the other three View fields serve
   * the same purpose for their own ids.
   */
  private View cvAddByQrcodeView;

  private View cvAddBySmartConfigView;

  private View btnConfigNetworkView;

  private View ctvKnowView;

  public AddDeviceTypeActivity_ViewBinding(AddDeviceTypeActivity target) {
    // Uses the whole window as the search root, so every bound id must exist somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public AddDeviceTypeActivity_ViewBinding(final AddDeviceTypeActivity target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredView throws IllegalStateException when the id is absent from source, and
    // the quoted description is used in that message; the AsType and castView forms also fail when
    // the view has a different class.
    target.titleAddDevice = Utils.findRequiredViewAsType(source, R.id.title_add_device, "field 'titleAddDevice'", RenbeTiaTitle.class);
    view = Utils.findRequiredView(source, R.id.cv_add_by_qrcode, "field 'cvAddByQrcode' and method 'onViewClicked'");
    target.cvAddByQrcode = Utils.castView(view, R.id.cv_add_by_qrcode, "field 'cvAddByQrcode'", ConstraintLayout.class);
    cvAddByQrcodeView = view;
    // The debouncing listener drops a second tap that lands before re-enabling is posted back to
    // the main thread, so a quick double tap calls onViewClicked once. The tapped view is passed
    // on so the handler can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_add_by_smart_config, "field 'cvAddBySmartConfig' and method 'onViewClicked'");
    target.cvAddBySmartConfig = Utils.castView(view, R.id.cv_add_by_smart_config, "field 'cvAddBySmartConfig'", ConstraintLayout.class);
    cvAddBySmartConfigView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ctlAddDevicePrepare = Utils.findRequiredViewAsType(source, R.id.ctl_add_device_prepare, "field 'ctlAddDevicePrepare'", ConstraintLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    view = Utils.findRequiredView(source, R.id.btn_config_network, "field 'btnConfigNetwork' and method 'onViewClicked'");
    target.btnConfigNetwork = Utils.castView(view, R.id.btn_config_network, "field 'btnConfigNetwork'", Button.class);
    btnConfigNetworkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_know, "field 'ctvKnow' and method 'onViewClicked'");
    target.ctvKnow = Utils.castView(view, R.id.ctv_know, "field 'ctvKnow'", CheckedTextView.class);
    ctvKnowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddDeviceTypeActivity target = this.target;
    // A null target means unbind already ran; clearing it first makes a second call fail here
    // rather than touch nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleAddDevice = null;
    target.cvAddByQrcode = null;
    target.cvAddBySmartConfig = null;
    target.ctlAddDevicePrepare = null;
    target.banner = null;
    target.btnConfigNetwork = null;
    target.ctvKnow = null;

    // Detaching listeners stops any further tap from reaching onViewClicked on an activity whose
    // fields are now null.
    cvAddByQrcodeView.setOnClickListener(null);
    cvAddByQrcodeView = null;
    cvAddBySmartConfigView.setOnClickListener(null);
    cvAddBySmartConfigView = null;
    btnConfigNetworkView.setOnClickListener(null);
    btnConfigNetworkView = null;
    ctvKnowView.setOnClickListener(null);
    ctvKnowView = null;
  }
}
