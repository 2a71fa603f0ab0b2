/*
 * Connects DeviceShareForUserActivity to its layout. The constructor looks up the four annotated
 * views and assigns them to the activity's fields. It then attaches a debouncing click listener to
 * each of the four clickable rows or buttons, and every listener calls onViewClicked. unbind
 * reverses this by nulling the fields and detaching the listeners, and it may run only once.
 */
package com.renbetia.QuanoTra.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;

public class DeviceShareForUserActivity_ViewBinding implements Unbinder {
  private DeviceShareForUserActivity target;

  /**
   * Each clickable view is kept here so that unbind can remove its listener.
   */
  private View view7f0a02ad;

  private View view7f0a02af;

  private View view7f0a02ac;

  private View view7f0a04a6;

  public DeviceShareForUserActivity_ViewBinding(DeviceShareForUserActivity target) {
    // With no explicit root, views are searched from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceShareForUserActivity_ViewBinding(final DeviceShareForUserActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an error naming the quoted field if the id is missing or
    // has the wrong type, so the layout and the fields must stay in step.
    target.mTitleDevShare = Utils.findRequiredViewAsType(source, R.id.title_dev_share, "field 'mTitleDevShare'", RenbeTiaTitle.class);
    target.mDeviceSharePremissions = Utils.findRequiredViewAsType(source, R.id.device_share_premissions, "field 'mDeviceSharePremissions'", TextView.class);
    target.mDeviceShareTime = Utils.findRequiredViewAsType(source, R.id.device_share_time, "field 'mDeviceShareTime'", TextView.class);
    target.mDeviceShareDate = Utils.findRequiredViewAsType(source, R.id.device_share_date, "field 'mDeviceShareDate'", TextView.class);
    // The row is only kept here and not assigned to the activity, because it is used just for
    // clicks.
    view = Utils.findRequiredView(source, R.id.ll_device_share_premissions, "method 'onViewClicked'");
    view7f0a02ad = view;
    // Debouncing drops a fast second tap; the activity also checks SafeUtils.clickIsSafe for the
    // three navigation rows.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_device_share_time, "method 'onViewClicked'");
    view7f0a02af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_device_share_date, "method 'onViewClicked'");
    view7f0a02ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_cancel_sharing, "method 'onViewClicked'");
    view7f0a04a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceShareForUserActivity target = this.target;
    // target doubles as a bound flag, so a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleDevShare = null;
    target.mDeviceSharePremissions = null;
    target.mDeviceShareTime = null;
    target.mDeviceShareDate = null;

    view7f0a02ad.setOnClickListener(null);
    view7f0a02ad = null;
    view7f0a02af.setOnClickListener(null);
    view7f0a02af = null;
    view7f0a02ac.setOnClickListener(null);
    view7f0a02ac = null;
    view7f0a04a6.setOnClickListener(null);
    view7f0a04a6 = null;
  }
}
