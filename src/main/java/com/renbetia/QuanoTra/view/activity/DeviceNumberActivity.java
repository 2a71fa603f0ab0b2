/*
 * Validates a typed device number and check code, then opens the next add-device screen. It asks
 * the server, through the CaptureContract presenter, whether the device can be added and, for
 * non-smoke types, whether it is online. The flow is driven by callbacks: onClickNext calls
 * queryCanAdd, onQueryCanAdd either ends the flow or calls getStatus, and onGetStatus picks
 * AddDeviceResultActivity or AddDeviceTypeActivity. Fields filled along the way are copied into
 * the next screen's Intent by gotoActivity. Each callback shown that ends the chain dismisses the
 * wait dialog opened on the click.
 */
package com.renbetia.QuanoTra.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.Owner;
import com.renbetia.QuanoTra.common.DeviceTypeEnum;
import com.renbetia.QuanoTra.component.DaggerCaptureComponent;
import com.renbetia.QuanoTra.contract.CaptureContract;
import com.renbetia.QuanoTra.module.CapturePresenterModule;
import com.renbetia.QuanoTra.util.ActivityUtil;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;
import com.renbetia.utils.SafeUtils;

/**
 * Adds a device by typing what its QR label holds: the device number and its check code. The
 * checks and the next screens are those of CaptureActivity after a scan.
 */
public class DeviceNumberActivity extends BaseActivity implements CaptureContract.View {

    @BindView(R.id.title_device_number)
    RenbeTiaTitle mTitleDeviceNumber;
    @BindView(R.id.edt_device_number)
    EditText mEdtDeviceNumber;
    @BindView(R.id.edt_device_check_code)
    EditText mEdtDeviceCheckCode;

    /**
     * Built by Dagger with this activity as the view, so the presenter's results come back through
     * the CaptureContract.View callbacks below.
     */
    private CaptureContract.Presenter mPresenter;
    private String mDeviceId;
    private String mCheckCode;
    private String mDeviceType;
    /**
     * onQueryCanAdd fills the icon, name, type and isCanWifi from the Owner. mVender is set only
     * on the non-smoke path before getStatus. gotoActivity reads all of them.
     */
    private String mDeviceIcon;
    private String mDeviceName;
    private boolean isCanWifi;
    private int mVender;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_number);
        ButterKnife.bind(this);
        mPresenter = DaggerCaptureComponent.builder()
                .capturePresenterModule(new CapturePresenterModule(this))
                .build()
                .presenter();
        mTitleDeviceNumber.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPresenter != null) {
            // Subscribes on every resume, paired with a single unsubscribe in onDestroy.
            mPresenter.subscribe();
        }
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
        super.onDestroy();
    }

    @OnClick(R.id.btn_device_number_next)
    void onClickNext(View view) {
        if (!SafeUtils.clickIsSafe()) {
            return;
        }
        String deviceId = mEdtDeviceNumber.getText().toString().trim();
        // Both inputs are trimmed, so surrounding spaces never reach the server.
        String checkCode = mEdtDeviceCheckCode.getText().toString().trim();
        // Same rule as a scanned code: the number must be longer than 3 characters.
        if (deviceId.length() <= 3) {
            Toast.makeText(this, getString(R.string.device_number_incorrect), Toast.LENGTH_SHORT).show();
            return;
        }
        // A check code of only spaces is empty after trimming and is rejected.
        if (TextUtils.isEmpty(checkCode)) {
            Toast.makeText(this, getString(R.string.device_number_input_check_code), Toast.LENGTH_SHORT).show();
            return;
        }
        // Kept in fields because the later callbacks and gotoActivity read these values, not the
        // inputs.
        mDeviceId = deviceId;
        mCheckCode = checkCode;
        ActivityUtil.hideKeyboard(this, view);
        onShowDialog(getString(R.string.tip_wait));
        // The answer comes back in onQueryCanAdd or onQueryCanAddFailed.
        mPresenter.queryCanAdd(mDeviceId);
    }

    private void gotoActivity(Class<?> c, String title, int resultType) {
        Intent intent = new Intent(this, c);
        intent.putExtra("add_dev_device_id", mDeviceId);
        intent.putExtra("add_dev_check_code", mCheckCode);
        intent.putExtra("add_dev_device_type", mDeviceType);
        // The group id is forwarded from the Intent that opened this screen and is null if that
        // Intent had none.
        intent.putExtra("add_dev_group_id", getIntent().getStringExtra("groupId"));
        intent.putExtra("add_dev_vender", mVender);
        intent.putExtra("add_dev_device_image", mDeviceIcon);
        intent.putExtra("add_dev_isCanWifi", isCanWifi);
        intent.putExtra("add_dev_result_type", resultType);
        intent.putExtra("add_dev_device_name", mDeviceName);
        // A blank title is not put at all, so the offline path, which passes "", leaves the extra
        // absent.
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("add_dev_success_title", title);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.anim_activity_push_right_in, R.anim.anim_activity_push_left_out);
    }

    @Override
    public void applicationPermissionResult(boolean granted) {

    }

    @Override
    public void onQueryCanAdd(boolean canAdd, int vender, Owner owner) {
        // Appends "1.png" to the image base, so "abc" becomes "abc1.png".
        mDeviceIcon = owner.getDeviceImg() + "1.png";
        // Only a value of 1 means true; any other number gives false.
        isCanWifi = owner.getIsCanWifi() == 1;
        mDeviceName = owner.getDeviceType();
        // A typed number carries no type field, so the owner's device type stands for it.
        mDeviceType = owner.getDeviceType();
        if (canAdd) {
            // Smoke devices skip the online check and go straight to the result screen with type
            // 1.
            if (DeviceTypeEnum.SMOKE.getType().equals(mDeviceType)) {
                onDismissDialog();
                gotoActivity(AddDeviceResultActivity.class, getString(R.string.add_device), 1);
                return;
            }
            mVender = vender;
            mPresenter.getStatus(mDeviceId);
        } else {
            onDismissDialog();
            // A device that cannot be added still opens the result screen, with type 3.
            gotoActivity(AddDeviceResultActivity.class, getString(R.string.add_device), 3);
        }
    }

    @Override
    public void onQueryCanAddFailed(String message) {
        onDismissDialog();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onGetStatus(boolean online) {
        onDismissDialog();
        // Online devices go to the result screen with the add-device title; offline ones go to
        // AddDeviceTypeActivity with no title.
        if (online) {
            gotoActivity(AddDeviceResultActivity.class, getString(R.string.add_device), 1);
        } else {
            gotoActivity(AddDeviceTypeActivity.class, "", 1);
        }
    }

    @Override
    public void onGetStatusFailed(String message) {
        onDismissDialog();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
