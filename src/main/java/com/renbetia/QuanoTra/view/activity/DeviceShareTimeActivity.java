/*
 * Lets the user choose a daily start and end time for a device share and submit it, either as a
 * personal share for one user or as the device's own share settings. The screen is built only when
 * a sticky EventBus PostData named send_share_time_for_user arrives; that event supplies the
 * FeatureShare and triggers reading the intent extras and setting up the views. The title's right
 * button checks the chosen window, shows a wait dialog and calls the Dagger-built presenter. The
 * presenter answers through the view callbacks at the end, which dismiss the dialog and, on
 * success, store the times and finish. A personal success posts the updated FeatureShare back as a
 * sticky set_share_time_for_user event.
 */
package com.renbetia.QuanoTra.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.DeviceItem2;
import com.renbetia.QuanoTra.bean.PostData;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.component.DaggerDeviceShareContextComponent;
import com.renbetia.QuanoTra.contract.DeviceShareContextContract;
import com.renbetia.QuanoTra.module.DeviceShareContextPresenterModule;
import com.renbetia.QuanoTra.presenter.BasePresenter;
import com.renbetia.utils.SafeUtils;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;
import com.quanotra.openapi.bean.FeatureShare;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DeviceShareTimeActivity extends BaseActivity implements DeviceShareContextContract.View {
    private static final String TAG = "DeviceShareTimeActivity";
    /**
     * Looked up from MyApplication by mDeviceID. It supplies the times and flags on the
     * device-share path and receives the new times on success.
     */
    private DeviceItem2 mDevice;
    private String mDeviceID;
    /**
     * mStartTime and mEndTime hold "HH:mm" strings. After initData they are never empty.
     */
    private String mEndTime;
    /**
     * Comes from the sticky event. It is read only on the personal-share path.
     */
    private FeatureShare mFeatureShare;
    /**
     * Taken from the "type" extra. It selects between the personal-share and the device-share
     * request and callback.
     */
    private boolean mPersonalShare;
    private DeviceShareContextContract.Presenter mPresenter;
    private String mStartTime;
    @BindView(R.id.title_dev_share_time)
    RenbeTiaTitle mTitleDevShareTime;
    @BindView(R.id.txt_start_time)
    TextView mTxtStartTime;
    @BindView(R.id.txt_stop_time)
    TextView mTxtStopTime;
    private String mToUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_share_time);
        ButterKnife.bind(this);
        // Registering delivers any matching sticky event already posted straight away, which runs
        // initData and initView. Without such an event the title buttons get no listeners.
        EventBus.getDefault().register(this);
        initPresenter();
    }

    @Override
    protected void onDestroy() {
        // Clears every sticky event on the default bus, so a later instance of this screen does
        // not rebuild from an old send_share_time_for_user event.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The presenter's subscription follows the visible lifetime: subscribe in onResume and
        // unsubscribe in onPause.
        BasePresenter basePresenter = this.mPresenter;
        if (basePresenter != null) {
            basePresenter.unsubscribe();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        BasePresenter basePresenter = this.mPresenter;
        if (basePresenter != null) {
            basePresenter.subscribe();
        }
        super.onResume();
    }

    private void initPresenter() {
        // Passing this activity to the module is what routes the presenter's results back to the
        // DeviceShareContextContract.View callbacks below.
        this.mPresenter = DaggerDeviceShareContextComponent.builder().deviceShareContextPresenterModule(new DeviceShareContextPresenterModule(this)).build().presenter();
    }

    @Subscribe(sticky = true)
    public void getData(PostData data) {
        // Sticky PostData with any other name is ignored. A null name would throw here.
        if (!data.getName().equals("send_share_time_for_user")) {
            return;
        }
        // The event's object must be a FeatureShare, otherwise the cast throws ClassCastException.
        this.mFeatureShare = (FeatureShare) data.getObject();
        initData();
        initView();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras the ids stay null and only the default times below apply.
        if (bundle != null) {
            this.mDeviceID = bundle.getString("deviceID");
            this.mDevice = MyApplication.getInstance().getDevice(this.mDeviceID);
            this.mToUserId = bundle.getString("toUserId");
            this.mPersonalShare = bundle.getBoolean("type");
            // A personal share starts from the FeatureShare's times. Otherwise it uses the cached
            // device, which must exist for mDeviceID or this throws.
            if (this.mPersonalShare) {
                this.mStartTime = this.mFeatureShare.getStartTime();
                this.mEndTime = this.mFeatureShare.getEndTime();
            } else {
                this.mStartTime = this.mDevice.getShareStartTime();
                this.mEndTime = this.mDevice.getShareEndTime();
            }
        }
        // Defaults for times not set yet, for a personal or a device share.
        if (TextUtils.isEmpty(this.mStartTime)) {
            this.mStartTime = "00:00";
        }
        if (TextUtils.isEmpty(this.mEndTime)) {
            this.mEndTime = "23:59";
        }
    }

    private void initView() {
        this.mTitleDevShareTime.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each title button acts only when SafeUtils.clickIsSafe() returns true.
                if (SafeUtils.clickIsSafe()) {
                    DeviceShareTimeActivity.this.finish();
                }
            }
        });
        this.mTitleDevShareTime.setOnRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SafeUtils.clickIsSafe()) {
                    // Both times become minutes since midnight. For example, 08:00 gives 480 and
                    // 08:20 gives 500, a 20-minute gap that the check below rejects. Because a
                    // start later than the end is refused, a window cannot cross midnight.
                    long startTimeValue = DeviceShareTimeActivity.this.getTime(DeviceShareTimeActivity.this.mStartTime);
                    long endTimeValue = DeviceShareTimeActivity.this.getTime(DeviceShareTimeActivity.this.mEndTime);
                    Log.d(DeviceShareTimeActivity.TAG, "check time:" + startTimeValue + " " + endTimeValue);
                    if (startTimeValue > endTimeValue) {
                        Toast.makeText(DeviceShareTimeActivity.this, DeviceShareTimeActivity.this.getString(R.string.tip_compare_time), 0).show();
                        return;
                    }
                    long interval = endTimeValue - startTimeValue;
                    // Windows shorter than 30 minutes are refused, while exactly 30 passes: 08:00
                    // to 08:30 gives 510 - 480 = 30.
                    if (interval < 30) {
                        Toast.makeText(DeviceShareTimeActivity.this, DeviceShareTimeActivity.this.getString(R.string.tip_time_interval), 0).show();
                        return;
                    }
                    DeviceShareTimeActivity deviceShareTimeActivity = DeviceShareTimeActivity.this;
                    // The wait dialog stays up until one of the presenter callbacks below
                    // dismisses it.
                    deviceShareTimeActivity.onShowDialog(deviceShareTimeActivity.getString(R.string.tip_wait));
                    if (DeviceShareTimeActivity.this.mPersonalShare) {
                        // The FeatureShare's feature values are passed on unchanged; only the
                        // start and end times are new.
                        DeviceShareTimeActivity.this.mPresenter.setPersonalShare(DeviceShareTimeActivity.this.mToUserId, DeviceShareTimeActivity.this.mDeviceID, DeviceShareTimeActivity.this.mFeatureShare.getRtv(), DeviceShareTimeActivity.this.mFeatureShare.getVolice(), DeviceShareTimeActivity.this.mFeatureShare.getTalk(), DeviceShareTimeActivity.this.mFeatureShare.getAlarm(), DeviceShareTimeActivity.this.mFeatureShare.getHp(), DeviceShareTimeActivity.this.mFeatureShare.getPtz(), DeviceShareTimeActivity.this.mFeatureShare.getTimeLimit(), DeviceShareTimeActivity.this.mStartTime, DeviceShareTimeActivity.this.mEndTime);
                        return;
                    }
                    // Each device boolean is sent as 1 or 0, together with the device's stored
                    // share date.
                    DeviceShareTimeActivity.this.mPresenter.setDeviceShareContext(DeviceShareTimeActivity.this.mDeviceID, DeviceShareTimeActivity.this.mDevice.isShareVideo() ? 1 : 0, DeviceShareTimeActivity.this.mDevice.isShareTalk() ? 1 : 0, DeviceShareTimeActivity.this.mDevice.isShareVolice() ? 1 : 0, DeviceShareTimeActivity.this.mDevice.isShareRecord() ? 1 : 0, DeviceShareTimeActivity.this.mDevice.isShareControl() ? 1 : 0, DeviceShareTimeActivity.this.mDevice.isShareAlarm() ? 1 : 0, DeviceShareTimeActivity.this.mDevice.getShareDate(), DeviceShareTimeActivity.this.mStartTime, DeviceShareTimeActivity.this.mEndTime);
                }
            }
        });
        this.mTxtStartTime.setText(this.mStartTime);
        this.mTxtStopTime.setText(this.mEndTime);
    }

    // Converts an "HH:mm" string into minutes since midnight.
    private long getTime(String time) {
        // Needs two numeric parts. A string without a colon throws ArrayIndexOutOfBoundsException,
        // and non-digits throw NumberFormatException. For example, "09:05" gives 9 * 60 + 5 = 545.
        String[] items = time.split(":");
        long result = Integer.parseInt(items[0]) * 60;
        return result + Integer.parseInt(items[1]);
    }

    @OnClick({R.id.ll_start_time, R.id.ll_stop_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_start_time:
                String[] startItems = this.mStartTime.split(":");
                // A malformed stored time leaves the picker unopened instead of throwing, unlike
                // getTime.
                if (startItems.length < 2) {
                    return;
                }
                int startHour;
                int startMinute;
                try {
                    startHour = Integer.valueOf(startItems[0]).intValue();
                    startMinute = Integer.valueOf(startItems[1]).intValue();
                } catch (NumberFormatException e) {
                    return;
                }
                // The picker opens at the current start time in 24-hour mode. The seconds value it
                // reports is ignored.
                TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
                        // Single digits are zero-padded, so hour 7 and minute 5 give "07:05",
                        // while 14 and 30 give "14:30". This keeps the HH:mm form that getTime and
                        // the presenter receive.
                        Object strHour = "0" + hourOfDay;
                        if (hourOfDay > 9) {
                            strHour = Integer.valueOf(hourOfDay);
                        }
                        Object strMin = "0" + minute;
                        if (minute > 9) {
                            strMin = Integer.valueOf(minute);
                        }
                        String time = strHour + ":" + strMin;
                        DeviceShareTimeActivity.this.mStartTime = time;
                        DeviceShareTimeActivity.this.mTxtStartTime.setText(DeviceShareTimeActivity.this.mStartTime);
                    }
                }, startHour, startMinute, true).show(getSupportFragmentManager(), null);
                return;
            case R.id.ll_stop_time:
                // Mirrors the start-time branch but reads and writes mEndTime and its label.
                String[] stopItems = this.mEndTime.split(":");
                if (stopItems.length < 2) {
                    return;
                }
                int stopHour;
                int stopMinute;
                try {
                    stopHour = Integer.valueOf(stopItems[0]).intValue();
                    stopMinute = Integer.valueOf(stopItems[1]).intValue();
                } catch (NumberFormatException e) {
                    return;
                }
                TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
                        // Uses the same padding as the start picker, so the end time also stays in
                        // HH:mm form.
                        Object strHour = "0" + hourOfDay;
                        if (hourOfDay > 9) {
                            strHour = Integer.valueOf(hourOfDay);
                        }
                        Object strMin = "0" + minute;
                        if (minute > 9) {
                            strMin = Integer.valueOf(minute);
                        }
                        String time = strHour + ":" + strMin;
                        DeviceShareTimeActivity.this.mEndTime = time;
                        DeviceShareTimeActivity.this.mTxtStopTime.setText(DeviceShareTimeActivity.this.mEndTime);
                    }
                }, stopHour, stopMinute, true).show(getSupportFragmentManager(), null);
                return;
            default:
                return;
        }
    }

    @Override
    public void setDeviceShareContextSuccess() {
        onDismissDialog();
        // Only the in-memory device is updated here. Result code 2 tells the calling screen that
        // the times changed.
        this.mDevice.setShareStartTime(this.mStartTime);
        this.mDevice.setShareEndTime(this.mEndTime);
        setResult(2);
        finish();
        Toast.makeText(this, getString(R.string.tip_setting_success), 0).show();
    }

    @Override
    public void setDeviceShareContextFaild(String text) {
        onDismissDialog();
        // The screen stays open after a failure, so the user can adjust the times and retry.
        Toast.makeText(this, text, 0).show();
    }

    @Override
    public void setPersonalShareResponse(boolean success, String text) {
        onDismissDialog();
        // The presenter's text is shown whether or not the request succeeded.
        Toast.makeText(this, text, 0).show();
        if (success) {
            // On success the new times are written into the FeatureShare and posted sticky, so a
            // screen registering later still receives them.
            this.mFeatureShare.setStartTime(this.mStartTime);
            this.mFeatureShare.setEndTime(this.mEndTime);
            EventBus.getDefault().postSticky(new PostData("set_share_time_for_user", this.mFeatureShare));
            finish();
        }
    }
}
