/*
 * Shows a Wi-Fi QR code in the older add flow. The network name, password and device details
 * arrive under short extra names. A presenter built by Dagger requests a 240 dp code and reports
 * back through the contract's callbacks, which close the wait dialog. Next is refused until a
 * bitmap has arrived. It then opens ConfigWifiActivity with the same values renamed to the
 * add_dev_* and wifi_* extras that screen reads.
 */
package com.renbetia.QuanoTra.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.component.DaggerCreateQRCodeComponent;
import com.renbetia.QuanoTra.contract.CreateQRCodeContract;
import com.renbetia.QuanoTra.module.CreateQRCodeModule;
import com.renbetia.QuanoTra.util.DeviceUtil;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;

/**
 * Shows the QR code holding the Wi-Fi name and password for the camera to scan (the server
 * encodes them, device/getQRcode), in the older add flow that starts at SetDeviceWifiActivity.
 * Next goes to ConfigWifiActivity with the device extras under their add_dev_* names.
 */
public class CreateQRCodeActivity extends BaseActivity implements CreateQRCodeContract.View {

    @BindView(R.id.title_create_qrcode)
    RenbeTiaTitle mTitleCreateQrcode;
    @BindView(R.id.img_qrcode)
    ImageView mImgQrcode;

    private CreateQRCodeContract.Presenter mPresenter;
    // The presenter reports a null bitmap after the real one, so a null only means failure before
    // a code was shown.
    private boolean mHasQRcode = false;
    private String mSsid;
    private String mPassword;
    private String mDeviceId;
    private String mCheckCode;
    private String mDeviceType;
    private String mDeviceImage;
    private String mGroupId;
    /**
     * Defaults to 0 when the incoming intent has no vender extra.
     */
    private int mVender;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_qrcode);
        ButterKnife.bind(this);
        Intent data = getIntent();
        // These extras use short names such as "ssid" and "passWord"; onClickNext passes them on
        // under add_dev_* and wifi_* names.
        mSsid = data.getStringExtra("ssid");
        mPassword = data.getStringExtra("passWord");
        mDeviceId = data.getStringExtra("deviceId");
        mCheckCode = data.getStringExtra("checkCode");
        mDeviceType = data.getStringExtra("deviceType");
        mDeviceImage = data.getStringExtra("deviceImage");
        mGroupId = data.getStringExtra("groupId");
        mVender = data.getIntExtra("vender", 0);
        mTitleCreateQrcode.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The module is given this activity as the contract view, so the presenter's results come
        // back through the callbacks below.
        mPresenter = DaggerCreateQRCodeComponent.builder()
                .createQRCodeModule(new CreateQRCodeModule(this))
                .build()
                .presenter();
        // The dialog is shown before the request; createQRcodeResponse and getQRcodeResponse both
        // dismiss it.
        onShowDialog(getString(R.string.tip_wait));
        // The code size is 240 dp converted to pixels for this screen's density.
        mPresenter.getQRcode(mSsid, mPassword, DeviceUtil.dip2px(240));
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            // Null-checked because the presenter is set only after the views are bound and the
            // extras are read in onCreate.
            mPresenter.unsubscribe();
        }
        super.onDestroy();
    }

    @OnClick(R.id.btn_qrcode_next)
    void onClickNext(View view) {
        // Without a shown code there is nothing for the camera to scan, so Next does nothing.
        if (!mHasQRcode) {
            return;
        }
        Intent intent = new Intent(this, ConfigWifiActivity.class);
        // Type 1: the camera joins by the QR code, so ConfigWifiActivity only waits.
        intent.putExtra("add_dev_type", 1);
        intent.putExtra("add_dev_device_id", mDeviceId);
        intent.putExtra("add_dev_check_code", mCheckCode);
        intent.putExtra("add_dev_device_type", mDeviceType);
        intent.putExtra("add_dev_group_id", mGroupId);
        intent.putExtra("add_dev_vender", mVender);
        intent.putExtra("add_dev_device_image", mDeviceImage);
        intent.putExtra("wifi_ssid", mSsid);
        intent.putExtra("wifi_password", mPassword);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_activity_push_right_in, R.anim.anim_activity_push_left_out);
    }

    @Override
    public void createQRcodeResponse(Bitmap bitmap, String content) {
        onDismissDialog();
        // With a real bitmap the flag is set, so a later null does not show the failure toast over
        // a shown code.
        if (bitmap != null) {
            mHasQRcode = true;
            mImgQrcode.setImageBitmap(bitmap);
        } else if (!mHasQRcode) {
            Toast.makeText(this, getString(R.string.tip_generate_qrcode_failure), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getQRcodeResponse(boolean ok, String message) {
        // A failed request shows the server's message; success needs no toast because the bitmap
        // arrives through createQRcodeResponse.
        onDismissDialog();
        if (!ok) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void checkOnlineResponse(boolean online) {

    }

    @Override
    public void countdown(int secs) {

    }
}
