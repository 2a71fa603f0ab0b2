/*
 * Waits for a device that is being added to come online, showing an animated countdown meanwhile.
 * The "add_dev_type" extra picks the mode. Type 1, the default, only counts 60 ticks. Type 2 first
 * starts the SDK Wi-Fi configuration with the SSID, password, vendor and check code, then counts
 * 120 ticks. The presenter built by Dagger calls countdown for each tick and checkOnlineResponse
 * with the online result. Either coming online or the count reaching zero opens
 * AddDeviceResultActivity with result 1 or 2, passing the add-device extras along. initData runs
 * before initView and initPresenter, because both read mType and mCurrentCountDown.
 */
package com.renbetia.QuanoTra.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.common.ActivityManager;
import com.renbetia.QuanoTra.component.DaggerCreateQRCodeComponent;
import com.renbetia.QuanoTra.contract.CreateQRCodeContract;
import com.renbetia.QuanoTra.module.CreateQRCodeModule;
import com.renbetia.QuanoTra.view.dialog.CommonTipDialog;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;
import com.quanotra.openapi.JWConstants;
import com.quanotra.openapi.JWOpenSdk;
import com.quanotra.openapi.JWOpenSdkListener;

public class ConfigWifiActivity extends BaseActivity implements CreateQRCodeContract.View {
    private static final String TAG = "ConfigWifiActivity";

    /**
     * This is the countdown length for type 2, where the SDK Wi-Fi configuration also runs.
     */
    private static final int COUNTDOWN_SMART_CONFIG = 120;
    private static final int COUNTDOWN = 60;
    @BindView(R.id.title_config_wifi)
    RenbeTiaTitle titleConfigWifi;
    @BindView(R.id.img_dot_1)
    ImageView imgDot1;
    @BindView(R.id.img_dot_2)
    ImageView imgDot2;
    @BindView(R.id.img_dot_3)
    ImageView imgDot3;
    @BindView(R.id.txv_countdown)
    TextView txvCountdown;
    @BindView(R.id.progressBar_countdown)
    ProgressBar progressBarCountdown;
    @BindView(R.id.ll_countdown)
    LinearLayout llCountdown;
    // 当前倒计时
    private int mCurrentCountDown = COUNTDOWN;
    // 倒计时每走一秒移动的距离
    private float mStep = 0;
    private String mDeviceID;
    private String mCheckCode;
    private CreateQRCodeContract.Presenter mPresenter;
    private int mType;
    private String mSSId;
    private String mPassWord;
    private int mVender;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_wifi);
        ButterKnife.bind(this);
        initData();
        initView();
        initPresenter();
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
        // This runs in every mode, including type 1 where the Wi-Fi configuration was never
        // started.
        JWOpenSdk.getInstance().stopConfigWifi();
        super.onDestroy();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        titleConfigWifi.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quitTip();
            }
        });
        progressBarCountdown.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The step is measured on the first layout pass and then kept. The sum is
                        // divided as integers before 0.5 is subtracted. For example, a 600px bar
                        // and 40px text over 60 ticks give (600+20)/60 = 10, then 9.5. A result of
                        // exactly 0 cannot occur, so the step is never recomputed.
                        if (mStep == 0) {
                            mStep = ( progressBarCountdown.getWidth() + txvCountdown.getWidth() / 2) /
                                    mCurrentCountDown - 0.5f;
                        }
                    }
                });
        // The maximum equals the countdown length, so setting progress to the elapsed ticks fills
        // the bar exactly when the count hits zero.
        progressBarCountdown.setMax(mType == 1 ? COUNTDOWN : COUNTDOWN_SMART_CONFIG);
    }

    /**
     * 初始化P层
     */
    private void initPresenter() {
        mPresenter = DaggerCreateQRCodeComponent.builder()
                .createQRCodeModule(new CreateQRCodeModule(this))
                .build()
                .presenter();
        // For any type other than 1 or 2, neither the countdown nor the Wi-Fi configuration
        // starts.
        if(mType == 1) {
            mPresenter.startCountdown(mCurrentCountDown, mDeviceID);
        } else if (mType == 2) {
            JWOpenSdk.getInstance().startConfigWifi(this, mVender, mDeviceID, mCheckCode, mSSId, mPassWord, new JWOpenSdkListener.OnWifiConfigStatusChangedListener() {
                @Override
                public void onWifiConfigStatusChanged(JWConstants.WifiConfigStatus status) {
                    // Only the Wi-Fi-connected status is acted on, and it just stops the SDK
                    // configuration. Online detection and navigation still come from the presenter
                    // through checkOnlineResponse.
                    if (status == JWConstants.WifiConfigStatus.DEVICE_WIFI_CONNECTED) {
                        JWOpenSdk.getInstance().stopConfigWifi();
                    }
                }
            });
            mPresenter.startCountdown(mCurrentCountDown, mDeviceID);
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // If an extra is missing, the type defaults to 1 and the vendor to 0.
        mType = getIntent().getIntExtra("add_dev_type", 1);
        mDeviceID = getIntent().getStringExtra("add_dev_device_id");
        mVender = getIntent().getIntExtra("add_dev_vender", 0);
        mSSId = getIntent().getStringExtra("wifi_ssid");
        mPassWord = getIntent().getStringExtra("wifi_password");
        mCheckCode = getIntent().getStringExtra("add_dev_check_code");
        mCurrentCountDown = mType == 1 ? COUNTDOWN : COUNTDOWN_SMART_CONFIG;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The Back key only opens the confirmation dialog. The method returns false and never
        // calls super.onKeyDown.
        switch(keyCode){
            case KeyEvent.KEYCODE_BACK:
                quitTip();
                break;
        }
        return false;
    }

    /**
     * 退出提示
     */
    private void quitTip(){
        // The left button only dismisses the dialog. The right button finishes every screen of the
        // add-device flow through ActivityManager, including this class, and then calls finish()
        // on this instance as well.
        CommonTipDialog dialog = new CommonTipDialog.Builder()
                .tip(getString(R.string.tip_quit_add_dev))
                .onLeftListener(null, new CommonTipDialog.OnLeftListener() {
                    @Override
                    public void onLeftClick(CommonTipDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .onRightListener(null, new CommonTipDialog.OnRightListener() {
                    @Override
                    public void onRightClick(CommonTipDialog dialog) {
                        ActivityManager.getInstance().finishActivity(com.renbetia.QuanoTra.view.activity.DeviceNumberActivity.class);
                        ActivityManager.getInstance().finishActivity(com.renbetia.QuanoTra.view.activity.CaptureActivity.class);
                        ActivityManager.getInstance().finishActivity(com.renbetia.QuanoTra.view.activity.AddDeviceTypeActivity.class);
                        ActivityManager.getInstance().finishActivity(com.renbetia.QuanoTra.view.activity.SetWifiActivity.class);
                        ActivityManager.getInstance().finishActivity(com.renbetia.QuanoTra.view.activity.CreateQRCodeNewActivity.class);
                        ActivityManager.getInstance().finishActivity(com.renbetia.QuanoTra.view.activity.ConfigWifiActivity.class);
                        finish();
                    }
                })
                .build();
        dialog.show(getSupportFragmentManager(),"dialog");
    }

    @Override
    public void createQRcodeResponse(Bitmap bitmap, String filePath) {

    }

    @Override
    public void getQRcodeResponse(boolean result, String deviceID) {

    }

    @Override
    public void checkOnlineResponse(boolean isOnline) {
        Log.d(TAG, "countdown checkOnlineResponse:" + isOnline);
        // The countdown is stopped on every response. An offline result therefore ends the ticking
        // without opening any screen.
        mPresenter.stopCountdown();
        if (isOnline) {
            gotoNextActivity(1);
        }
    }

    @Override
    public void countdown(int currentTime) {
        Log.d(TAG, "countdown :" + currentTime);
        // currentTime % 3 cycles the highlight across the dots: 60 highlights dot 1, 59 highlights
        // dot 3, and 58 highlights dot 2. A negative count gives a negative index, which leaves
        // all three dots plain.
        showLinkAnim(currentTime % 3);
        // This is the number of elapsed ticks. For example, with a length of 60, a count of 45 and
        // mStep of 9.5, distance is 15 and leftMargin is (int)(142.5+0.5) = 143, and progress
        // shows 15 of 60.
        int distance = mCurrentCountDown - currentTime;
        txvCountdown.setText(String.valueOf(currentTime));
        // New params are created on every tick, so any other margin or layout setting on the text
        // view is replaced and only leftMargin is kept.
        LinearLayout.LayoutParams txvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        txvParams.leftMargin = (int) (distance * mStep + 0.5f);
        txvCountdown.setLayoutParams(txvParams);
        progressBarCountdown.setProgress(distance);
        // When the countdown runs out without an online result, the result screen opens with state
        // 2.
        if (currentTime <= 0) {
            gotoNextActivity(2);
        }
    }

    /**
     * 显示连接动画
     * @param index 连接点下标
     */
    private void showLinkAnim(int index) {
        imgDot1.setImageResource(R.drawable.ic_config_wifi_dot);
        imgDot2.setImageResource(R.drawable.ic_config_wifi_dot);
        imgDot3.setImageResource(R.drawable.ic_config_wifi_dot);
        switch (index) {
            case 0:
                imgDot1.setImageResource(R.drawable.ic_config_wifi_dot_now);
                break;

            case 1:
                imgDot2.setImageResource(R.drawable.ic_config_wifi_dot_now);
                break;

            case 2:
                imgDot3.setImageResource(R.drawable.ic_config_wifi_dot_now);
                break;

            default:
                break;
        }
    }

    /**
     * state is 1 when the device came online and 2 when the countdown ran out. The extras are
     * copied from this activity's incoming Intent rather than from its fields, so the device type,
     * group id, image and name pass through even though this screen never reads them.
     */
    private void gotoNextActivity(int state) {
        Intent intent = new Intent(ConfigWifiActivity.this,AddDeviceResultActivity.class);
        intent.putExtra("add_dev_result_type",state);
        intent.putExtra("add_dev_device_id",
                getIntent().getStringExtra("add_dev_device_id"));
        intent.putExtra("add_dev_check_code",
                getIntent().getStringExtra("add_dev_check_code"));
        intent.putExtra("add_dev_device_type",
                getIntent().getStringExtra("add_dev_device_type"));
        intent.putExtra("add_dev_group_id",
                getIntent().getStringExtra("add_dev_group_id"));
        intent.putExtra("add_dev_vender",
                getIntent().getIntExtra("add_dev_vender",0));
        intent.putExtra("add_dev_device_image",
                getIntent().getStringExtra("add_dev_device_image"));
        intent.putExtra("add_dev_device_name",
                getIntent().getStringExtra("add_dev_device_name"));
        ConfigWifiActivity.this.startActivity(intent);
        ConfigWifiActivity.this.finish();
        // This is called after startActivity and finish so the slide animation applies to this
        // transition.
        ConfigWifiActivity.this.overridePendingTransition(R.anim.anim_activity_push_right_in,
                R.anim.anim_activity_push_left_out);
    }
}
