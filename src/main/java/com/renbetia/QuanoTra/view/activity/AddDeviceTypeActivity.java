/*
 * Lets the user choose whether the camera joins Wi-Fi through a QR code it scans or through smart
 * config. Choosing either shows a preparation panel. Its confirm button is enabled only while the
 * acknowledgement box is checked. Confirming opens SetWifiActivity with every incoming extra
 * copied and add_dev_type set to the choice. Back first hides the panel and then leaves the
 * screen.
 */
package com.renbetia.QuanoTra.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.view.widget.GlideImageLoader;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses how an offline device gets onto Wi-Fi: by a QR code the camera scans (type 1) or by
 * smart config (type 2). After the user confirms the device is ready, the Wi-Fi screen follows
 * with the add_dev_* extras passed on and "add_dev_type" added.
 */
public class AddDeviceTypeActivity extends BaseActivity {
    private static final int ADD_BY_QRCODE = 1;
    private static final int ADD_BY_SMART_CONFIG = 2;

    @BindView(R.id.title_add_device)
    RenbeTiaTitle titleAddDevice;
    @BindView(R.id.cv_add_by_qrcode)
    ConstraintLayout cvAddByQrcode;
    @BindView(R.id.cv_add_by_smart_config)
    ConstraintLayout cvAddBySmartConfig;
    @BindView(R.id.ctl_add_device_prepare)
    ConstraintLayout ctlAddDevicePrepare;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.btn_config_network)
    Button btnConfigNetwork;
    @BindView(R.id.ctv_know)
    CheckedTextView ctvKnow;

    /**
     * QR code is the default, but the button is reachable only after a method card was tapped, and
     * the tap sets this value.
     */
    private int mAddType = ADD_BY_QRCODE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device_type);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        titleAddDevice.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The banner shows the picture of the scanned device.
        List<String> images = new ArrayList<>();
        String deviceImage = getIntent().getStringExtra("add_dev_device_image");
        if (!TextUtils.isEmpty(deviceImage)) {
            images.add(deviceImage);
        }
        // When no image extra is present the banner starts with an empty list.
        banner.setImageLoader(new GlideImageLoader()).setImages(images).start();

        // The panel starts hidden, and the button's enabled state follows the checkbox from the
        // start.
        ctlAddDevicePrepare.setVisibility(View.GONE);
        btnConfigNetwork.setEnabled(ctvKnow.isChecked());
    }

    @Override
    public void onBackPressed() {
        // Back from the preparation step returns to the choice of method.
        if (ctlAddDevicePrepare.getVisibility() == View.VISIBLE) {
            // Hiding the panel consumes the back press; a second press then runs the normal back
            // handling.
            ctlAddDevicePrepare.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }

    @OnClick({R.id.cv_add_by_qrcode, R.id.cv_add_by_smart_config, R.id.ctv_know, R.id.btn_config_network})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cv_add_by_qrcode:
                mAddType = ADD_BY_QRCODE;
                ctlAddDevicePrepare.setVisibility(View.VISIBLE);
                break;
            case R.id.cv_add_by_smart_config:
                mAddType = ADD_BY_SMART_CONFIG;
                ctlAddDevicePrepare.setVisibility(View.VISIBLE);
                break;
            case R.id.ctv_know:
                // CheckedTextView does not toggle by itself when tapped, so the click does it and
                // the button state follows.
                ctvKnow.toggle();
                btnConfigNetwork.setEnabled(ctvKnow.isChecked());
                break;
            case R.id.btn_config_network:
                // Checked again on click, so a click while the box is unchecked does nothing.
                if (!ctvKnow.isChecked()) {
                    return;
                }
                Intent intent = new Intent(this, SetWifiActivity.class);
                // Copies all extras this screen was started with, such as device id and image, so
                // SetWifiActivity receives them too.
                intent.putExtras(getIntent());
                intent.putExtra("add_dev_type", mAddType);
                startActivity(intent);
                // The new screen slides in from the right while this one slides out to the left.
                overridePendingTransition(R.anim.anim_activity_push_right_in, R.anim.anim_activity_push_left_out);
                break;
            default:
                break;
        }
    }
}
