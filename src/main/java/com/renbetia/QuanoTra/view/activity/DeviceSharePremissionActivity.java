/*
 * Edits which features a device share grants, in one of two modes chosen by the type extra.
 * Per-user mode toggles int flags copied from a FeatureShare and saves them with setPersonalShare.
 * Device mode toggles boolean flags read from the cached DeviceItem2 and saves them with
 * setDeviceShareContext. Setup is driven by the sticky send_set_share_permission_for_user event:
 * if it was posted, registering in onCreate delivers it, and getData stores the share and runs
 * initData and initView. Each toggle flips one flag and redraws the check marks. The title's right
 * button sends everything to the presenter, whose callback updates the share or the device and
 * closes the screen.
 */
package com.renbetia.QuanoTra.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.renbetia.utils.SafeUtils;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;
import com.quanotra.openapi.bean.FeatureShare;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 功能描述：分享给人设置
 */
public class DeviceSharePremissionActivity extends BaseActivity implements DeviceShareContextContract.View {

    @BindView(R.id.title_dev_share_permission)
    RenbeTiaTitle mTitleDevSharePermission;
    /**
     * Check-mark image: VISIBLE means the feature is granted and INVISIBLE means it is not, so the
     * rows keep their height.
     */
    @BindView(R.id.device_share_alarm_open)
    ImageView mDeviceShareAlarmOpen;
    /**
     * Whole rows that are hidden (GONE) when the device lacks cloud control or talk.
     */
    @BindView(R.id.ll_device_share_control)
    LinearLayout mDeviceShareControlLl;
    @BindView(R.id.device_share_control_open)
    ImageView mDeviceShareControlOpen;
    @BindView(R.id.device_share_recoder_open)
    ImageView mDeviceShareRecoderOpen;
    @BindView(R.id.ll_device_share_talk)
    LinearLayout mDeviceShareTalkLl;
    @BindView(R.id.device_share_talk_open)
    ImageView mDeviceShareTalkOpen;

    private DeviceShareContextContract.Presenter mPresenter;
    private DeviceItem2 mDevice;
    /**
     * Device-mode flags. They are loaded from mDevice and written back to it only after the server
     * accepts them.
     */
    private boolean isOpenAlarm, isOpenControl, isOpenTalk, isOpenRecoder;

    private String mToUserId;
    private String mDeviceID;
    /**
     * True for per-user editing, taken from the type extra. It selects which flag set the toggles,
     * the redraw and the save use.
     */
    private boolean mPersonalShare;
    private FeatureShare mFeatureShare;
    /**
     * Per-user flags, each 0 or 1. mControl holds the share's ptz value and mRecord its hp value.
     */
    private int mTalk;
    private int mAlarm;
    private int mControl;
    private int mRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_share_premission);
        // Binding comes before register because registering can deliver the sticky event at once,
        // and its handler sets the title listeners.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initPresenter();
        // This draws nothing unless the sticky event has already run initData, since mDevice is
        // set only there.
        showPremission();
    }

    /**
     * Reads the ids and mode from the extras and loads the device from the application cache. The
     * device flags are read whenever extras exist. The per-user flags are read only when a
     * FeatureShare has arrived; otherwise they stay 0.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mDeviceID = bundle.getString("deviceID");
            mToUserId = bundle.getString("toUserId");
            mPersonalShare = bundle.getBoolean("type");
            // The device must already be in the application cache, because its flags are read
            // straight away.
            mDevice = MyApplication.getInstance().getDevice(mDeviceID);
            isOpenAlarm = mDevice.isShareAlarm();
            isOpenControl = mDevice.isShareControl();
            isOpenTalk = mDevice.isShareTalk();
            isOpenRecoder = mDevice.isShareRecord();
            //对人的分享
            if (mFeatureShare == null) {
                return;
            }
            mTalk = mFeatureShare.getTalk();
            mAlarm = mFeatureShare.getAlarm();
            // ptz maps to the control toggle and hp to the recorder toggle. rtv and volice are not
            // edited here and are sent back unchanged.
            mControl = mFeatureShare.getPtz();
            mRecord = mFeatureShare.getHp();
        }
    }

    private void initPresenter() {
        mPresenter = DaggerDeviceShareContextComponent.builder()
                .deviceShareContextPresenterModule(new DeviceShareContextPresenterModule(this))
                .build().presenter();
    }


    private void initView() {
        mTitleDevSharePermission.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SafeUtils.clickIsSafe()) {
                    finish();
                }
            }
        });
        mTitleDevSharePermission.setOnRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SafeUtils.clickIsSafe()) {
                    onShowDialog(getString(R.string.tip_wait));
                    // The per-user save sends the edited talk, alarm, record and control flags in
                    // the presenter's parameter order. Preview, audio and the time settings are
                    // taken unchanged from the share.
                    if (mPersonalShare) {
                        mPresenter.setPersonalShare(mToUserId, mDeviceID,
                                mFeatureShare.getRtv(),
                                mFeatureShare.getVolice(),
                                mTalk,
                                mAlarm,
                                mRecord,
                                mControl,
                                mFeatureShare.getTimeLimit(),
                                mFeatureShare.getStartTime(),
                                mFeatureShare.getEndTime()
                        );
                    } else {
                        // In the device save, the second and fourth arguments are a fixed 1
                        // whatever the toggles say, and the booleans become 1 or 0. Alarm goes
                        // last here, unlike in setPersonalShare, so the argument order must follow
                        // this method's own signature.
                        mPresenter.setDeviceShareContext(
                                mDeviceID,
                                1,
                                isOpenTalk ? 1 : 0,
                                1,
                                isOpenRecoder ? 1 : 0,
                                isOpenControl ? 1 : 0,
                                isOpenAlarm ? 1 : 0,
                                mDevice.getShareDate(),
                                mDevice.getShareStartTime(),
                                mDevice.getShareEndTime());
                    }
                }
            }
        });
    }


    //展示权限
    private void showPremission() {
        // Nothing can be drawn before initData has loaded the device.
        if (mDevice == null) {
            return;
        }
        mDeviceShareControlLl.setVisibility(mDevice.isEnableCloudControl() ? View.VISIBLE : View.GONE);
        mDeviceShareTalkLl.setVisibility(mDevice.isEnableCanTalk() ? View.VISIBLE : View.GONE);

        // Per-user mode draws from the int flags and returns, so the boolean flags are shown only
        // in device mode.
        if (mPersonalShare) {
            mDeviceShareRecoderOpen.setVisibility(mRecord == 1 ? View.VISIBLE : View.INVISIBLE);
            mDeviceShareAlarmOpen.setVisibility(mAlarm == 1 ? View.VISIBLE : View.INVISIBLE);
            mDeviceShareTalkOpen.setVisibility(mTalk == 1 ? View.VISIBLE : View.INVISIBLE);
            mDeviceShareControlOpen.setVisibility(mControl == 1 ? View.VISIBLE : View.INVISIBLE);
            return;
        }
        mDeviceShareRecoderOpen.setVisibility(isOpenRecoder ? View.VISIBLE : View.INVISIBLE);
        mDeviceShareAlarmOpen.setVisibility(isOpenAlarm ? View.VISIBLE : View.INVISIBLE);
        mDeviceShareTalkOpen.setVisibility(isOpenTalk ? View.VISIBLE : View.INVISIBLE);
        mDeviceShareControlOpen.setVisibility(isOpenControl ? View.VISIBLE : View.INVISIBLE);
    }

    @OnClick({R.id.device_share_recoder, R.id.device_share_alarm, R.id.device_share_talk, R.id.device_share_control})
    void onClickPremission(View view) {
        if (SafeUtils.clickIsSafe()) {
            switch (view.getId()) {
                case R.id.device_share_recoder:
                    if (mPersonalShare) {
                        // Only the current mode's flag is toggled, and the change stays local
                        // until the title's right button saves it.
                        mRecord = mRecord == 1 ? 0 : 1;
                    } else {
                        isOpenRecoder = !isOpenRecoder;
                    }
                    break;
                case R.id.device_share_alarm:
                    if (mPersonalShare) {
                        mAlarm = mAlarm == 1 ? 0 : 1;
                    } else {
                        isOpenAlarm = !isOpenAlarm;
                    }
                    break;
                case R.id.device_share_talk:
                    if (mPersonalShare) {
                        mTalk = mTalk == 1 ? 0 : 1;
                    } else {
                        isOpenTalk = !isOpenTalk;
                    }
                    break;
                case R.id.device_share_control:
                    if (mPersonalShare) {
                        mControl = mControl == 1 ? 0 : 1;
                    } else {
                        isOpenControl = !isOpenControl;
                    }
                    break;
                default:
                    break;
            }
            showPremission();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears all sticky events, including the send_ event this screen used, so reopening
        // without a fresh post finds none.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Unsubscribes before the base onPause, the reverse of the order used in onResume.
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (mPresenter != null) {
            mPresenter.subscribe();
        }
        super.onResume();
    }

    @Override
    public void setDeviceShareContextFaild(String mMsg) {
        onDismissDialog();
        Toast.makeText(this, mMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setDeviceShareContextSuccess() {
        onDismissDialog();
        // The flags are copied to the cached device only after the server has accepted them, so a
        // failed save leaves the cache unchanged.
        mDevice.setIsShareTalk(isOpenTalk);
        mDevice.setIsShareAlarm(isOpenAlarm);
        mDevice.setIsShareControl(isOpenControl);
        mDevice.setIsShareRecord(isOpenRecoder);
        setResult(1);
        finish();
        Toast.makeText(this, getString(R.string.tip_setting_success), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setPersonalShareResponse(boolean isOk, String msg) {
        onDismissDialog();
        // The message is shown whether or not the save succeeded. On failure the screen stays open
        // for another try.
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        if (isOk) {
            mFeatureShare.setTalk(mTalk);
            mFeatureShare.setPtz(mControl);
            mFeatureShare.setAlarm(mAlarm);
            mFeatureShare.setHp(mRecord);
            // DeviceShareForUserActivity is still registered, so postSticky reaches its getSetData
            // at once, before this screen's onDestroy clears the sticky events.
            EventBus.getDefault().postSticky(new PostData("set_share_permission_for_user", mFeatureShare));
            finish();
        }
    }

    @Subscribe(sticky = true)
    public void getData(PostData data) {
        // Only the sender's event name triggers setup. A null object keeps any earlier
        // mFeatureShare, and if there is none, initData stops before reading the per-user flags.
        if (data.getName().equals("send_set_share_permission_for_user")) {
            if (data.getObject() != null) {
                mFeatureShare = (FeatureShare) data.getObject();
            }
            initData();
            initView();
        }
    }
}
