/*
 * Shows and edits the settings of one device, identified by the deviceId extra, and keeps the
 * cached device object in step with what the server accepts. onCreate runs initData, initView,
 * initPresenter and queryDeviceInfo in that order, because the view reads the device loaded from
 * the extras and the queries need the presenters; it then registers two broadcast receivers. Each
 * tap sends a request through one of three presenters and shows a wait dialog. The matching View
 * callback closes the dialog and either updates mDevice and the on/off icons or restores the
 * earlier state. Changes the device list must reflect are posted as sticky EventBus PostData
 * events.
 */
package com.renbetia.QuanoTra.view.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.DeviceCloudStoragePlanInfo;
import com.renbetia.QuanoTra.bean.DeviceConfig;
import com.renbetia.QuanoTra.bean.DeviceItem2;
import com.renbetia.QuanoTra.bean.PostData;
import com.renbetia.QuanoTra.bean.RecodingPlanList;
import com.renbetia.QuanoTra.bean.SharedDevicePolice;
import com.renbetia.QuanoTra.bean.SharedUserInfo;
import com.renbetia.QuanoTra.bean.SilentMode;
import com.renbetia.QuanoTra.bean.TimeZone;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.component.DaggerCloudComponent;
import com.renbetia.QuanoTra.component.DaggerDeviceCloudPlansComponent;
import com.renbetia.QuanoTra.component.DaggerDeviceSettingsComponent;
import com.renbetia.QuanoTra.contract.DeviceCloudPlansContract;
import com.renbetia.QuanoTra.contract.DeviceContract;
import com.renbetia.QuanoTra.contract.DeviceSettingsContract;
import com.renbetia.QuanoTra.module.CloudPresenterModule;
import com.renbetia.QuanoTra.module.DeviceCloudPlansPresenterModule;
import com.renbetia.QuanoTra.module.DeviceSettingsPresenterModule;
import com.renbetia.QuanoTra.util.ActivityUtil;
import com.renbetia.utils.SafeUtils;
import com.renbetia.QuanoTra.util.TimeUtil;
import com.renbetia.QuanoTra.view.adapter.PoliceUserAdapter;
import com.renbetia.QuanoTra.view.dialog.CommonTipDialog;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;
import com.quanotra.openapi.bean.JWDevice;
import com.quanotra.openapi.bean.JWGuardPlan;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements three presenter View contracts so that all three presenters can call back into this
 * one screen; callbacks this screen does not act on have empty bodies.
 */
public class DeviceSettingsActivity extends BaseActivity implements DeviceSettingsContract.View, DeviceCloudPlansContract.View, DeviceContract.View {

    private static final String TAG = "DeviceSettingsActivity";
    @BindView(R.id.btn_device_upauto)
    ImageView mBtnAutoUp;

    @BindView(R.id.title_dev_settings)
    RenbeTiaTitle mTitleDevSettings;
    @BindView(R.id.layout_device_config)
    LinearLayout mLayoutDeviceConfig;
    @BindView(R.id.layout_at_home_mode)
    LinearLayout mLayoutAtHomeMode;
    @BindView(R.id.textView_device_current_name)
    TextView mDeviceCurrentNameTextView;
    @BindView(R.id.imageView_can_update)
    ImageView mCanUpdateImageView;
    @BindView(R.id.textView_device_current_version)
    TextView mDeviceCurrentVersionTextView;
    @BindView(R.id.layout_wifi_network)
    LinearLayout mDeviceWifiConfig;
    @BindView(R.id.textView_wifi_current_network)
    TextView mWifiCurrentNetworkTextView;
    @BindView(R.id.btn_infrared_enable)
    ImageView mBtnInfrared;
    @BindView(R.id.btn_to_police_enable)
    ImageView mBtnToPolice;
    @BindView(R.id.btn_set_at_home_mode)
    ImageView mBtnSetAtHomeMode;
    @BindView(R.id.tv_sensibility)
    TextView mSensibilityTv;



    @BindView(R.id.btn_move_check_enable)
    ImageView mMoveCheckBtn;
    @BindView(R.id.layout_move_check)
    LinearLayout mMoveCheckLayout;
    @BindView(R.id.layout_sensibility)
    LinearLayout mSensibilityLayout;
    @BindView(R.id.layout_move_check_time)
    LinearLayout mMoveCheckTime;
    @BindView(R.id.textView_setup_current_time)
    TextView mSetupTimeTextView;
    @BindView(R.id.textView_setup_current_period)
    TextView mPeriodTextView;

    @BindView(R.id.layout_cloud_store)
    LinearLayout mCloudStoreView;
    @BindView(R.id.ll_time_zone)
    LinearLayout mLlTimeZone;


    @BindView(R.id.tv_cloud_store)
    TextView mCloudStorageTv;


    /**
     * Used by both the share-to-police chooser and the cancel-share confirmation; each of those
     * dialogs replaces it with a new builder.
     */
    private AlertDialog.Builder mDialogBuilder;

    private String mDeviceId;
    private String mDeviceName;
    /**
     * Whether the device is currently shared. onClickToPlice uses it to choose between fetching
     * police users and offering to cancel, and the share and cancel callbacks update it.
     */
    private boolean mDeviceToPolice;
    /**
     * Index tapped in the police chooser. shareToPoliceSuccess reads mPoliceUserList at this index
     * to store the shared user's id, so the list must stay the same between the tap and that
     * reply.
     */
    private int sharePoliceUserPosition;
    private List<SharedUserInfo> mPoliceUserList = new ArrayList<SharedUserInfo>();
    /**
     * Last guard plan received, null until getGuardPlanSuccess delivers one. onClickEnable edits
     * it in place, and it is passed as a Serializable to MoveCheckActivity and
     * SensibilityActivity.
     */
    private JWGuardPlan mGuardPlan;
    /**
     * Enable state from before the latest toggle in onClickEnable; setGuardGlanFailed uses it to
     * roll the icon and the plan back.
     */
    private boolean mEnableOld;
    /**
     * Set by getVersionInfoSuccess. onClickUpdate returns at once while both this and
     * mLatestVersion are null.
     */
    private String mCurrentVersion;
    private String mLatestVersion;

    /**
     * One flag per startup query. A query clears its flag before sending, and its success or
     * failure callback sets it again, so waitQueryDeviceInfoRet can tell when the shared wait
     * dialog may close.
     */
    private boolean mQueryGuardPlanRet = false;
    private boolean mQueryVersionRet = false;
    private boolean mQueryDeviceCloudPlanRet = false;

    private DeviceSettingsContract.Presenter mPresenter;

    private QueryDeviceInfoBroadcastReceiver mQueryDeviceInfoBroadcastReceiver;
    private TransferDeviceReceiver mTransferDeviceReceiver;

    private DeviceConfig mDeviceConfig;

    private DeviceCloudPlansContract.Presenter mCloudPlansPresenter;

    /**
     * Cloud plans from the last reply that had a non-empty list, passed unchanged to
     * CloudStorageActivity; it stays null if no reply has had plans.
     */
    private List<DeviceCloudStoragePlanInfo> mDeviceCloudStoragePlanInfos;
    /**
     * Cached device looked up by id in initData, and null when no extras arrive. The toggle
     * callbacks change its fields directly.
     */
    private DeviceItem2 mDevice;

    private DeviceContract.Presenter mDevicePresenter;

    /**
     * The null check lets this run from server callbacks as well as from initView without touching
     * an unbound view.
     */
    private void hideMoveCheck(){
        if (mMoveCheckLayout != null){
            mMoveCheckLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the id, name and police-share flag from the launching extras, falling back to an empty
     * string or false, then fetches the matching device from MyApplication. With no extras, every
     * field keeps its default and mDevice stays null.
     */
    private void initData() {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mDeviceId = bundle.getString("deviceId", "");
            mDeviceName = bundle.getString("deviceName", "");
            mDeviceToPolice = bundle.getBoolean("deviceToPolice", false);
            mDevice = MyApplication.getInstance().getDevice(mDeviceId);
            Log.e(TAG,String.valueOf(mDevice));
        }

    }

    /**
     * Builds each presenter through its Dagger component and passes this activity in as the view.
     * mPresenter must exist before queryDeviceInfo runs, because that method sends nothing while
     * mPresenter is null.
     */
    private void initPresenter() {
        mPresenter = DaggerDeviceSettingsComponent.builder()
                .deviceSettingsPresenterModule(new DeviceSettingsPresenterModule(this))
                .build()
                .presenter();
        mCloudPlansPresenter = DaggerDeviceCloudPlansComponent.builder()
                .deviceCloudPlansPresenterModule(new DeviceCloudPlansPresenterModule(this))
                .build()
                .presenter();
        mDevicePresenter = DaggerCloudComponent.builder()
                .cloudPresenterModule(new CloudPresenterModule(this))
                .build()
                .presenter();
    }

    /**
     * Binds the layout and sets initial values from the extras and mDevice. Order matters here:
     * test mode first reveals the cloud storage row, and the type 2 block that follows hides it
     * again, so type 2 devices keep it hidden. With a null mDevice, the infrared and auto-upgrade
     * icons show off and the at-home icon keeps its layout default.
     */
    private void initView() {
        setContentView(R.layout.activity_device_settings);
        ButterKnife.bind(this);

        mTitleDevSettings.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeviceSettingsActivity.this.finish();
            }
        });
        mDeviceCurrentNameTextView.setText(mDeviceName);
        // The upgrade badge stays hidden until getVersionInfoSuccess finds two differing versions.
        mCanUpdateImageView.setVisibility(View.GONE);
        if (mDeviceToPolice) {
            mBtnToPolice.setImageResource(R.drawable.on);
        } else {
            mBtnToPolice.setImageResource(R.drawable.off);
        }

        if (MyApplication.getInstance().isTestMode() ){
            mCloudStoreView.setVisibility(View.VISIBLE);
        }

        if (mDevice != null && mDevice.getDeviceType() == 2){
            hideMoveCheck();
            mSensibilityLayout.setVisibility(View.GONE);
            mCloudStoreView.setVisibility(View.GONE);
            mLayoutDeviceConfig.setVisibility(View.GONE);
            mDeviceWifiConfig.setVisibility(View.GONE);
        }

        if (mDevice != null && mDevice.isInfraredOpen()) {
            mBtnInfrared.setImageResource(R.drawable.on);
        } else {
            mBtnInfrared.setImageResource(R.drawable.off);
        }

        if (mDevice != null && mDevice.isAutoUp()) {
            mBtnAutoUp.setImageResource(R.drawable.on);
        } else {
            mBtnAutoUp.setImageResource(R.drawable.off);
        }

        if (mDevice != null) {
            // Only the string "1" counts as enabled; any other value, including null, shows the
            // off icon.
            setAtHomeEnable("1".equals(mDevice.getSilentMode().getEnable()));
        }

        //隐藏移动侦测
        hideMoveCheck();


    }

    /**
     * Requests only the cloud plans and clears only their flag, so the dialog closes on this reply
     * if the other flags are already set.
     */
    private void queryDeviceCloudPlan(){
        if (mCloudPlansPresenter != null) {
            onShowDialog(getString(R.string.tip_wait));
            mQueryDeviceCloudPlanRet = false;
            mCloudPlansPresenter.queryDeviceCloudPlans(mDeviceId);
        }
    }

    /**
     * Starts the startup queries behind one wait dialog. All three flags are cleared, but the
     * guard plan and cloud plans are requested only for type 1 devices, while the version is
     * requested for every device.
     */
    private void queryDeviceInfo() {
        if (mPresenter != null) {
            onShowDialog(getString(R.string.tip_wait));
            mQueryGuardPlanRet = false;
            mQueryVersionRet = false;
            mQueryDeviceCloudPlanRet = false;
            if (mDevice != null && mDevice.getDeviceType() == 1){
                mPresenter.getGuardPlan(mDeviceId);
                mCloudPlansPresenter.queryDeviceCloudPlans(mDeviceId);
            }
            mPresenter.getVersionInfo(mDeviceId);
        }
    }

    private void waitQueryDeviceInfoRet() {
        // Type 2 devices, and a device missing from the list, never request the guard plan or
        // cloud plans in queryDeviceInfo, so only the version reply is awaited. Every other type
        // waits until all three flags are true.
        // Each reply handler sets its flag before calling this, whether it succeeded or failed, so
        // the dialog closes only after the last outstanding reply.
        if (mDevice == null || mDevice.getDeviceType() == 2){
            if (mQueryVersionRet) {
                onDismissDialog();
            }
        }else {
            if (mQueryVersionRet && mQueryGuardPlanRet && mQueryDeviceCloudPlanRet)
                onDismissDialog();
        }
    }

    /**
     * Re-fetches only the guard plan. The other flags keep their values, so the dialog closes on
     * this reply if those replies came in earlier.
     */
    private void queryGuardPlan() {
        if (mPresenter != null) {
            onShowDialog(getString(R.string.tip_wait));
            mQueryGuardPlanRet = false;
            mPresenter.getGuardPlan(mDeviceId);
        }
    }

    private void queryVersionInfo() {
        if (mPresenter != null) {
            onShowDialog(getString(R.string.tip_wait));
            mQueryVersionRet = false;
            mPresenter.getVersionInfo(mDeviceId);
        }
    }

    /**
     * Shows the move-check enable state on the icon and makes the schedule row tappable only when
     * enabled. setAtHomeEnable also sets that row's clickability, so whichever runs last decides
     * it.
     */
    private void setEnable(boolean enable) {
        if (mMoveCheckBtn == null) {
            return;
        }

        if (enable) {
            mMoveCheckBtn.setImageResource(R.drawable.on);
            mMoveCheckTime.setClickable(true);
        } else {
            mMoveCheckBtn.setImageResource(R.drawable.off);
            mMoveCheckTime.setClickable(false);
        }
    }

    private void setSensibilityText(int sensibility) {
        if (mSensibilityTv == null){
            return;
        }

        // Appending an empty string turns the int into text; passing a bare int to setText would
        // make TextView treat it as a string resource id.
        mSensibilityTv.setText(sensibility + "");
    }

    /**
     * Stores the plan even when it is null, so a null reply clears mGuardPlan and makes the enable
     * and sensibility taps return without acting.
     */
    private void showMoveCheck(JWGuardPlan guardPlan) {
        mGuardPlan = guardPlan;
        if (mGuardPlan == null) {
            return;
        }

        if (mMoveCheckLayout != null) {
            mMoveCheckLayout.setVisibility(View.VISIBLE);
        }

        setSensibilityText(mGuardPlan.getSensibility());
        setEnable((mGuardPlan.getEnable() == 1));
        if (mSetupTimeTextView != null && mGuardPlan.getStartTime() != null && mGuardPlan.getStopTime() != null) {
            //如果开始时间大于等于结束时间，为跨天操作
            boolean isNextDay = (TimeUtil.date2TimeStamp(mGuardPlan.getStartTime(), "HH:mm") >= TimeUtil.date2TimeStamp(mGuardPlan.getStopTime(), "HH:mm"));

            mSetupTimeTextView.setText(mGuardPlan.getStartTime().trim() + "~" + mGuardPlan.getStopTime().trim() + (isNextDay ? ("(" + getString(R.string.next_day) + ")") : ""));
        }
        showPeriod();
    }

    /**
     * Builds the weekday label from the plan's comma-separated day numbers, 1 for Monday through 7
     * for Sunday. A missing plan or a null period counts as all seven days.
     */
    private void showPeriod() {
        String strPeriod = "1,2,3,4,5,6,7";
        if (mGuardPlan != null) {
            strPeriod = mGuardPlan.getPeriod();
        }

        if (strPeriod == null) {
            strPeriod = "1,2,3,4,5,6,7";
        }

        String[] period = strPeriod.split(",");

        StringBuffer result = new StringBuffer();
        if (period.length > 0) {
            if (mPeriodTextView != null) {
                // Seven or more entries show the every-day text at size 14, without checking which
                // numbers they are. For example, "1,2,3,4,5,6,7" shows every day, while "1,3,5"
                // shows the Monday, Wednesday and Friday strings joined by 、 at size 10.
                if (period.length >= 7) {
                    result.append(getString(R.string.every_day));
                    mPeriodTextView.setTextSize(14);
                } else {
                    mPeriodTextView.setTextSize(10);
                    for (int i = 0; i < period.length; ++i) {
                        int iPeriod = 0;
                        try {
                            iPeriod = Integer.valueOf(period[i]);
                        } catch (NumberFormatException e) {
                            // An entry that is not a number is skipped and adds no separator. An
                            // empty period string splits into one empty entry, so the label ends
                            // up empty.
                            continue;
                        }
                        String strDayInfo = "";
                        switch (iPeriod) {
                            case 1:
                                strDayInfo += getString(R.string.Monday);
                                break;
                            case 2:
                                strDayInfo += getString(R.string.Tuesday);
                                break;
                            case 3:
                                strDayInfo += getString(R.string.Wednesday);
                                break;
                            case 4:
                                strDayInfo += getString(R.string.Thursday);
                                break;
                            case 5:
                                strDayInfo += getString(R.string.Friday);
                                break;
                            case 6:
                                strDayInfo += getString(R.string.Saturday);
                                break;
                            case 7:
                                strDayInfo += getString(R.string.Sunday);
                                break;
                            default:
                                break;
                        }

                        // The separator goes before every day except the first one that adds text.
                        // A leading number outside 1 to 7 adds nothing, so the next valid day
                        // still starts the label without a separator.
                        if (TextUtils.isEmpty(result.toString().trim())) {
                            result.append(strDayInfo);
                        } else {
                            result.append("、");
                            result.append(strDayInfo);
                        }
                    }
                }
                mPeriodTextView.setText(result);
            }
        }
    }

    /**
     * Confirms before unsharing. The positive button sends the device id together with the police
     * user id stored on mDevice, and the reply arrives in cancleShareToPoliceSuccess or
     * cancleShareToPoliceFailed.
     */
    private void showCanClePoliceDialog() {
        mDialogBuilder = new AlertDialog.Builder(this);
        mDialogBuilder.setTitle("是否取消该分享：");
        mDialogBuilder.setMessage("取消分享后公安机关将无法有效监管该场所");
        mDialogBuilder.setNegativeButton("否", null);
        mDialogBuilder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mPresenter.cancleShareToPolice(mDeviceId, mDevice.getPuserId());
                onShowDialog(getString(R.string.tip_wait));
            }
        });
        mDialogBuilder.create().show();
    }

    /**
     * Lists the police users. Tapping one records its position and asks the presenter to share the
     * device with that user, passing an empty third argument.
     */
    private void showChiocePoliceDialog(final List<SharedUserInfo> policeUserlist) {
        mDialogBuilder = new AlertDialog.Builder(this);
        mDialogBuilder.setAdapter(new PoliceUserAdapter(policeUserlist), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sharePoliceUserPosition = which;
                mPresenter.shareToPolice(mDeviceId, policeUserlist.get(which).getUserId(), "");
                onShowDialog(getString(R.string.tip_wait));
            }
        });
        mDialogBuilder.create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            Bundle bundle = data.getBundleExtra("data");
            if (bundle != null) {
                mDeviceName = bundle.getString("deviceName", "");
                mDevice.setDeviceName(mDeviceName);
                EventBus.getDefault().postSticky(new PostData("DEVICE_LIST_ITEM_UPDATE", mDeviceId));
                if (mDeviceCurrentNameTextView != null) {
                    mDeviceCurrentNameTextView.setText(mDeviceName);
                }

            }
        }
    }

    @OnClick(R.id.btn_device_upauto)
    void onClickAutoUp(View view) {
        if (SafeUtils.clickIsSafe()) {
            mPresenter.setDeviceAutoUp(mDevice.isAutoUp() ? 0 : 1, mDevice.getDeviceId());
            onShowDialog(getString(R.string.tip_wait));
        }
    }

    @OnClick(R.id.layout_cloud_store)
    void onClickCloudStorage(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("deviceId", mDeviceId);
        bundle.putSerializable("deviceCloudStoragePlanInfos", (Serializable) mDeviceCloudStoragePlanInfos);
        ActivityUtil.gotoActivity(this, CloudStorageActivity.class, bundle);
        overridePendingTransition(R.anim.anim_activity_push_right_in, R.anim.anim_activity_push_left_out);
    }

    @OnClick(R.id.layout_device_config)
    void onClickConfig(View view) {
        if (SafeUtils.clickIsSafe()) {
            mPresenter.getDeviceConfigInfo(mDeviceId);
            onShowDialog(getString(R.string.tip_wait));
        }
    }

    @OnClick(R.id.layout_delete_device)
    void onClickDeleteDevice(View view) {
        new CommonTipDialog.Builder()
                .tip(getString(R.string.tip_sure_delete_dev))
                .onLeftListener(null, new CommonTipDialog.OnLeftListener() {
                    @Override
                    public void onLeftClick(CommonTipDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .onRightListener(null, new CommonTipDialog.OnRightListener() {
                    @Override
                    public void onRightClick(CommonTipDialog dialog) {
                        dialog.dismiss();

                        if (mPresenter != null) {
                            onShowDialog(getString(R.string.tip_wait));
                            mPresenter.deleteDevice(mDeviceId);
                        }
                    }
                })
                .build().show(getSupportFragmentManager(), "deleteTipDialog");
    }

    @OnClick(R.id.layout_device_name)
    void onClickDeviceName(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("deviceId", mDeviceId);
        bundle.putString("deviceName", mDeviceName);
        Intent intent = new Intent(this, DeviceNameSettingsActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 0);
        overridePendingTransition(R.anim.anim_activity_push_bottom_in, R.anim.anim_activity_stay);
    }

    @OnClick(R.id.btn_move_check_enable)
    void onClickEnable(View view) {
        if (mGuardPlan == null) {
            return;
        }

        mEnableOld = (mGuardPlan.getEnable() == 1);

        if (mEnableOld) {
            mGuardPlan.setEnable(0);
            setEnable(false);
        } else {
            mGuardPlan.setEnable(1);
            setEnable(true);
        }

        if (mPresenter != null) {
            onShowDialog(getString(R.string.tip_wait));
            mPresenter.setGuardPlan(mDeviceId, mGuardPlan.getEnable(), mGuardPlan.getStartTime(), mGuardPlan.getStopTime(), mGuardPlan.getPeriod(), mGuardPlan.getSensibility());
        }
    }

    @OnClick(R.id.btn_infrared_enable)
    void onClickInfrared(View view) {
        if (SafeUtils.clickIsSafe()) {
            mPresenter.setInfraredLight(mDeviceId, mDevice.isInfraredOpen() ? "0" : "1");
            onShowDialog(getString(R.string.tip_wait));
        }
    }

    @OnClick(R.id.layout_move_check_time)
    void onClickMoveCheckTime(View view) {
        if (SafeUtils.clickIsSafe()) {
            Bundle bundle = new Bundle();
            bundle.putString("deviceId", mDeviceId);
            bundle.putSerializable("guardPlan", mGuardPlan);
            ActivityUtil.gotoActivity(this, MoveCheckActivity.class, bundle);
            overridePendingTransition(R.anim.anim_activity_push_right_in, R.anim.anim_activity_push_left_out);
        }
    }

    @OnClick(R.id.layout_restart)
    void onClickRestartDevice(View view) {
        new CommonTipDialog.Builder()
                .tip(getString(R.string.tip_restart_dev))
                .onLeftListener(null, new CommonTipDialog.OnLeftListener() {
                    @Override
                    public void onLeftClick(CommonTipDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .onRightListener(null, new CommonTipDialog.OnRightListener() {
                    @Override
                    public void onRightClick(CommonTipDialog dialog) {
                        dialog.dismiss();

                        if (mPresenter != null) {
                            onShowDialog(getString(R.string.tip_wait));
                            mPresenter.restartDevice(mDeviceId);
                        }
                    }
                })
                .build().show(getSupportFragmentManager(), "restartTipDialog");
    }

    @OnClick(R.id.layout_sensibility)
    void onClickSensibility(View view) {
        if (mGuardPlan != null) {
            Bundle bundle = new Bundle();
            bundle.putString("deviceId", mDeviceId);
            bundle.putSerializable("guardPlan", mGuardPlan);
            ActivityUtil.gotoActivity(this, SensibilityActivity.class, bundle);
            overridePendingTransition(R.anim.anim_activity_push_right_in, R.anim.anim_activity_push_left_out);
        }
    }

    /**
     * 时区点击事件
     */
    @OnClick(R.id.ll_time_zone)
    public void onClickTimeZone() {
        // getDeviceTimeZoneResponse closes this wait dialog and, on success, opens the time zone
        // screen.
        onShowDialog(getString(R.string.tip_wait));
        mPresenter.getDeviceTimeZone(mDeviceId);
    }

    @OnClick(R.id.layout_to_police)
    void onClickToPlice(View view) {
        if (SafeUtils.clickIsSafe()) {
            if (!mDeviceToPolice) {
                mPresenter.getPoliceUserList();
                onShowDialog(getString(R.string.tip_wait));
            } else {
                if (mDevice.getPuserId() != null) {
                    showCanClePoliceDialog();
                } else {
                    Toast.makeText(DeviceSettingsActivity.this, getString(R.string.tip_police_not_exist), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @OnClick(R.id.layout_transfer_dev)
    void onClickTransferDevice(View view) {
        Intent intent = new Intent(this, TransferDeviceInputAccountActivity.class);
        intent.putExtra("deviceId", mDeviceId);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_activity_push_right_in, R.anim.anim_activity_push_left_out);
    }

    @OnClick(R.id.layout_device_upgrade)
    void onClickUpdate(View view) {
        if (mCurrentVersion == null && mLatestVersion == null) {
            return;
        }

        if (SafeUtils.clickIsSafe()) {
            if (mCanUpdateImageView == null || mCanUpdateImageView.getVisibility() != View.VISIBLE) {
                Toast.makeText(this, getString(R.string.tip_no_need_upgrade), Toast.LENGTH_SHORT).show();
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putString("deviceId", mDeviceId);
            bundle.putString("currentVersion", mCurrentVersion);
            bundle.putString("latestVersion", mLatestVersion);
            ActivityUtil.gotoActivity(this, DeviceUpdateActivity.class, bundle);
            overridePendingTransition(R.anim.anim_activity_push_right_in, R.anim.anim_activity_push_left_out);
        }
    }

    @OnClick(R.id.layout_wifi_network)
    void onClickWifi(View view) {
        Intent intent = new Intent(DeviceSettingsActivity.this, DeviceWifiActivity.class);
        intent.putExtra("deviceId", mDeviceId);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_activity_push_right_in, R.anim.anim_activity_push_left_out);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initData();
        initView();
        initPresenter();
        queryDeviceInfo();

        if (mQueryDeviceInfoBroadcastReceiver == null) {
            mQueryDeviceInfoBroadcastReceiver = new QueryDeviceInfoBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.quanotra.queryDeviceInfo");
            registerReceiver(mQueryDeviceInfoBroadcastReceiver, filter);
        }

        if (mTransferDeviceReceiver == null) {
            mTransferDeviceReceiver = new TransferDeviceReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.quanotra.transferDeviceSuccess");
            registerReceiver(mTransferDeviceReceiver, filter);
        }


    }

    @Override
    protected void onDestroy() {
        // Unregisters both receivers and unsubscribes all three presenters before the superclass
        // call, so no callback arrives after this point.
        if (mQueryDeviceInfoBroadcastReceiver != null) {
            unregisterReceiver(mQueryDeviceInfoBroadcastReceiver);
            mQueryDeviceInfoBroadcastReceiver = null;
        }

        if (mTransferDeviceReceiver != null) {
            unregisterReceiver(mTransferDeviceReceiver);
            mTransferDeviceReceiver = null;
        }

        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }

        if (mCloudPlansPresenter != null){
            mCloudPlansPresenter.unsubscribe();
        }

        if (mDevicePresenter != null){
            mDevicePresenter.unsubscribe();
        }

        super.onDestroy();
    }

    @Override
    public void onQueryAllCloudPlansSuccess(Map<String, List<DeviceCloudStoragePlanInfo>> map) {

    }

    @Override
    public void onQueryAllCloudPlansFailed(String message) {

    }

    @Override
    public void onQueryDeviceCloudPlansSuccess(RecodingPlanList recodingPlanList) {
        mQueryDeviceCloudPlanRet = true;
        waitQueryDeviceInfoRet();
        if (recodingPlanList != null) {
            List<DeviceCloudStoragePlanInfo> deviceCloudStoragePlanInfoList = recodingPlanList.getDeviceCloudStoragePlanInfoList();
            if (deviceCloudStoragePlanInfoList != null && !deviceCloudStoragePlanInfoList.isEmpty()){
                mDeviceCloudStoragePlanInfos = deviceCloudStoragePlanInfoList;
                DeviceCloudStoragePlanInfo deviceCloudStoragePlanInfo = deviceCloudStoragePlanInfoList.get(0);
                mCloudStorageTv.setText((deviceCloudStoragePlanInfo.getPlanInfo() != null ? deviceCloudStoragePlanInfo.getPlanInfo() : "")
                + getString(R.string.stop_to)
                + TimeUtil.timeStamp2Date(deviceCloudStoragePlanInfo.getStopDate() * 1000L, "yyyy-MM-dd"));
                return;
            }
        }
        // Reached for a null reply or an empty list; the stored plan list keeps its earlier value.
        mCloudStorageTv.setText(getString(R.string.no_cloud_plan));
    }

    @Override
    public void onQueryDeviceCloudPlansFailed(String message) {
        mQueryDeviceCloudPlanRet = true;
        waitQueryDeviceInfoRet();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.subscribe();
        }

        if (mCloudPlansPresenter != null){
            mCloudPlansPresenter.subscribe();
        }

        if (mDevicePresenter != null){
            mDevicePresenter.subscribe();
        }
    }

    @Override
    public void cancleShareToPoliceFailed(String message) {
        onDismissDialog();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        mDeviceToPolice = true;
        mDevice.setToPolice(true);
    }

    @Override
    public void cancleShareToPoliceSuccess() {
        onDismissDialog();
        mBtnToPolice.setImageResource(R.drawable.off);
        mDeviceToPolice = false;
        mDevice.setToPolice(false);
        mDevice.setPuserId("");
    }

    @Override
    public void deleteDeviceFailed(String message) {
        onDismissDialog();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void deleteDeviceSuccess() {
        onDismissDialog();
        EventBus.getDefault().postSticky(new PostData("DEVICE_LIST_DELETE", mDeviceId));
        finish();
        overridePendingTransition(0, R.anim.anim_activity_push_right_out);

    }

    @Override
    public void getDeviceConfigInfoResult(int errorCode, DeviceConfig deviceConfig) {
        onDismissDialog();

        if (errorCode == 0) {
            Bundle bundle = new Bundle();
            bundle.putString("deviceId", mDeviceId);
            bundle.putSerializable("deviceConfig", deviceConfig);
            ActivityUtil.gotoActivity(DeviceSettingsActivity.this, DeviceConfigActivity.class, bundle);
            overridePendingTransition(R.anim.anim_activity_push_bottom_in, R.anim.anim_activity_stay);
        } else if (errorCode == 1) {
            Toast.makeText(DeviceSettingsActivity.this, getString(R.string.tip_dev_not_support_img_setting), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(DeviceSettingsActivity.this, getString(R.string.tip_get_dev_img_info_failed), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getGuardGlanFailed(String message) {
        mQueryGuardPlanRet = true;
        waitQueryDeviceInfoRet();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        hideMoveCheck();
    }

    @Override
    public void getGuardPlanSuccess(JWGuardPlan guardPlan) {
        mQueryGuardPlanRet = true;
        waitQueryDeviceInfoRet();
        showMoveCheck(guardPlan);
    }

    @Override
    public void getPoliceUserListFailed(String message) {
        onDismissDialog();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void getPoliceUserListSuccess(List<SharedUserInfo> policeUserlist) {
        onDismissDialog();
        if (policeUserlist == null || policeUserlist.size() == 0) {
            Toast.makeText(DeviceSettingsActivity.this, getString(R.string.tip_no_find_shared_police), Toast.LENGTH_SHORT).show();
            return;
        }
        mPoliceUserList = policeUserlist;
        showChiocePoliceDialog(policeUserlist);
    }

    @Override
    public void getVersionInfoFailed(String message) {
        mQueryVersionRet = true;
        waitQueryDeviceInfoRet();
        if (mDeviceCurrentVersionTextView != null) {
            mDeviceCurrentVersionTextView.setText(getString(R.string.tip_get_version_number_failure));
        }
    }

    @Override
    public void getVersionInfoSuccess(String currentVersion, String latestVersion) {
        mQueryVersionRet = true;
        waitQueryDeviceInfoRet();

        mCurrentVersion = currentVersion;
        mLatestVersion = latestVersion;
        if (mDeviceCurrentVersionTextView != null) {
            mDeviceCurrentVersionTextView.setText(getString(R.string.current_version) + ":" + currentVersion);
        }

        if (TextUtils.isEmpty(mCurrentVersion) || TextUtils.isEmpty(mLatestVersion)) {
            mCanUpdateImageView.setVisibility(View.GONE);
            return;
        }

        if (mCanUpdateImageView != null) {
            mCanUpdateImageView.setVisibility(mCurrentVersion.equals(mLatestVersion) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void OtherExpection(String message) {

    }

    @Override
    public void setGuardGlanFailed(String message) {
        onDismissDialog();
        setEnable(mEnableOld);
        if (mGuardPlan != null) {
            mGuardPlan.setEnable(mEnableOld ? 1 : 0);
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setGuardPlanSuccess() {
        if (mDevice != null){
            mDevice.setEnableSensibility(mDevice.getEnableSensibility().equals("1") ? "0" : "1");
        }
        EventBus.getDefault().postSticky(new PostData("DEVICE_LIST_ITEM_UPDATE", mDeviceId));
        onDismissDialog();
    }

    @Override
    public void setInfraredLightFailed(String message) {
        onDismissDialog();
        Toast.makeText(DeviceSettingsActivity.this, message, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void setDeviceAutoFailed(String message) {
        onDismissDialog();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setDeviceAutoSuccess() {
        onDismissDialog();
        mDevice.setAutoUp(!mDevice.isAutoUp());
        if (mDevice.isAutoUp()){
            mBtnAutoUp.setImageResource(R.drawable.on);
        }else {
            mBtnAutoUp.setImageResource(R.drawable.off);
        }
    }

    @Override
    public void setInfraredLightSuccess() {
        onDismissDialog();
        mDevice.setInfraredOpen(!mDevice.isInfraredOpen());
        if (mDevice.isInfraredOpen()) {
            mBtnInfrared.setImageResource(R.drawable.on);
        } else {
            mBtnInfrared.setImageResource(R.drawable.off);
        }
    }

    @Override
    public void shareToPoliceFailed(String message) {
        onDismissDialog();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        mDeviceToPolice = false;
        mDevice.setToPolice(false);
    }

    @Override
    public void shareToPoliceSuccess() {
        onDismissDialog();
        mBtnToPolice.setImageResource(R.drawable.on);
        mDeviceToPolice = true;
        mDevice.setToPolice(true);
        mDevice.setPuserId(mPoliceUserList.get(sharePoliceUserPosition).getUserId());
    }

    @Override
    public void setDeviceTimeZoneResponse(boolean bIsSuccess, String strErrMsg) {

    }

    @Override
    public void getDeviceTimeZoneResponse(boolean bIsSuccess, TimeZone result, String strErrMsg) {
        onDismissDialog();
        if (!bIsSuccess) {
            Toast.makeText(this, strErrMsg, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, SetTimeZoneActivity.class);
        intent.putExtra("time_zone",result);
        intent.putExtra("time_zone_device_id", mDeviceId);
        startActivity(intent);
    }

    /**
     * Lets a broadcast ask this screen to refresh. The queryVersion and queryGuardPlan extras each
     * start their own query, and both may be set in one broadcast.
     */
    class QueryDeviceInfoBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                boolean queryVersion = bundle.getBoolean("queryVersion", false);
                if (queryVersion) {
                    queryVersionInfo();
                }

                boolean queryGuardPlan = bundle.getBoolean("queryGuardPlan", false);
                if (queryGuardPlan) {
                    queryGuardPlan();
                }
            }
        }
    }

    /**
     * Closes this screen when the transfer-success broadcast arrives.
     */
    class TransferDeviceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            DeviceSettingsActivity.this.finish();
        }
    }

    @OnClick(R.id.layout_at_home_mode)
    public void onViewClicked() {
        if (mDevicePresenter == null){
            return;
        }
        onShowDialog(getString(R.string.tip_wait));
        SilentMode silentMode = mDevice.getSilentMode();
        silentMode.setEnable(silentMode.getEnable().equals("1")?"0":"1");
        mDevicePresenter.setAtHomeMode(0,mDevice,silentMode);
    }

    @Override
    public void getDevListSuccess(List<DeviceItem2> list) {

    }

    @Override
    public void getAtHomeModeSuccess() {

    }

    @Override
    public void onUpdateTopBanner(List<String> bannerInfos) {

    }

    @Override
    public void needRelogin() {

    }

    @Override
    public void onGetDevicesSuccess(boolean refresh,int page,int pageSize,List<JWDevice> list,boolean isHasMore) {

    }

    @Override
    public void onGetDevicesFailed(String errorMsg) {

    }

    @Override
    public void onShareDeviceSuccess() {

    }

    @Override
    public void onShareDeviceFailed(String errorMsg) {

    }

    @Override
    public void getShareToPoliceDeviceFailed(String errorMsg) {

    }

    @Override
    public void getShareToPoliceDeviceSuccess(List<SharedDevicePolice> list) {

    }


    @Override
    public void setAtHomeModeFailure(String errorMsg) {
        SilentMode silentMode1 = mDevice.getSilentMode();
        silentMode1.setEnable(silentMode1.getEnable().equals("1")?"0":"1");
        setAtHomeEnable(silentMode1.getEnable().equals("1"));
        onDismissDialog();
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setAtHomeModeSuccess(int index, DeviceItem2 device) {
        setAtHomeEnable(device.getSilentMode().getEnable().equals("1"));
        EventBus.getDefault().postSticky(new PostData("DEVICE_LIST_ITEM_UPDATE", mDeviceId));
        onDismissDialog();
    }

    /**
     * Besides the at-home icon, this sets whether the move-check schedule row can be tapped, which
     * is the same view setEnable controls.
     */
    private void setAtHomeEnable(boolean enable) {
        if (mBtnSetAtHomeMode == null) {
            return;
        }

        mBtnSetAtHomeMode.setImageResource(enable ?R.drawable.on: R.drawable.off);

        mMoveCheckTime.setClickable(enable);
    }

    @Override
    public void restartDeviceFailed(String message) {
        onDismissDialog();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void restartDeviceSuccess() {
        onDismissDialog();
        Toast.makeText(this, getString(R.string.tip_restart_dev_success), Toast.LENGTH_SHORT).show();
    }

}
