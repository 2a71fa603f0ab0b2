/*
 * Fills in the name of the current Wi-Fi network when it can, lets the user correct it and type
 * the password, then starts the next step of adding a device. On newer systems the name is read
 * only after the permission is granted and location service is on. If location service is off, a
 * dialog offers the system settings, and coming back from them reads the name again. The
 * permission subscription is held in mCompositeDisposable, which onDestroy clears.
 */
package com.renbetia.QuanoTra.view.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.wifi.configuration.BaseUtil;
import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.util.ActivityUtil;
import com.renbetia.QuanoTra.util.NetUtil;
import com.renbetia.QuanoTra.util.SettingsUtil;
import com.renbetia.QuanoTra.view.dialog.CommonTipDialog;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Asks for the Wi-Fi network the new device should join. The QR code way (add_dev_type 1) shows
 * the code next; smart config (add_dev_type 2) goes straight to the configuring screen. The
 * add_dev_* extras are passed on with "wifi_ssid" and "wifi_password".
 */
public class SetWifiActivity extends BaseActivity {
    /**
     * Request code for the location settings screen; onActivityResult acts only on this code.
     */
    private static final int OPEN_GPS_RESULT = 1;

    @BindView(R.id.title_set_wifi)
    RenbeTiaTitle mTitleSetWifi;
    @BindView(R.id.edt_wifi_ssid)
    EditText mEdtWifiSsid;
    @BindView(R.id.edt_wifi_password)
    EditText mEdtWifiPassword;

    /**
     * Holds the permission subscription while it runs; clearing it in onDestroy stops results from
     * reaching a finished screen.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_wifi);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy so no callback runs during teardown.
        mCompositeDisposable.clear();
        super.onDestroy();
    }

    private void initView() {
        mTitleSetWifi.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Reading the current network's name needs the location permission from Android O on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            applicationPermission();
        } else {
            initWifi();
        }
    }

    private void initWifi() {
        // Overwrites whatever is in the field with the name BaseUtil reports; because it runs
        // again after the settings screen, a name typed before then is replaced.
        mEdtWifiSsid.setText(BaseUtil.getWifiSSID(this));
    }

    private void applicationPermission() {
        // requestEach emits one Permission for each name asked for, here only one, so onNext runs
        // once.
        new RxPermissions(this).requestEach(new String[]{"android.permission.ACCESS_FINE_LOCATION"})
                .subscribe(new Observer<Permission>() {
                    Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The disposable is kept both in the composite and locally, so completion
                        // or error can remove just this one.
                        mCompositeDisposable.add(d);
                        disposable = d;
                    }

                    @Override
                    public void onNext(Permission permission) {
                        // Without the permission the name is left for the user to type.
                        if (permission.granted) {
                            checkLocationService();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mCompositeDisposable.remove(disposable);
                    }

                    @Override
                    public void onComplete() {
                        mCompositeDisposable.remove(disposable);
                    }
                });
    }

    private void checkLocationService() {
        // With location service on, the name is read at once; otherwise nothing is read until the
        // user comes back from settings.
        if (SettingsUtil.isOpenLocationService(this)) {
            initWifi();
            return;
        }
        // The left button only closes the dialog and leaves the field for typing; the right one
        // opens the system location settings for a result.
        new CommonTipDialog.Builder().tip(getString(R.string.tip_open_location_service)).onLeftListener(null, new CommonTipDialog.OnLeftListener() {
            @Override
            public void onLeftClick(CommonTipDialog dialog) {
                dialog.dismiss();
            }
        }).onRightListener(null, new CommonTipDialog.OnRightListener() {
            @Override
            public void onRightClick(CommonTipDialog dialog) {
                dialog.dismiss();
                startActivityForResult(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"), OPEN_GPS_RESULT);
            }
        }).build().show(getSupportFragmentManager(), "dialog");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so the name is read again however the user leaves the
        // settings screen, even with location still off.
        if (requestCode == OPEN_GPS_RESULT) {
            initWifi();
        }
    }

    @OnClick(R.id.btn_wifi_next)
    void onClickNext(View view) {
        String ssid = mEdtWifiSsid.getText().toString().trim();
        // The name is trimmed first, so a field holding only spaces also counts as empty.
        if (TextUtils.isEmpty(ssid)) {
            Toast.makeText(this, getString(R.string.tip_confirm_connected_wifi), Toast.LENGTH_SHORT).show();
            return;
        }
        // Devices join 2.4 GHz networks only.
        if (NetUtil.isWifi5G(getApplicationContext())) {
            new CommonTipDialog.Builder().tip(getString(R.string.tip_wifi_is_5G)).onRightListener(getString(R.string.i_know), new CommonTipDialog.OnRightListener() {
                @Override
                public void onRightClick(CommonTipDialog dialog) {
                    dialog.dismiss();
                }
            }).singleButton(true).build().show(getSupportFragmentManager(), "dialog");
            return;
        }
        // The keyboard is hidden only after both checks pass, just before leaving.
        ActivityUtil.hideKeyboard(this, view);

        // add_dev_type defaults to 1 when absent, so a missing extra takes the QR code way; any
        // value other than 1, not only 2, goes to ConfigWifiActivity.
        int addType = getIntent().getIntExtra("add_dev_type", 1);
        Intent intent = new Intent(this, addType == 1 ? CreateQRCodeNewActivity.class : ConfigWifiActivity.class);
        // All extras of the incoming intent are copied first, so the add_dev_* values reach the
        // next screen, and the two Wi-Fi extras added after them replace any with the same key.
        intent.putExtras(getIntent());
        intent.putExtra("wifi_ssid", ssid);
        // The password goes untrimmed, exactly as typed, while the name was trimmed; an empty
        // password is allowed.
        intent.putExtra("wifi_password", mEdtWifiPassword.getText().toString());
        startActivity(intent);
        // Slide transition for the forward step, applied right after startActivity.
        overridePendingTransition(R.anim.anim_activity_push_right_in, R.anim.anim_activity_push_left_out);
    }
}
