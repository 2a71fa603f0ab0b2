/*
 * Shows the device to bind and, on the add button, sends the bind request through
 * HttpRequestUtil's retrying wrapper. initData reads the device id, check code, image and group
 * from the intent extras before initView displays them. A return code of 0 closes this screen and
 * SetDeviceWifiActivity. Any other code only shows a toast. Each request's Disposable is held in
 * mCompositeDisposable, so onDestroy can cancel a request that is still running.
 */
package com.renbetia.QuanoTra.view.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.BaseResponse;
import com.renbetia.QuanoTra.common.ActivityManager;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.model.DeviceService;
import com.renbetia.QuanoTra.util.ImageUtil;
import com.renbetia.QuanoTra.util.rxjava.HttpRequestUtil;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;
import com.renbetia.utils.SafeUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Older add flow, after RegisterServerActivity saw the device online: binds the device to the
 * account (device/add, into group "groupId").
 */
@Deprecated
public class AddDeviceActivity extends BaseActivity {
    private static final String TAG = "AddDeviceActivity";

    @BindView(R.id.title_add_dev)
    RenbeTiaTitle mTitleAddDev;
    @BindView(R.id.img_add_dev_icon)
    ImageView mImgAddDevIcon;
    @BindView(R.id.txv_add_dev_id)
    TextView mTxvAddDevId;

    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Taken once when the activity is constructed. The token and user id are still read from it
     * per attempt, inside onTry.
     */
    private MyApplication mMyApplication = MyApplication.getInstance();
    private String mDeviceId;
    private String mCheckCode;
    private String mDeviceIcon;
    private String mGroupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        mCompositeDisposable.clear();
        super.onDestroy();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Missing string extras default to "". groupId has no default, so it stays null when
            // absent. With no extras at all, every field stays null.
            mDeviceId = bundle.getString("deviceId", "");
            mCheckCode = bundle.getString("checkCode", "");
            mDeviceIcon = bundle.getString("deviceImage", "");
            mGroupId = bundle.getString("groupId");
        }
    }

    private void initView() {
        mTitleAddDev.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageUtil.loadIntoFitView(this, mDeviceIcon, R.drawable.device_pic_default, mImgAddDevIcon);
        // With no extras, mDeviceId is null and setText shows an empty text.
        mTxvAddDevId.setText(mDeviceId);
    }

    @OnClick(R.id.btn_add_dev)
    void onClickAdd(View view) {
        // A click that clickIsSafe rejects returns before any dialog is shown or request is sent.
        if (!SafeUtils.clickIsSafe()) {
            return;
        }
        onShowDialog(getString(R.string.tip_wait));
        try {
            HttpRequestUtil.autoRetryObserveOnMainThread(new HttpRequestUtil.OnTryCallback<BaseResponse>() {
                @Override
                public Observable<BaseResponse> onTry() {
                    // The request is built inside onTry, so each retry reads the access token
                    // current at that attempt, which a token renewal in HttpRequestUtil may have
                    // changed.
                    return DeviceService.getInstance().add(mMyApplication.getAccessToken(), mMyApplication.getUserId_2(), mDeviceId, mCheckCode, mGroupId);
                }
            }).subscribe(new Observer<BaseResponse>() {
                Disposable disposable;

                @Override
                public void onSubscribe(Disposable d) {
                    disposable = d;
                    // Adding the disposable here lets onDestroy's clear cancel the request if the
                    // screen closes first.
                    mCompositeDisposable.add(d);
                }

                @Override
                public void onNext(BaseResponse baseResponse) {
                    onDismissDialog();
                    // The dialog is dismissed before the check, so every outcome closes it. ret 0
                    // is success, DEVICE_ALREADY_BIND gets its own message, and any other code is
                    // a plain failure.
                    if (baseResponse.getRet() == 0) {
                        Toast.makeText(AddDeviceActivity.this, getString(R.string.add_dev_result_success), Toast.LENGTH_SHORT).show();
                        // Finishes SetDeviceWifiActivity through ActivityManager as well as this
                        // screen.
                        ActivityManager.getInstance().finishActivity(SetDeviceWifiActivity.class);
                        finish();
                    } else if (baseResponse.getRet() == BaseResponse.DEVICE_ALREADY_BIND) {
                        Toast.makeText(AddDeviceActivity.this, getString(R.string.add_dev_result_bound), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(AddDeviceActivity.this, getString(R.string.add_dev_result_failed), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    onDismissDialog();
                    Toast.makeText(AddDeviceActivity.this, getString(R.string.tip_request_exception), Toast.LENGTH_SHORT).show();
                    // Reached when HttpRequestUtil gives up or the error is not retried. The ended
                    // stream's disposable is dropped from the composite.
                    mCompositeDisposable.remove(disposable);
                }

                @Override
                public void onComplete() {
                    // onComplete follows onNext, so a stream that succeeds is also removed from
                    // the composite here.
                    mCompositeDisposable.remove(disposable);
                }
            });
        } catch (Exception e) {
            // Catches only exceptions thrown synchronously while building or subscribing. Failures
            // of the request itself arrive in onError instead.
            onDismissDialog();
            Toast.makeText(this, getString(R.string.tip_request_exception), Toast.LENGTH_SHORT).show();
            Log.e(TAG, "add failed!" + e.getMessage());
        }
    }
}
