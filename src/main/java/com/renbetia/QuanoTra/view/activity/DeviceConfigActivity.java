/*
 * Lets the user switch a camera's mirror, rotate and WDR image options and save them to the
 * server. initData copies four values from the launching Intent into fields, and showConfig draws
 * the three switches from those fields. Each row click flips one flag and redraws. Nothing is sent
 * until the title bar's right button calls saveConfig, which posts all four values and closes the
 * screen on a ret of 0. The request's subscription lives in a CompositeDisposable that onDestroy
 * clears.
 */
package com.renbetia.QuanoTra.view.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.BaseResponse;
import com.renbetia.QuanoTra.bean.DeviceConfig;
import com.renbetia.QuanoTra.bean.PictureConfig;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.model.DeviceService;
import com.renbetia.QuanoTra.util.rxjava.HttpRequestUtil;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;
import com.renbetia.utils.SafeUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Image settings of a camera: mirror, rotate and WDR. The settings screen has already read them
 * (device/getpictureconfig) and passes them in; saving sends them with device/setpictureconfig.
 */
public class DeviceConfigActivity extends BaseActivity {
    private static final String TAG = "DeviceConfigActivity";

    @BindView(R.id.title_device_config)
    RenbeTiaTitle mTitleDeviceConfig;
    @BindView(R.id.img_mirror)
    ImageView mImgMirror;
    @BindView(R.id.img_rotate)
    ImageView mImgRotate;
    @BindView(R.id.img_wdr)
    ImageView mImgWdr;

    /**
     * Holds the save request's subscription so onDestroy can dispose it; the observer removes it
     * itself on error or completion.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private MyApplication mMyApplication = MyApplication.getInstance();
    /**
     * Null if the Intent had no extras; it is sent unchanged with the save request.
     */
    private String mDeviceId;
    // Flags are 1 for on and 0 for off.
    private int mMirror;
    private int mRotate;
    private int mWdrEnable;
    // The WDR strength is sent back as read.
    private int mWdr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_config);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        // Clearing disposes any pending save, so its callbacks no longer run after the screen is
        // gone.
        mCompositeDisposable.clear();
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Overriding finish() gives both exits, the title's left button and a successful save, the
        // same slide-down animation.
        overridePendingTransition(R.anim.anim_activity_stay, R.anim.anim_activity_push_bottom_out);
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mDeviceId = bundle.getString("deviceId", "");
            DeviceConfig deviceConfig = (DeviceConfig) bundle.getSerializable("deviceConfig");
            // Without a picture config all flags stay 0, so all three switches show off and a save
            // would send zeros.
            if (deviceConfig != null && deviceConfig.getPictureConfig() != null) {
                PictureConfig pictureConfig = deviceConfig.getPictureConfig();
                mMirror = pictureConfig.getMirror();
                mRotate = pictureConfig.getRotate();
                mWdrEnable = pictureConfig.getWdrEnale();
                mWdr = pictureConfig.getWdr();
            }
        }
    }

    private void initView() {
        mTitleDeviceConfig.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleDeviceConfig.setOnRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SafeUtils.clickIsSafe()) {
                    saveConfig();
                }
            }
        });
        showConfig();
    }

    private void showConfig() {
        // Only a value of exactly 1 shows the on image; any other value, not just 0, shows off.
        mImgMirror.setImageResource(mMirror == 1 ? R.drawable.on : R.drawable.off);
        mImgRotate.setImageResource(mRotate == 1 ? R.drawable.on : R.drawable.off);
        mImgWdr.setImageResource(mWdrEnable == 1 ? R.drawable.on : R.drawable.off);
    }

    @OnClick({R.id.rl_mirror, R.id.rl_rotate, R.id.rl_wdr})
    void onClickConfig(View view) {
        switch (view.getId()) {
            case R.id.rl_mirror:
                // Any value other than 1 becomes 1. So a value of 2 from the device turns into on
                // after one tap, and 1 becomes 0.
                mMirror = mMirror == 1 ? 0 : 1;
                break;
            case R.id.rl_rotate:
                mRotate = mRotate == 1 ? 0 : 1;
                break;
            case R.id.rl_wdr:
                mWdrEnable = mWdrEnable == 1 ? 0 : 1;
                break;
            default:
                break;
        }
        // Redraws all three switches, not just the one that changed.
        showConfig();
    }

    private void saveConfig() {
        // The wait dialog is dismissed on every outcome below: a reply, an error, or an exception
        // while setting up the request.
        onShowDialog(getString(R.string.tip_wait));
        try {
            HttpRequestUtil.autoRetryObserveOnMainThread(new HttpRequestUtil.OnTryCallback<BaseResponse>() {
                @Override
                public Observable<BaseResponse> onTry() {
                    // Reads the fields when HttpRequestUtil calls onTry, so the flags sent are
                    // those at that moment; mWdr goes back as it was read.
                    return DeviceService.getInstance().setDeviceConfig(mMyApplication.getAccessToken(), mMyApplication.getUserId_2(),
                            mDeviceId, mMirror, mRotate, mWdrEnable, mWdr);
                }
            }).subscribe(new Observer<BaseResponse>() {
                Disposable disposable;

                @Override
                public void onSubscribe(Disposable d) {
                    disposable = d;
                    mCompositeDisposable.add(d);
                }

                @Override
                public void onNext(BaseResponse baseResponse) {
                    onDismissDialog();
                    // A ret of 0 closes the screen. Any other ret leaves it open with the user's
                    // choices, so saving can be tried again.
                    if (baseResponse.getRet() == 0) {
                        Toast.makeText(DeviceConfigActivity.this, getString(R.string.tip_setting_success), Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(DeviceConfigActivity.this, getString(R.string.set_failed), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    onDismissDialog();
                    Toast.makeText(DeviceConfigActivity.this, getString(R.string.tip_request_exception), Toast.LENGTH_SHORT).show();
                    // An errored subscription is finished, so it is dropped from the composite
                    // here; a successful one is removed in onComplete instead.
                    mCompositeDisposable.remove(disposable);
                }

                @Override
                public void onComplete() {
                    mCompositeDisposable.remove(disposable);
                }
            });
        } catch (Exception e) {
            // Reached for exceptions thrown while building or subscribing to the request; request
            // failures arrive in onError instead.
            onDismissDialog();
            Toast.makeText(this, getString(R.string.tip_request_exception), Toast.LENGTH_SHORT).show();
            Log.e(TAG, "setpictureconfig failed!" + e.getMessage());
        }
    }
}
