/*
 * Shows the phone's current Wi-Fi name, takes a password and passes both on so a device can be
 * configured for that network. From API 26 the SSID is read only after the fine-location
 * permission is granted and the location service is on. If the service is off, a dialog offers to
 * open location settings. The SSID is read again when that settings screen returns. Next refuses
 * an empty SSID or a 5 GHz network. It then starts SmartConfigActivity for device types beginning
 * with "T12", or CreateQRCodeActivity for any other type, carrying the device extras along.
 */
package com.renbetia.QuanoTra.view.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import com.hikvision.wifi.configuration.BaseUtil;
import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.util.ActivityUtil;
import com.renbetia.QuanoTra.util.NetUtil;
import com.renbetia.QuanoTra.util.SettingsUtil;
import com.renbetia.QuanoTra.view.dialog.CommonTipDialog;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Activity:设置配置WiFi信息
 */
@Deprecated
public class SetDeviceWifiActivity extends BaseActivity {
    private final static String TAG="SetDeviceWifiActivity";
    /**
     * Request code that ties the location-settings screen to onActivityResult.
     */
    private static final int OPEN_GPS_RESULT = 1;

    @BindView(R.id.textView_wifi_ssid)
    TextView mWifiSsidTextView;

    @BindView(R.id.edit_password)
    EditText mPasswordEditText;

    @BindView(R.id.title_set_dev_wifi)
    RenbeTiaTitle mTitleSetDevWifi;

    private String mWifiSsid;
    private String mDeviceId;
    private String mCheckCode;
    private String mDeviceType;
    private int mVender;
    private String mDeviceIcon;
    private String mGroupId;

    private CommonTipDialog mCommonTipDialog;
    /**
     * Holds the permission subscription while the request is in flight; the observer removes it on
     * completion or error.
     */
    private CompositeDisposable mCompositeDisposable=new CompositeDisposable();



    /**
     * Reads the SSID only when location service is on; otherwise the user is asked to enable it.
     */
    private void  checkLocationService(){

        if(SettingsUtil.isOpenLocationService(this)){
            initWifi();
        }else{

            // The dialog is built once and reused on later calls; onDestroy dismisses it.
            if(mCommonTipDialog==null){
             mCommonTipDialog =   new CommonTipDialog.Builder().tip(getString(R.string.tip_open_location_service)).onLeftListener(null, new CommonTipDialog.OnLeftListener() {
                    @Override
                    public void onLeftClick(CommonTipDialog dialog) {
                        dialog.dismiss();
                    }
                }).onRightListener(null, new CommonTipDialog.OnRightListener() {
                    @Override
                    public void onRightClick(CommonTipDialog dialog) {
                        dialog.dismiss();
                        Intent intent =new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                        // Whatever the user does in settings, control returns through
                        // onActivityResult with OPEN_GPS_RESULT.
                        startActivityForResult(intent, OPEN_GPS_RESULT);
                    }
                }).build();
            }
            mCommonTipDialog.show(getSupportFragmentManager(),"dialog");
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        if (mCommonTipDialog != null) {
            mCommonTipDialog.dismiss();
            mCommonTipDialog = null;
        }
        super.onDestroy();
    }

    /**
     * Each missing string extra becomes an empty string, and a missing vender becomes 0. When
     * there are no extras at all, the fields stay null.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mDeviceId = bundle.getString("deviceId", "");
            mCheckCode = bundle.getString("checkCode", "");
            mDeviceType = bundle.getString("deviceType","");
            mVender = bundle.getInt("vender", 0);
            mDeviceIcon = bundle.getString("deviceImage","");
            mGroupId = bundle.getString("groupId", "");
        }
    }

    private void initView() {
        setContentView(R.layout.activity_set_device_wifi);
        ButterKnife.bind(this);

        mTitleSetDevWifi.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // On API 26 and above, the SSID is read only after the permission and location checks.
        // Older versions read it at once.
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            applicationPermission();
        }else{
            initWifi();
        }

    }

    private void initWifi(){
        mWifiSsid = BaseUtil.getWifiSSID(SetDeviceWifiActivity.this);
        mWifiSsidTextView.setText(mWifiSsid);
    }


    public void  applicationPermission(){

        // requestEach emits one Permission per requested name, so onNext runs once here for fine
        // location.
        new RxPermissions(SetDeviceWifiActivity.this).requestEach(new String[]{"android.permission.ACCESS_FINE_LOCATION"})
            .subscribe(new Observer<Permission>() {

                Disposable disposable;
                @Override
                public void onComplete() {
                    mCompositeDisposable.remove(disposable);
                }

                @Override
                public void onError(Throwable e) {
                    mCompositeDisposable.remove(disposable);
                }

                @Override
                public void onSubscribe(Disposable d) {

                    mCompositeDisposable.add(d);
                    disposable=d;
                }

                @Override
                public void onNext(Permission permission) {

                    Log.d(TAG, "applicationPermission onNext: "+permission.name);
                    if(permission.granted){
                        checkLocationService();
                    }else{
                        // A denied permission leaves the SSID blank and shows the explanation
                        // dialog instead.
                        MultiScreenPlayActivity.showMicdialog(SetDeviceWifiActivity.this,"位置信息");
                    }
                }
            });

    }





    @Override
    protected void onActivityResult(int requestCode, int resultCode,   Intent data) {

        // Both cancel and OK re-read the SSID, because the user may have turned location on either
        // way.
        if(requestCode==OPEN_GPS_RESULT){
            if(resultCode==RESULT_CANCELED||resultCode==RESULT_OK){
                initWifi();
            }
        }
    }

    // 点击下一步
    @OnClick(R.id.btn_next)
    void onClickNext(View view) {
        if (mPasswordEditText == null) return;

        // The check uses the displayed SSID, which stays empty when the permission or location
        // checks did not pass.
        if (TextUtils.isEmpty(mWifiSsidTextView.getText().toString())) {
            Toast.makeText(this, getString(R.string.tip_confirm_connected_wifi), Toast.LENGTH_SHORT).show();
            return;
        }

        // A 5 GHz network stops the flow with a one-button notice; the dialog is built fresh on
        // each click.
        if(NetUtil.isWifi5G(getApplicationContext())){
            CommonTipDialog tipDialog=new CommonTipDialog.Builder().tip(getString(R.string.tip_wifi_is_5G)).onRightListener(getString(R.string.i_know), new CommonTipDialog.OnRightListener() {
                @Override
                public void onRightClick(CommonTipDialog dialog) {
                    dialog.dismiss();
                }
            }).singleButton(true).build();
            tipDialog.show(getSupportFragmentManager(),"dialog");
            return;
        }

        // The password is trimmed, so leading or trailing spaces never reach the next screen.
        String password = mPasswordEditText.getText().toString().trim();
        // The two targets use different extra keys for the same data: "wifiSsid"/"password" for
        // SmartConfigActivity and "ssid"/"passWord" for CreateQRCodeActivity. Only the QR path
        // gets addDevice=true.
        if (mDeviceType.startsWith("T12")) {
            Bundle bundle = new Bundle();
            bundle.putString("wifiSsid", mWifiSsid);
            bundle.putString("password", password);
            bundle.putString("deviceId", mDeviceId);
            bundle.putString("checkCode", mCheckCode);
            bundle.putString("deviceType",mDeviceType);
            bundle.putInt("vender", mVender);
            bundle.putString("groupId", mGroupId);
            bundle.putString("deviceImage",mDeviceIcon);
            ActivityUtil.gotoActivity(SetDeviceWifiActivity.this, SmartConfigActivity.class, bundle);
        } else {
            Intent intent = new Intent(SetDeviceWifiActivity.this, CreateQRCodeActivity.class);
            intent.putExtra("ssid", mWifiSsid);
            intent.putExtra("passWord", password);
            intent.putExtra("deviceId", mDeviceId);
            intent.putExtra("checkCode", mCheckCode);
            intent.putExtra("deviceType",mDeviceType);
            intent.putExtra("vender", mVender);
            intent.putExtra("deviceImage",mDeviceIcon);
            intent.putExtra("addDevice",true);
            intent.putExtra("groupId", mGroupId);
            startActivity(intent);
        }
        // The same slide transition is applied after either launch.
        overridePendingTransition(R.anim.anim_activity_push_right_in, R.anim.anim_activity_push_left_out);
    }

    @OnClick(R.id.layout_root)
    void onClickRootLayout(View view) {
        // Tapping the background hides the keyboard opened by the password field.
        ActivityUtil.hideKeyboard(this, view);
    }

}
