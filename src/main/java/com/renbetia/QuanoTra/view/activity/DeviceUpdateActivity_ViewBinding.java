/*
 * Links DeviceUpdateActivity's view fields to the views in its layout and wires the upgrade button
 * to onClickUpgrade. The constructor finds each id under the given root view and throws if a
 * required view is missing or has the wrong type. unbind later clears every reference and the
 * click listener.
 */
package com.renbetia.QuanoTra.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;

public class DeviceUpdateActivity_ViewBinding implements Unbinder {
  private DeviceUpdateActivity target;

  /**
   * The upgrade button, kept so unbind can remove its click listener.
   */
  private View view2131361956;

  public DeviceUpdateActivity_ViewBinding(DeviceUpdateActivity target) {
    // With only the activity given, views are searched under its whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceUpdateActivity_ViewBinding(final DeviceUpdateActivity target, View source) {
    this.target = target;

    View view;
    target.mCurrentVersionTextView = Utils.findRequiredViewAsType(source, R.id.textView_current_verison, "field 'mCurrentVersionTextView'", TextView.class);
    target.mLatestVersionTextView = Utils.findRequiredViewAsType(source, R.id.textView_latest_verison, "field 'mLatestVersionTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_upgrade, "field 'mUpgradeBtn' and method 'onClickUpgrade'");
    target.mUpgradeBtn = Utils.castView(view, R.id.btn_upgrade, "field 'mUpgradeBtn'", Button.class);
    view2131361956 = view;
    // DebouncingOnClickListener ignores rapid repeated clicks, so one burst of taps opens a single
    // confirmation dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUpgrade(p0);
      }
    });
    target.mUpgradingLayout = Utils.findRequiredViewAsType(source, R.id.layout_upgrading, "field 'mUpgradingLayout'", LinearLayout.class);
    target.mProgressBackgroudView = Utils.findRequiredView(source, R.id.view_progress_backgroud, "field 'mProgressBackgroudView'");
    target.mProgressView = Utils.findRequiredView(source, R.id.view_progress_foreground, "field 'mProgressView'");
    target.mUpgradeTipTextView = Utils.findRequiredViewAsType(source, R.id.textView_upgrade_tip, "field 'mUpgradeTipTextView'", TextView.class);
    target.mTxvTip = Utils.findRequiredViewAsType(source, R.id.txv_tip, "field 'mTxvTip'", TextView.class);
    target.mTitleDevUpdate = Utils.findRequiredViewAsType(source, R.id.title_dev_update, "field 'mTitleDevUpdate'", RenbeTiaTitle.class);
  }

  @Override
  public void unbind() {
    DeviceUpdateActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCurrentVersionTextView = null;
    target.mLatestVersionTextView = null;
    target.mUpgradeBtn = null;
    target.mUpgradingLayout = null;
    target.mProgressBackgroudView = null;
    target.mProgressView = null;
    target.mUpgradeTipTextView = null;
    target.mTxvTip = null;
    target.mTitleDevUpdate = null;

    // Removing the listener stops the button from holding a reference to the activity.
    view2131361956.setOnClickListener(null);
    view2131361956 = null;
  }
}
