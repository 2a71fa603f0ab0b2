/*
 * Connects DeviceSettingsActivity's fields to its layout and forwards clicks to its handler
 * methods when ButterKnife.bind runs. A view that is both a field and a click target is found once
 * with findRequiredView and then cast. Other views are found with findRequiredViewAsType or kept
 * only as click targets. Every view that gets a listener is also stored in a private field here,
 * and unbind() uses these to detach the listeners after nulling the activity's fields. Subclasses
 * that override unbind() must call it.
 */
package com.renbetia.QuanoTra.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;

/**
 * Binds DeviceSettingsActivity's setting rows, switches and texts, and routes the rows' clicks
 * to its handlers; unbind() releases them once.
 */
public class DeviceSettingsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), which uses it to detect a repeat call.
   */
  private DeviceSettingsActivity target;

  /**
   * This and the following private views exist only so unbind() can remove the 16 click listeners;
   * the activity never sees them.
   */
  private View btnDeviceUpautoView;

  private View layoutDeviceConfigView;

  private View layoutAtHomeModeView;

  private View layoutWifiNetworkView;

  private View btnInfraredEnableView;

  private View btnMoveCheckEnableView;

  private View layoutSensibilityView;

  private View layoutMoveCheckTimeView;

  private View layoutCloudStoreView;

  private View llTimeZoneView;

  private View layoutDeleteDeviceView;

  private View layoutDeviceNameView;

  private View layoutRestartView;

  private View layoutToPoliceView;

  private View layoutTransferDevView;

  private View layoutDeviceUpgradeView;

  @UiThread
  public DeviceSettingsActivity_ViewBinding(DeviceSettingsActivity target) {
    // Searches the decor view, so the activity's content must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceSettingsActivity_ViewBinding(final DeviceSettingsActivity target, View source) {
    this.target = target;

    View view;
    // The text names both the field and the method, so a missing id reports both in the exception.
    view = Utils.findRequiredView(source, R.id.btn_device_upauto, "field 'mBtnAutoUp' and method 'onClickAutoUp'");
    // castView checks the type of the view just found, so one lookup serves both the field and the
    // listener.
    target.mBtnAutoUp = Utils.castView(view, R.id.btn_device_upauto, "field 'mBtnAutoUp'", ImageView.class);
    btnDeviceUpautoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Handlers that take a View receive the clicked view itself.
        target.onClickAutoUp(p0);
      }
    });
    target.mTitleDevSettings = Utils.findRequiredViewAsType(source, R.id.title_dev_settings, "field 'mTitleDevSettings'", RenbeTiaTitle.class);
    // This onClickConfig is DeviceSettingsActivity's own handler.
    view = Utils.findRequiredView(source, R.id.layout_device_config, "field 'mLayoutDeviceConfig' and method 'onClickConfig'");
    target.mLayoutDeviceConfig = Utils.castView(view, R.id.layout_device_config, "field 'mLayoutDeviceConfig'", LinearLayout.class);
    layoutDeviceConfigView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfig(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_at_home_mode, "field 'mLayoutAtHomeMode' and method 'onViewClicked'");
    target.mLayoutAtHomeMode = Utils.castView(view, R.id.layout_at_home_mode, "field 'mLayoutAtHomeMode'", LinearLayout.class);
    layoutAtHomeModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked takes no argument, so the clicked view is not passed on; onClickTimeZone
        // below works the same way.
        target.onViewClicked();
      }
    });
    // Display-only views are found and typed but get no listener, so they need no entry in
    // unbind's listener list.
    target.mDeviceCurrentNameTextView = Utils.findRequiredViewAsType(source, R.id.textView_device_current_name, "field 'mDeviceCurrentNameTextView'", TextView.class);
    target.mCanUpdateImageView = Utils.findRequiredViewAsType(source, R.id.imageView_can_update, "field 'mCanUpdateImageView'", ImageView.class);
    target.mDeviceCurrentVersionTextView = Utils.findRequiredViewAsType(source, R.id.textView_device_current_version, "field 'mDeviceCurrentVersionTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_wifi_network, "field 'mDeviceWifiConfig' and method 'onClickWifi'");
    target.mDeviceWifiConfig = Utils.castView(view, R.id.layout_wifi_network, "field 'mDeviceWifiConfig'", LinearLayout.class);
    layoutWifiNetworkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWifi(p0);
      }
    });
    target.mWifiCurrentNetworkTextView = Utils.findRequiredViewAsType(source, R.id.textView_wifi_current_network, "field 'mWifiCurrentNetworkTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_infrared_enable, "field 'mBtnInfrared' and method 'onClickInfrared'");
    target.mBtnInfrared = Utils.castView(view, R.id.btn_infrared_enable, "field 'mBtnInfrared'", ImageView.class);
    btnInfraredEnableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInfrared(p0);
      }
    });
    // These two images get no listener here, only a field.
    target.mBtnToPolice = Utils.findRequiredViewAsType(source, R.id.btn_to_police_enable, "field 'mBtnToPolice'", ImageView.class);
    target.mBtnSetAtHomeMode = Utils.findRequiredViewAsType(source, R.id.btn_set_at_home_mode, "field 'mBtnSetAtHomeMode'", ImageView.class);
    target.mSensibilityTv = Utils.findRequiredViewAsType(source, R.id.tv_sensibility, "field 'mSensibilityTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_move_check_enable, "field 'mMoveCheckBtn' and method 'onClickEnable'");
    target.mMoveCheckBtn = Utils.castView(view, R.id.btn_move_check_enable, "field 'mMoveCheckBtn'", ImageView.class);
    btnMoveCheckEnableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEnable(p0);
      }
    });
    // Bound as a field with no listener.
    target.mMoveCheckLayout = Utils.findRequiredViewAsType(source, R.id.layout_move_check, "field 'mMoveCheckLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_sensibility, "field 'mSensibilityLayout' and method 'onClickSensibility'");
    target.mSensibilityLayout = Utils.castView(view, R.id.layout_sensibility, "field 'mSensibilityLayout'", LinearLayout.class);
    layoutSensibilityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSensibility(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_move_check_time, "field 'mMoveCheckTime' and method 'onClickMoveCheckTime'");
    target.mMoveCheckTime = Utils.castView(view, R.id.layout_move_check_time, "field 'mMoveCheckTime'", LinearLayout.class);
    layoutMoveCheckTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMoveCheckTime(p0);
      }
    });
    target.mSetupTimeTextView = Utils.findRequiredViewAsType(source, R.id.textView_setup_current_time, "field 'mSetupTimeTextView'", TextView.class);
    target.mPeriodTextView = Utils.findRequiredViewAsType(source, R.id.textView_setup_current_period, "field 'mPeriodTextView'", TextView.class);
    // Like the config, Wi-Fi, sensibility and time rows, the cloud storage row is both a field and
    // a click target.
    view = Utils.findRequiredView(source, R.id.layout_cloud_store, "field 'mCloudStoreView' and method 'onClickCloudStorage'");
    target.mCloudStoreView = Utils.castView(view, R.id.layout_cloud_store, "field 'mCloudStoreView'", LinearLayout.class);
    layoutCloudStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCloudStorage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_time_zone, "field 'mLlTimeZone' and method 'onClickTimeZone'");
    target.mLlTimeZone = Utils.castView(view, R.id.ll_time_zone, "field 'mLlTimeZone'", LinearLayout.class);
    llTimeZoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Called without the view, as the handler takes no parameters.
        target.onClickTimeZone();
      }
    });
    target.mCloudStorageTv = Utils.findRequiredViewAsType(source, R.id.tv_cloud_store, "field 'mCloudStorageTv'", TextView.class);
    // The rows from here on are click targets only and have no field on the activity.
    view = Utils.findRequiredView(source, R.id.layout_delete_device, "method 'onClickDeleteDevice'");
    layoutDeleteDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDeleteDevice(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_device_name, "method 'onClickDeviceName'");
    layoutDeviceNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDeviceName(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_restart, "method 'onClickRestartDevice'");
    layoutRestartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRestartDevice(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_to_police, "method 'onClickToPlice'");
    layoutToPoliceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickToPlice(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_transfer_dev, "method 'onClickTransferDevice'");
    layoutTransferDevView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTransferDevice(p0);
      }
    });
    // Last of the 16 clickable views; each has a matching listener removal in unbind().
    view = Utils.findRequiredView(source, R.id.layout_device_upgrade, "method 'onClickUpdate'");
    layoutDeviceUpgradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUpdate(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceSettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before any other work, so a repeat call fails at the check above.
    this.target = null;

    // All 22 bound fields are nulled so the activity no longer refers to the old view tree.
    target.mBtnAutoUp = null;
    target.mTitleDevSettings = null;
    target.mLayoutDeviceConfig = null;
    target.mLayoutAtHomeMode = null;
    target.mDeviceCurrentNameTextView = null;
    target.mCanUpdateImageView = null;
    target.mDeviceCurrentVersionTextView = null;
    target.mDeviceWifiConfig = null;
    target.mWifiCurrentNetworkTextView = null;
    target.mBtnInfrared = null;
    target.mBtnToPolice = null;
    target.mBtnSetAtHomeMode = null;
    target.mSensibilityTv = null;
    target.mMoveCheckBtn = null;
    target.mMoveCheckLayout = null;
    target.mSensibilityLayout = null;
    target.mMoveCheckTime = null;
    target.mSetupTimeTextView = null;
    target.mPeriodTextView = null;
    target.mCloudStoreView = null;
    target.mLlTimeZone = null;
    target.mCloudStorageTv = null;

    // Each listener holds the activity as its target, so removing them drops those references
    // before the views themselves are released.
    btnDeviceUpautoView.setOnClickListener(null);
    btnDeviceUpautoView = null;
    layoutDeviceConfigView.setOnClickListener(null);
    layoutDeviceConfigView = null;
    layoutAtHomeModeView.setOnClickListener(null);
    layoutAtHomeModeView = null;
    layoutWifiNetworkView.setOnClickListener(null);
    layoutWifiNetworkView = null;
    btnInfraredEnableView.setOnClickListener(null);
    btnInfraredEnableView = null;
    btnMoveCheckEnableView.setOnClickListener(null);
    btnMoveCheckEnableView = null;
    layoutSensibilityView.setOnClickListener(null);
    layoutSensibilityView = null;
    layoutMoveCheckTimeView.setOnClickListener(null);
    layoutMoveCheckTimeView = null;
    layoutCloudStoreView.setOnClickListener(null);
    layoutCloudStoreView = null;
    llTimeZoneView.setOnClickListener(null);
    llTimeZoneView = null;
    layoutDeleteDeviceView.setOnClickListener(null);
    layoutDeleteDeviceView = null;
    layoutDeviceNameView.setOnClickListener(null);
    layoutDeviceNameView = null;
    layoutRestartView.setOnClickListener(null);
    layoutRestartView = null;
    layoutToPoliceView.setOnClickListener(null);
    layoutToPoliceView = null;
    layoutTransferDevView.setOnClickListener(null);
    layoutTransferDevView = null;
    layoutDeviceUpgradeView.setOnClickListener(null);
    layoutDeviceUpgradeView = null;
  }
}
