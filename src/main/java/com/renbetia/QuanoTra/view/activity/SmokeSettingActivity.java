/*
 * Settings screen for one device: it shows the device's name, detailed address and
 * alarm-subscription switch, and it can delete the device. Each server change follows the same
 * path: show a wait dialog, call a presenter, then in the matching response callback dismiss the
 * dialog, show a toast and, on success, update the shared DeviceItem2 from MyApplication and post
 * a PostData event so the device list refreshes. A rename returns through onActivityResult. A new
 * address comes back as an EventBus event from ModifyGroupNameActivity. onCreate must bind views
 * before initView sets them, and it registers with EventBus, which onDestroy undoes.
 */
package com.renbetia.QuanoTra.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.DeviceConfig;
import com.renbetia.QuanoTra.bean.DeviceItem2;
import com.renbetia.QuanoTra.bean.PostData;
import com.renbetia.QuanoTra.bean.SharedUserInfo;
import com.renbetia.QuanoTra.bean.TimeZone;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.component.DaggerDeviceSettingsComponent;
import com.renbetia.QuanoTra.component.DaggerSmokeSettingComponent;
import com.renbetia.QuanoTra.contract.DeviceSettingsContract;
import com.renbetia.QuanoTra.contract.SmokeSettingContract;
import com.renbetia.QuanoTra.module.DeviceSettingsPresenterModule;
import com.renbetia.QuanoTra.module.SmokeSettingModule;
import com.renbetia.QuanoTra.view.dialog.CommonTipDialog;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;
import com.quanotra.openapi.bean.JWGuardPlan;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

public class SmokeSettingActivity extends BaseActivity implements DeviceSettingsContract.View, SmokeSettingContract.View {
  private static final String TAG = "SmokeSettingActivity";

  /**
   * These are the ints sent to the presenter and stored on DeviceItem2. Any stored value other
   * than ALARM_ON is shown as off.
   */
  private static final int ALARM_OFF = 0;
  private static final int ALARM_ON = 1;

  @BindView(R.id.title_smoke_setting)
  RenbeTiaTitle titleSmokeSetting;
  @BindView(R.id.txv_dev_name)
  TextView txvDevName;
  @BindView(R.id.img_subscribe_alarm)
  ImageView imgSubscribeAlarm;
  @BindView(R.id.ctl_subscribe_alarm)
  ConstraintLayout ctlSubscribeAlarm;
  @BindView(R.id.txv_detailed_address)
  TextView txvDetailedAddress;

  /**
   * The shared instance held by MyApplication, changed in place so other screens reading it see
   * the new name, address or subscription.
   */
  private DeviceItem2 mDeviceItem2;
  private DeviceSettingsContract.Presenter mDeviceSettingsPresenter;
  private SmokeSettingContract.Presenter mPresenter;

  private String mDeviceId;
  /**
   * Holds the state requested during a pending call. It is flipped before the request and flipped
   * back if the request fails.
   */
  private int mSubscribeAlarm = ALARM_OFF;
  private String mDevName = "";
  private String mDevAddress = "";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_smoke_setting);
    ButterKnife.bind(this);
    EventBus.getDefault().register(this);
    initData();
    initView();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
    // The null checks cover a destroy that happens before initData assigned the presenters.
    if (mDeviceSettingsPresenter != null) mDeviceSettingsPresenter.unsubscribe();
    if (mPresenter != null) mPresenter.unsubscribe();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The result code is not checked. Any return that carries a "data" bundle is applied, and one
    // without it leaves the name unchanged.
    if (data != null) {
      Bundle bundle = data.getBundleExtra("data");
      if (bundle != null) {
        mDevName = bundle.getString("deviceName", "");
        txvDevName.setText(mDevName);
        mDeviceItem2.setDeviceName(mDevName);
        // Posted sticky so that a list screen which registers later still receives the update.
        EventBus.getDefault().postSticky(new PostData("DEVICE_LIST_ITEM_UPDATE", mDeviceId));
      }
    }
  }

  private void initData() {
    mDeviceSettingsPresenter = DaggerDeviceSettingsComponent.builder().deviceSettingsPresenterModule(new DeviceSettingsPresenterModule(this)).build().presenter();
    mPresenter = DaggerSmokeSettingComponent.builder().smokeSettingModule(new SmokeSettingModule(this)).build().presenter();
    // Requires an id that MyApplication can resolve to a device, since the next lines read from
    // the returned item. newIntent is the shown way to supply this extra.
    mDeviceId = getIntent().getStringExtra("KEY_DEVICE_ID");
    mDeviceItem2 = MyApplication.getInstance().getDevice(mDeviceId);
    mSubscribeAlarm = mDeviceItem2.getSubscribeAlarm();
    mDevName = mDeviceItem2.getDeviceName();
    mDevAddress = mDeviceItem2.getAddress();
  }

  private void initView() {
    titleSmokeSetting.setOnLeftBtnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    txvDevName.setText(mDevName);
    txvDetailedAddress.setText(mDevAddress);
    imgSubscribeAlarm.setImageResource(mSubscribeAlarm == ALARM_ON ? R.drawable.on : R.drawable.off);
  }

  /**
   * Builds the launch intent with the device-id extra that initData reads.
   */
  public static Intent newIntent(Context context, String deviceId) {
    Intent intent = new Intent(context, SmokeSettingActivity.class);
    intent.putExtra("KEY_DEVICE_ID", deviceId);
    return intent;
  }

  private void setSubscribeAlarmImg() {
    // Flips between on and off. Example: 1 becomes 0, and 0 or any other value becomes 1. This
    // same method makes the optimistic toggle and undoes it.
    mSubscribeAlarm = mSubscribeAlarm == ALARM_ON ? ALARM_OFF : ALARM_ON;
    imgSubscribeAlarm.setImageResource(mSubscribeAlarm == ALARM_ON ? R.drawable.on : R.drawable.off);
  }

  @Subscribe
  public void getEventMessage(PostData postData) {
    // Other PostData names are ignored. The address label itself is updated only in
    // changeAddressResponse when the change succeeds.
    if (postData.getName().equals("KEY_SCENE_DETAILED_ADDRESS")) {
      mDevAddress = (String) postData.getObject();
      onShowDialog(getString(R.string.tip_wait));
      mPresenter.changeAddress(mDeviceId, mDevAddress);
    }
  }

  @OnClick({R.id.ctl_dev_name, R.id.img_subscribe_alarm, R.id.ctl_detailed_address, R.id.txv_delete_dev})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.ctl_dev_name:
        Bundle bundle = new Bundle();
        bundle.putString("deviceId", mDeviceId);
        bundle.putString("deviceName", mDevName);
        Intent intent = new Intent(this, DeviceNameSettingsActivity.class);
        intent.putExtras(bundle);
        // Request code 0. The result is handled in onActivityResult.
        startActivityForResult(intent, 0);
        overridePendingTransition(R.anim.anim_activity_push_bottom_in, R.anim.anim_activity_stay);
        break;

      case R.id.img_subscribe_alarm:
        // Flips first so that the request carries the new state. Example: stored 0 means 1 is
        // sent, and if the request fails the response handler flips it back to 0.
        setSubscribeAlarmImg();
        onShowDialog(getString(R.string.tip_wait));
        mPresenter.setAlarmSubscribe(mDeviceId, mSubscribeAlarm);
        break;

      case R.id.ctl_detailed_address:
        // The edited address does not come back as an activity result. It arrives through
        // getEventMessage as a KEY_SCENE_DETAILED_ADDRESS event.
        startActivity(ModifyGroupNameActivity.newIntent(this, null, "", mDevAddress, ModifyGroupNameActivity.SCENE_DETAILED_ADDRESS));
        overridePendingTransition(R.anim.anim_activity_push_right_in, R.anim.anim_activity_push_left_out);
        break;

      case R.id.txv_delete_dev:
        new CommonTipDialog.Builder()
                .tip(getString(R.string.tip_sure_delete_dev))
                .onLeftListener(null, new CommonTipDialog.OnLeftListener() {
                  @Override
                  public void onLeftClick(CommonTipDialog commonTipDialog) {
                    commonTipDialog.dismiss();
                  }
                })
                .onRightListener(null, new CommonTipDialog.OnRightListener() {
                  @Override
                  public void onRightClick(CommonTipDialog commonTipDialog) {
                    commonTipDialog.dismiss();
                    // The wait dialog shown here is dismissed by deleteDeviceSuccess or
                    // deleteDeviceFailed.
                    if (mDeviceSettingsPresenter != null) {
                      onShowDialog(getString(R.string.tip_wait));
                      mDeviceSettingsPresenter.deleteDevice(mDeviceId);
                    }
                  }
                }).build().show(getSupportFragmentManager(), "deleteTipDialog");
        break;
    }
  }

  /**
   * This body and the empty ones below satisfy the two View contracts. The screen acts only on the
   * delete, alarm-subscription and address callbacks.
   */
  @Override
  public void getGuardPlanSuccess(JWGuardPlan jwGuardPlan) {

  }

  @Override
  public void getGuardGlanFailed(String message) {

  }

  @Override
  public void setGuardPlanSuccess() {

  }

  @Override
  public void setGuardGlanFailed(String message) {

  }

  @Override
  public void getDeviceTimeZoneResponse(boolean isOk, TimeZone timeZone, String message) {

  }

  @Override
  public void setDeviceTimeZoneResponse(boolean isOK, String message) {

  }

  @Override
  public void shareToPoliceSuccess() {

  }

  @Override
  public void shareToPoliceFailed(String message) {

  }

  @Override
  public void cancleShareToPoliceSuccess() {

  }

  @Override
  public void cancleShareToPoliceFailed(String message) {

  }

  @Override
  public void getPoliceUserListSuccess(List<SharedUserInfo> list) {

  }

  @Override
  public void getPoliceUserListFailed(String message) {

  }

  @Override
  public void getVersionInfoSuccess(String currentVersion, String newVersion) {

  }

  @Override
  public void getVersionInfoFailed(String error) {

  }

  @Override
  public void getDeviceConfigInfoResult(int result, DeviceConfig config) {

  }

  @Override
  public void deleteDeviceSuccess() {
    onDismissDialog();
    // Posted sticky so the list can drop the device even though this screen finishes right after
    // posting.
    EventBus.getDefault().postSticky(new PostData("DEVICE_LIST_DELETE", mDeviceId));
    finish();
    // An enter animation of 0 means the screen underneath appears with no animation while this one
    // slides out.
    overridePendingTransition(0, R.anim.anim_activity_push_right_out);
  }

  @Override
  public void deleteDeviceFailed(String msg) {
    onDismissDialog();
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void restartDeviceSuccess() {

  }

  @Override
  public void restartDeviceFailed(String msg) {

  }

  @Override
  public void setInfraredLightSuccess() {

  }

  @Override
  public void setInfraredLightFailed(String msg) {

  }

  @Override
  public void setDeviceAutoSuccess() {

  }

  @Override
  public void setDeviceAutoFailed(String error) {

  }

  @Override
  public void setAlarmSubscribeResponse(boolean isOk, String msg) {
    onDismissDialog();
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    // The shared item and the list are updated only when the server accepts the change. On failure
    // only the local state and the image are reverted.
    if (isOk) {
      mDeviceItem2.setSubscribeAlarm(mSubscribeAlarm);
      EventBus.getDefault().postSticky(new PostData("DEVICE_LIST_ITEM_UPDATE", mDeviceId));
    } else {
      // revert the optimistic toggle
      setSubscribeAlarmImg();
    }
  }

  @Override
  public void changeAddressResponse(boolean isOk, String msg) {
    onDismissDialog();
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    if (isOk) {
      txvDetailedAddress.setText(mDevAddress);
      mDeviceItem2.setAddress(mDevAddress);
      // Posted without sticky, unlike the name and alarm updates, so only subscribers registered
      // at this moment receive it.
      EventBus.getDefault().post(new PostData("DEVICE_LIST_ITEM_UPDATE", mDeviceId));
    }
  }
}
