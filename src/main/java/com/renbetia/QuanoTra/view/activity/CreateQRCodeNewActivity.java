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
 * encodes them, device/getQRcode). Next goes to ConfigWifiActivity, which waits for the device to
 * come online; the add_dev_* and wifi_* extras are passed on.
 */
public class CreateQRCodeNewActivity extends BaseActivity implements CreateQRCodeContract.View {

    @BindView(R.id.title_create_qrcode)
    RenbeTiaTitle mTitleCreateQrcode;
    @BindView(R.id.img_qrcode)
    ImageView mImgQrcode;

    /**
     * Built in onCreate. It stays null if onCreate ends before that point, which is why onDestroy
     * checks it.
     */
    private CreateQRCodeContract.Presenter mPresenter;
    // The presenter reports a null bitmap after the real one, so a null only means failure before
    // a code was shown.
    private boolean mHasQRcode = false;
    private String mSsid;
    private String mPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_qrcode);
        ButterKnife.bind(this);
        // Only the Wi-Fi name and password are read here. All other extras are passed on untouched
        // at Next.
        mSsid = getIntent().getStringExtra("wifi_ssid");
        mPassword = getIntent().getStringExtra("wifi_password");
        mTitleCreateQrcode.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mPresenter = DaggerCreateQRCodeComponent.builder()
                .createQRCodeModule(new CreateQRCodeModule(this))
                .build()
                .presenter();
        onShowDialog(getString(R.string.tip_wait));
        mPresenter.getQRcode(mSsid, mPassword, DeviceUtil.dip2px(240));
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            // Unsubscribing stops presenter responses from reaching this screen after it is
            // destroyed.
            mPresenter.unsubscribe();
        }
        super.onDestroy();
    }

    @OnClick(R.id.btn_qrcode_next)
    void onClickNext(View view) {
        // Next does nothing until a code has been shown.
        if (!mHasQRcode) {
            return;
        }
        Intent intent = new Intent(this, ConfigWifiActivity.class);
        // Copies all incoming extras, so add_dev_* and wifi_* reach ConfigWifiActivity as they
        // came. The type is put afterwards, so it wins over an incoming value.
        intent.putExtras(getIntent());
        // Type 1: the camera joins by the QR code, so ConfigWifiActivity only waits.
        intent.putExtra("add_dev_type", 1);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_activity_push_right_in, R.anim.anim_activity_push_left_out);
    }

    @Override
    public void createQRcodeResponse(Bitmap bitmap, String content) {
        onDismissDialog();
        if (bitmap != null) {
            mHasQRcode = true;
            mImgQrcode.setImageBitmap(bitmap);
        } else if (!mHasQRcode) {
            Toast.makeText(this, getString(R.string.tip_generate_qrcode_failure), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getQRcodeResponse(boolean ok, String message) {
        // Only failures are reported here. A successful code arrives through createQRcodeResponse.
        onDismissDialog();
        if (!ok) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * This screen does not wait for the device, so online checks and countdowns are ignored.
     */
    @Override
    public void checkOnlineResponse(boolean online) {

    }

    @Override
    public void countdown(int secs) {

    }
}
