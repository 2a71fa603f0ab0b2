/*
 * Edits one device's name and saves it to the server. initData reads the device id and current
 * name from the launching Intent, and initView fills the input with that name. The title bar's
 * right button runs onSave, which checks the text, skips the request when the name is unchanged,
 * and otherwise posts the new name. A ret of 0 hands the name back to the caller and closes the
 * screen; other outcomes show a message and leave it open. The request's subscription sits in a
 * CompositeDisposable that onDestroy clears.
 */
package com.renbetia.QuanoTra.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.BaseResponse;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.model.DeviceService;
import com.renbetia.QuanoTra.util.SetControlUtil;
import com.renbetia.QuanoTra.util.rxjava.HttpRequestUtil;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;
import com.renbetia.utils.SafeUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Renames a device (device/changename). Started for a result by the device settings screens: the
 * new name goes back in the result Intent's "data" bundle under "deviceName".
 */
public class DeviceNameSettingsActivity extends BaseActivity {
    private static final String TAG = "DeviceNameSettings";

    @BindView(R.id.title_device_name)
    RenbeTiaTitle mTitleDeviceName;
    @BindView(R.id.edit_device_name)
    EditText mDeviceNameEditText;

    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private MyApplication mMyApplication = MyApplication.getInstance();
    private String mDeviceId;
    /**
     * The name as it was when the screen opened; onSave compares the trimmed input with it.
     */
    private String mDeviceName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_name_settings);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        // Disposes a pending rename so its callbacks no longer fire after the screen is gone.
        mCompositeDisposable.clear();
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Opened with push_bottom_in over a still screen, so it leaves downwards.
        overridePendingTransition(R.anim.anim_activity_stay, R.anim.anim_activity_push_bottom_out);
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Both keys default to "" when missing; both fields stay null if there are no extras
            // at all.
            mDeviceId = bundle.getString("deviceId", "");
            mDeviceName = bundle.getString("deviceName", "");
        }
    }

    private void initView() {
        mTitleDeviceName.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleDeviceName.setOnRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSave();
            }
        });
        // Filters are set before setText, so the prefilled name also passes through the filter
        // SetControlUtil builds with 16.
        mDeviceNameEditText.setFilters(new InputFilter[]{SetControlUtil.getCharNumFilter(16)});
        mDeviceNameEditText.setText(mDeviceName);
    }

    @OnClick(R.id.btn_clean)
    void onClickClean(View view) {
        // Only empties the field; nothing is sent until the user saves.
        mDeviceNameEditText.setText("");
    }

    private void onSave() {
        // When SafeUtils.clickIsSafe() returns false, the tap is ignored with no validation and no
        // message.
        if (!SafeUtils.clickIsSafe()) {
            return;
        }
        // Trimmed, so "  Cam 1 " is saved as "Cam 1", and a name of only spaces counts as empty.
        final String deviceName = mDeviceNameEditText.getText().toString().trim();
        if (TextUtils.isEmpty(deviceName)) {
            Toast.makeText(this, getString(R.string.device_name_not_empty), Toast.LENGTH_SHORT).show();
            return;
        }
        // An unchanged name sends nothing and returns no result.
        if (deviceName.equals(mDeviceName)) {
            finish();
            return;
        }
        // The wait dialog is closed on a reply, on an error and in the catch block.
        onShowDialog(getString(R.string.tip_wait));
        try {
            HttpRequestUtil.autoRetryObserveOnMainThread(new HttpRequestUtil.OnTryCallback<BaseResponse>() {
                @Override
                public Observable<BaseResponse> onTry() {
                    // deviceName is final so this anonymous callback can capture it; the trimmed
                    // text is what gets sent.
                    return DeviceService.getInstance().changename(mMyApplication.getAccessToken(), mMyApplication.getUserId_2(), mDeviceId, deviceName);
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
                    // Only ret 0 sets a result. After a failure or error nothing is set, so the
                    // caller gets RESULT_CANCELED if the user then leaves.
                    if (baseResponse.getRet() == 0) {
                        Toast.makeText(DeviceNameSettingsActivity.this, getString(R.string.modify_success), Toast.LENGTH_SHORT).show();
                        Bundle bundle = new Bundle();
                        bundle.putString("deviceName", deviceName);
                        Intent data = new Intent();
                        data.putExtra("data", bundle);
                        setResult(RESULT_OK, data);
                        finish();
                    } else {
                        Toast.makeText(DeviceNameSettingsActivity.this, getString(R.string.modify_failed), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    onDismissDialog();
                    Toast.makeText(DeviceNameSettingsActivity.this, getString(R.string.tip_request_exception), Toast.LENGTH_SHORT).show();
                    // An errored subscription is finished and is dropped here; a successful one is
                    // removed in onComplete.
                    mCompositeDisposable.remove(disposable);
                }

                @Override
                public void onComplete() {
                    mCompositeDisposable.remove(disposable);
                }
            });
        } catch (Exception e) {
            // Covers exceptions thrown while setting up the request; request failures arrive in
            // onError instead.
            onDismissDialog();
            Toast.makeText(this, getString(R.string.tip_request_exception), Toast.LENGTH_SHORT).show();
            Log.e(TAG, "changename failed!" + e.getMessage());
        }
    }
}
