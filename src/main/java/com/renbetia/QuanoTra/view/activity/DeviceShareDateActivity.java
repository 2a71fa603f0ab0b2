/*
 * Lets the user choose how many days a share lasts, then saves the choice through the presenter.
 * The data arrives in two parts. Intent extras carry the device id, the target user id and the
 * "type" flag, while the FeatureShare comes from a sticky EventBus PostData named
 * "send_share_date_for_user". Only that event runs initData and initView, so the title buttons get
 * no listeners until it is delivered. After a personal save, the changed FeatureShare is posted
 * back as a sticky "set_share_date_for_user" event. After a device save, the cached DeviceItem2
 * takes the new days.
 */
package com.renbetia.QuanoTra.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;
import com.renbetia.utils.SafeUtils;
import com.quanotra.openapi.bean.FeatureShare;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Picks how many days a device share lasts: 1, 3 or 7 days, or no limit (0), either for one user
 * (personal share, "type" true) or for the device as a whole.
 */
public class DeviceShareDateActivity extends BaseActivity implements DeviceShareContextContract.View {

    @BindView(R.id.title_dev_share_date)
    RenbeTiaTitle mTitleDevShareDate;
    @BindView(R.id.img_share_date_one)
    ImageView mImgShareDateOne;
    @BindView(R.id.img_share_date_three)
    ImageView mImgShareDateThree;
    @BindView(R.id.img_share_date_seven)
    ImageView mImgShareDateSeven;
    @BindView(R.id.img_share_date_all)
    ImageView mImgShareDateAll;

    private DeviceShareContextContract.Presenter mPresenter;
    private FeatureShare mFeatureShare;
    /**
     * Cached device looked up in MyApplication. It is null when the id is unknown, and the right
     * title button then sends nothing for a device share.
     */
    private DeviceItem2 mDevice;
    private String mDeviceID;
    private String mToUserId;
    /**
     * Set from the "type" extra, and false when that extra is absent.
     */
    private boolean mPersonalShare;
    // Days the share lasts; 0 means no limit.
    private int mShareDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_share_date);
        ButterKnife.bind(this);
        initPresenter();
        // Registering delivers the sticky "send_share_date_for_user" post at once.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Clears every sticky event on the default bus, including the one getData consumed, so it
        // is not delivered again to a later subscriber.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (mPresenter != null) {
            // The presenter is subscribed only while the screen is in the foreground: it is
            // unsubscribed on pause and subscribed again in onResume.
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

    private void initPresenter() {
        mPresenter = DaggerDeviceShareContextComponent.builder()
                .deviceShareContextPresenterModule(new DeviceShareContextPresenterModule(this))
                .build().presenter();
    }

    /**
     * sticky = true delivers a PostData that was posted before register ran. Every PostData
     * reaches this method, so other events are filtered out by name.
     */
    @Subscribe(sticky = true)
    public void getData(PostData data) {
        if (!data.getName().equals("send_share_date_for_user")) {
            return;
        }
        // The cast expects a FeatureShare or null. The right title button checks for null before
        // using it.
        mFeatureShare = (FeatureShare) data.getObject();
        initData();
        initView();
    }

    private void initData() {
        // Runs after mFeatureShare is set, so the personal case can take its starting days from
        // it.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mDeviceID = bundle.getString("deviceID");
            mToUserId = bundle.getString("toUserId");
            mPersonalShare = bundle.getBoolean("type");
            mDevice = MyApplication.getInstance().getDevice(mDeviceID);
            // Example: a personal share with a time limit of 3 starts at 3, while a device share
            // copies the device's stored days. If neither source is available, mShareDate stays 0
            // and the no-limit row is ticked.
            if (mPersonalShare) {
                if (mFeatureShare != null) {
                    mShareDate = mFeatureShare.getTimeLimit();
                }
            } else if (mDevice != null) {
                mShareDate = mDevice.getShareDate();
            }
        }
    }

    private void initView() {
        mTitleDevShareDate.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SafeUtils.clickIsSafe()) {
                    finish();
                }
            }
        });
        mTitleDevShareDate.setOnRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SafeUtils.clickIsSafe()) {
                    return;
                }
                if (mPersonalShare) {
                    // The share could not be loaded, so there is nothing to send.
                    if (mFeatureShare == null) {
                        return;
                    }
                    onShowDialog(getString(R.string.tip_wait));
                    // Every other field of the share is sent back unchanged; only the days come
                    // from this screen.
                    mPresenter.setPersonalShare(mToUserId, mDeviceID, mFeatureShare.getRtv(), mFeatureShare.getVolice(),
                            mFeatureShare.getTalk(), mFeatureShare.getAlarm(), mFeatureShare.getHp(), mFeatureShare.getPtz(),
                            mShareDate, mFeatureShare.getStartTime(), mFeatureShare.getEndTime());
                } else {
                    if (mDevice == null) {
                        return;
                    }
                    onShowDialog(getString(R.string.tip_wait));
                    // Each share flag of the device is sent as 1 or 0, with the chosen days and
                    // the device's existing start and end times.
                    mPresenter.setDeviceShareContext(mDeviceID, mDevice.isShareVideo() ? 1 : 0, mDevice.isShareTalk() ? 1 : 0,
                            mDevice.isShareVolice() ? 1 : 0, mDevice.isShareRecord() ? 1 : 0, mDevice.isShareControl() ? 1 : 0,
                            mDevice.isShareAlarm() ? 1 : 0, mShareDate, mDevice.getShareStartTime(), mDevice.getShareEndTime());
                }
            }
        });
        showShareDate();
    }

    private void showShareDate() {
        // Example: mShareDate 3 shows only the three-day tick. INVISIBLE hides the other ticks but
        // keeps their layout space.
        mImgShareDateOne.setVisibility(mShareDate == 1 ? View.VISIBLE : View.INVISIBLE);
        mImgShareDateThree.setVisibility(mShareDate == 3 ? View.VISIBLE : View.INVISIBLE);
        mImgShareDateSeven.setVisibility(mShareDate == 7 ? View.VISIBLE : View.INVISIBLE);
        // Any other value means no limit, as DeviceShareForUserActivity shows it.
        mImgShareDateAll.setVisibility(mShareDate != 1 && mShareDate != 3 && mShareDate != 7 ? View.VISIBLE : View.INVISIBLE);
    }

    @OnClick({R.id.ll_share_date_one, R.id.ll_share_date_three, R.id.ll_share_date_seven, R.id.ll_share_date_all})
    void onClickShareDate(View view) {
        // This only changes the local value. Nothing is sent until the title's right button is
        // tapped.
        switch (view.getId()) {
            case R.id.ll_share_date_one:
                mShareDate = 1;
                break;
            case R.id.ll_share_date_three:
                mShareDate = 3;
                break;
            case R.id.ll_share_date_seven:
                mShareDate = 7;
                break;
            case R.id.ll_share_date_all:
                mShareDate = 0;
                break;
            default:
                break;
        }
        showShareDate();
    }

    @Override
    public void setDeviceShareContextSuccess() {
        onDismissDialog();
        // mDevice is not null here, because the device request is only sent when it exists.
        mDevice.setShareDate(mShareDate);
        // Result code 3 tells the caller the device share days changed.
        setResult(3);
        finish();
        Toast.makeText(this, getString(R.string.tip_setting_success), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setDeviceShareContextFaild(String message) {
        onDismissDialog();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setPersonalShareResponse(boolean success, String message) {
        onDismissDialog();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        if (success) {
            // mFeatureShare is not null here, because the personal request is only sent when it
            // exists.
            mFeatureShare.setTimeLimit(mShareDate);
            // Posted as sticky so that a subscriber registering after this point still receives
            // the updated share.
            EventBus.getDefault().postSticky(new PostData("set_share_date_for_user", mFeatureShare));
            finish();
        }
    }
}
