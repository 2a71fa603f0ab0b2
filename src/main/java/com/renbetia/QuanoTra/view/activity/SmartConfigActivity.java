/*
 * Runs a Wi-Fi provisioning screen. It reads device and network details from the intent, starts
 * the JWOpenSdk Wi-Fi configuration, and runs a one-second countdown that shows the seconds left
 * and cycles a highlight across three link images. If the SDK reports the device connected,
 * configuration is stopped and RegisterServerActivity opens. If the countdown reaches zero,
 * RetryActivity opens with a failure tip, and the screen closes either way. Countdown
 * subscriptions sit in a CompositeDisposable so onDestroy can stop them along with the SDK
 * configuration, and both back routes ask for confirmation first.
 */
package com.renbetia.QuanoTra.view.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.util.ActivityUtil;
import com.renbetia.QuanoTra.util.ImageUtil;
import com.renbetia.QuanoTra.view.dialog.CommonTipDialog;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;
import com.quanotra.openapi.JWConstants;
import com.quanotra.openapi.JWOpenSdk;
import com.quanotra.openapi.JWOpenSdkListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * @desc: Wifi配置
 *
 */
@Deprecated
public class SmartConfigActivity extends BaseActivity {
    private final static String TAG = "SmartConfigActivity";

    @BindView(R.id.title_smart_config)
    RenbeTiaTitle mTitleSmartConfig;
    @BindView(R.id.image_device_icon)
    ImageView mDeviceImage;
    @BindView(R.id.imageView_link_top)
    ImageView mTopLinkImageView;
    @BindView(R.id.imageView_link_center)
    ImageView mCenterLinkImageView;
    @BindView(R.id.imageView_link_bottom)
    ImageView mBottomLinkImageView;
    @BindView(R.id.textView_countdown)
    TextView mCountDownTextView;

    private int mVender;
    /**
     * 120 seconds when vender is 1, otherwise 60, and 0 when the intent has no extras.
     */
    private int mWaitSec;
    private boolean mFindDevice = false; // 是否发现设备
    private String mDeviceId;
    private String mCheckCode;
    private String mWifiSsid;
    private String mPassword;
    private String mDeviceType;
    private String mDeviceIcon;
    private String mGroupId;
    private CommonTipDialog mCommonTipDialog;
    /**
     * Holds the running countdown subscription so stopCountDown can dispose it.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * 方法描述：开始倒计时
     *
     * @param sec
     */
    private void startCountDown(final int sec) {
        // Emits sec, sec-1, ... down to 0 on an io thread, sleeping one second after each value.
        // For example, sec = 60 gives 61 values over about 61 seconds; an interrupt ends the loop
        // early and completes the stream.
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                try {
                    for (int i = sec; i >= 0; i--) {
                        e.onNext(i);
                        Thread.sleep(1000);
                    }
                } catch (InterruptedException e1) {
                }
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
            Disposable disposable;

            @Override
            public void onSubscribe(Disposable s) {
                disposable = s;
                // Registering the subscription lets stopCountDown dispose a countdown that is
                // still running.
                mCompositeDisposable.add(s);
            }

            @Override
            public void onComplete() {
                // Drops the finished subscription from the composite so it does not pile up there.
                mCompositeDisposable.remove(disposable);
                Log.e("!!", "onComplete");
            }

            @Override
            public void onError(Throwable e) {
                mCompositeDisposable.remove(disposable);
                Log.e("!!", "onError");
            }

            @Override
            public void onNext(Integer value) {
                countDown(value);
            }
        });
    }

    /**
     * 方法描述：停止倒计时
     *
     */
    private void stopCountDown() {
        // Disposes every tracked countdown, so no further values reach countDown.
        mCompositeDisposable.clear();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();

        // Only DEVICE_WIFI_CONNECTED is acted on; every other status is ignored.
        JWOpenSdk.getInstance().startConfigWifi(this, mVender, mDeviceId, mCheckCode,
                mWifiSsid, mPassword, new JWOpenSdkListener.OnWifiConfigStatusChangedListener() {
            @Override
            public void onWifiConfigStatusChanged(JWConstants.WifiConfigStatus status) {
                if (status == JWConstants.WifiConfigStatus.DEVICE_WIFI_CONNECTED) {
                    // Configuration is stopped before navigating so the SDK stops provisioning
                    // once the device is connected.
                    JWOpenSdk.getInstance().stopConfigWifi();
                    setWifiSuccess();
                }
            }
        });

        // The countdown starts after the configuration request, using the wait chosen in initData.
        startCountDown(mWaitSec);
    }

    @Override
    protected void onDestroy() {
        stopCountDown();
        JWOpenSdk.getInstance().stopConfigWifi();
        super.onDestroy();
    }

    /**
     * 方法描述：获取数据
     *
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mVender = bundle.getInt("vender", 0);
            // Example: vender 1 gives a 120-second wait; any other value, including the default 0,
            // gives 60.
            if (mVender == 1) {
                mWaitSec = 120;
            } else {
                mWaitSec = 60;
            }
            mWifiSsid = bundle.getString("wifiSsid", "");
            mPassword = bundle.getString("password", "");
            mDeviceId = bundle.getString("deviceId", "");
            mCheckCode = bundle.getString("checkCode", "");
            mDeviceType = bundle.getString("deviceType", "");
            mDeviceIcon = bundle.getString("deviceImage", "");
            mGroupId = bundle.getString("groupId", "");
        }
    }

    /**
     * 方法描述：初始化View
     *
     */
    private void initView() {
        setContentView(R.layout.activity_smart_config);
        ButterKnife.bind(this);

        ImageUtil.loadIntoFitView(this, mDeviceIcon, R.drawable.device2, mDeviceImage);

        mTitleSmartConfig.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBackTip();
            }
        });
    }

    /**
     * 方法描述：倒计时
     *
     * @param sec
     */
    private void countDown(int sec) {
        // At zero the retry screen opens unless mFindDevice is set, and the screen finishes in
        // both cases.
        if (sec <= 0) {
            if (!mFindDevice) {
                Bundle bundle = new Bundle();
                bundle.putString("deviceType", mDeviceType);
                bundle.putString("tip", getString(R.string.device_set_wifi_failed));
                bundle.putString("deviceImage", mDeviceIcon);
                ActivityUtil.gotoActivity(this, RetryActivity.class, bundle);
            }
            overridePendingTransition(R.anim.anim_activity_push_right_in, R.anim.anim_activity_push_left_out);
            finish();
        } else {
            // The remainder picks which link image is highlighted. For example, 60 gives 0 (top),
            // 59 gives 2 (bottom) and 58 gives 1 (center), so the highlight repeats every three
            // seconds.
            showLinkAnim(sec % 3);
            if (mCountDownTextView != null) {
                mCountDownTextView.setText(sec + "");
            }
        }
    }

    /**
     * 方法描述：显示动画
     *
     * @param index
     */
    private void showLinkAnim(int index) {
        // A value may arrive while the views are unbound, so the images are touched only when all
        // three exist.
        if (mTopLinkImageView != null && mCenterLinkImageView != null && mBottomLinkImageView != null) {
            // All three images are reset to the plain state first, so exactly one image is
            // highlighted after the switch below.
            mTopLinkImageView.setImageResource(R.drawable.link1);
            mCenterLinkImageView.setImageResource(R.drawable.link1);
            mBottomLinkImageView.setImageResource(R.drawable.link1);
            switch (index) {
                case 0:
                    mTopLinkImageView.setImageResource(R.drawable.link2);
                    break;
                case 1:
                    mCenterLinkImageView.setImageResource(R.drawable.link2);
                    break;
                case 2:
                    mBottomLinkImageView.setImageResource(R.drawable.link2);
                    break;
            }
        }
    }

    /**
     * 方法描述：设置网络成功
     *
     */
    private void setWifiSuccess() {
        Bundle bundle = new Bundle();
        bundle.putString("deviceId", mDeviceId);
        bundle.putString("checkCode", mCheckCode);
        bundle.putString("deviceType", mDeviceType);
        bundle.putString("deviceImage", mDeviceIcon);
        bundle.putString("groupId", mGroupId);
        // Passes on the device id, check code, type, image and group so the next screen can
        // continue with the same device.
        ActivityUtil.gotoActivity(this, RegisterServerActivity.class, bundle);
        overridePendingTransition(R.anim.anim_activity_push_right_in, R.anim.anim_activity_push_left_out);
        finish();
    }

    private void showBackTip() {
        // The dialog is built once and reused on later back presses.
        if (mCommonTipDialog == null) {
            mCommonTipDialog = new CommonTipDialog.Builder()
                    .tip(getString(R.string.set_device_long_time_tip))
                    .onRightListener(getString(R.string.still_quit), new CommonTipDialog.OnRightListener() {
                        @Override
                        public void onRightClick(CommonTipDialog dialog) {
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .onLeftListener(getString(R.string.continue_wait), new CommonTipDialog.OnLeftListener() {
                        @Override
                        public void onLeftClick(CommonTipDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .build();
        }
        mCommonTipDialog.show(getSupportFragmentManager(), "dialog");
    }

    /**
     * The back key shows the same confirmation as the title back button; super.onKeyDown is not
     * called, and false is returned for every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showBackTip();
        }
        return false;
    }
}
