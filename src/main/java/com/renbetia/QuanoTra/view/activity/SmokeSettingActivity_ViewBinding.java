/*
 * Connects the smoke settings layout to SmokeSettingActivity. It writes five views into the
 * activity's fields and sends taps on four views to the single handler onViewClicked, which tells
 * them apart by view id. Each clickable view is kept privately so unbind can remove its listener.
 * unbind nulls the activity fields it set, and it can run only once.
 */
package com.renbetia.QuanoTra.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;

public class SmokeSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so it also marks whether the bindings are still live.
   */
  private SmokeSettingActivity target;

  /**
   * These four views exist only for listener removal. Three of them have no matching field on the
   * activity.
   */
  private View imgSubscribeAlarmView;

  private View ctlDevNameView;

  private View ctlDetailedAddressView;

  private View txvDeleteDevView;

  public SmokeSettingActivity_ViewBinding(SmokeSettingActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public SmokeSettingActivity_ViewBinding(final SmokeSettingActivity target, View source) {
    this.target = target;

    View view;
    target.titleSmokeSetting = Utils.findRequiredViewAsType(source, R.id.title_smoke_setting, "field 'titleSmokeSetting'", RenbeTiaTitle.class);
    target.txvDevName = Utils.findRequiredViewAsType(source, R.id.txv_dev_name, "field 'txvDevName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_subscribe_alarm, "field 'imgSubscribeAlarm' and method 'onViewClicked'");
    target.imgSubscribeAlarm = Utils.castView(view, R.id.img_subscribe_alarm, "field 'imgSubscribeAlarm'", ImageView.class);
    imgSubscribeAlarmView = view;
    // All four listeners pass the tapped view through, so one switch on the view id in
    // onViewClicked serves every button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound without a listener. The toggle tap is taken on the image view inside it.
    target.ctlSubscribeAlarm = Utils.findRequiredViewAsType(source, R.id.ctl_subscribe_alarm, "field 'ctlSubscribeAlarm'", ConstraintLayout.class);
    target.txvDetailedAddress = Utils.findRequiredViewAsType(source, R.id.txv_detailed_address, "field 'txvDetailedAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ctl_dev_name, "method 'onViewClicked'");
    ctlDevNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctl_detailed_address, "method 'onViewClicked'");
    ctlDetailedAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txv_delete_dev, "method 'onViewClicked'");
    txvDeleteDevView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SmokeSettingActivity target = this.target;
    // A second call throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleSmokeSetting = null;
    target.txvDevName = null;
    target.imgSubscribeAlarm = null;
    target.ctlSubscribeAlarm = null;
    target.txvDetailedAddress = null;

    // Detaching the listeners stops the views from holding the anonymous listeners, which capture
    // the activity.
    imgSubscribeAlarmView.setOnClickListener(null);
    imgSubscribeAlarmView = null;
    ctlDevNameView.setOnClickListener(null);
    ctlDevNameView = null;
    ctlDetailedAddressView.setOnClickListener(null);
    ctlDetailedAddressView = null;
    txvDeleteDevView.setOnClickListener(null);
    txvDeleteDevView = null;
  }
}
