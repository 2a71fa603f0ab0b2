/*
 * Runs a direct device login inside a dialog. onCreate binds the layout through ButterKnife and
 * gets the presenter from a Dagger component, with this dialog as the presenter's view. A click on
 * login reads the fields, works out the device address and calls the presenter, whose answer
 * arrives in loginDeviceSuccess or loginDeviceError. The user name, password and address are held
 * in fields between the request and the answer, so the success path can pass them on. Dismissing
 * the dialog, by any route, unsubscribes the presenter.
 */
package com.renbetia.QuanoTra.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.APLoginSuccessResponse;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.component.DaggerAPLoginComponent;
import com.renbetia.QuanoTra.contract.APLoginContract;
import com.renbetia.QuanoTra.module.APLoginModule;
import com.renbetia.QuanoTra.view.activity.MultiScreenPlayActivity;
import com.quanotra.openapi.bean.JWDeviceRecordFile;

import java.util.List;

/**
 * Logs in to a device directly over its own Wi-Fi hotspot (AP mode), with the device's user name
 * and password. The device is the hotspot's gateway; its address is the AP URL unless one is set
 * already. On success the app switches to login type 2 and opens the device's live view with the
 * credentials, the device address and the session the device gave.
 */
public class APModeLoginDialog extends Dialog implements APLoginContract.View {

    @BindView(R.id.edittext_username)
    EditText mEdtUserName;
    @BindView(R.id.edit_password)
    EditText mEdtPassword;
    @BindView(R.id.btn_login)
    Button mBtnLogin;

    private Context mContext;
    /**
     * Created in onCreate, so login cannot run before the dialog has been shown.
     */
    private APLoginContract.Presenter mPresenter;

    private String mUserName;
    private String mPassword;
    private String mDeviceIp;

    public APModeLoginDialog(Context context) {
        super(context, R.style.my_AlertDialog_style);
        // Kept to reach the Wi-Fi service, start the play screen and show toasts.
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ap_mode_login);
        ButterKnife.bind(this);

        mPresenter = DaggerAPLoginComponent.builder()
                .aPLoginModule(new APLoginModule(this))
                .build()
                .presenter();

        // Covers a dismiss from the cancel button, from a successful login and from a cancel of
        // the dialog alike.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mPresenter != null) {
                    mPresenter.unsubscribe();
                }
            }
        });
    }

    @OnClick({R.id.btn_login, R.id.btn_cancel})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_login) {
            login();
        } else if (view.getId() == R.id.btn_cancel) {
            dismiss();
        }
    }

    private void login() {
        // The name is trimmed; the password keeps any spaces.
        mUserName = mEdtUserName.getText().toString().trim();
        mPassword = mEdtPassword.getText().toString();
        mDeviceIp = getGatewayIp();

        MyApplication application = MyApplication.getInstance();
        // An AP URL that was set earlier takes precedence, and the gateway only fills it when none
        // is set. mDeviceIp still always gets the current gateway.
        if (application.getAPURL() == null) {
            application.setAPURL("http://" + mDeviceIp + "/");
        }

        // enabled again when the device answers
        mBtnLogin.setEnabled(false);
        mPresenter.requestLoginDevice(mUserName, mPassword);
    }

    // the hotspot's gateway, i.e. the device itself
    private String getGatewayIp() {
        // The application context is used so that the system service is not tied to the dialog's
        // context.
        WifiManager wifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Stays zero when the Wi-Fi service or its DHCP info is unavailable.
        int gateway = 0;
        if (wifiManager != null) {
            DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
            if (dhcpInfo != null) {
                gateway = dhcpInfo.gateway;
            }
        }
        // DhcpInfo holds the address with its first byte lowest
        return (gateway & 0xFF) + "." + ((gateway >> 8) & 0xFF) + "."
                + ((gateway >> 16) & 0xFF) + "." + ((gateway >> 24) & 0xFF);
    }

    @Override
    public void loginDeviceSuccess(APLoginSuccessResponse response) {
        // Undoes the disable done in login.
        mBtnLogin.setEnabled(true);
        MyApplication.getInstance().setLoginType(2);

        Intent intent = new Intent(mContext, MultiScreenPlayActivity.class);
        // This login shows a single channel.
        intent.putExtra("channelNum", 1);
        intent.putExtra("userName", mUserName);
        intent.putExtra("passWord", mPassword);
        intent.putExtra("deviceIp", mDeviceIp);
        // -1 stands for no session when the answer carries no params.
        intent.putExtra("session", response.getParams() == null ? -1L : response.getParams().getSession());
        mContext.startActivity(intent);
        dismiss();
    }

    @Override
    public void loginDeviceError(String msg) {
        mBtnLogin.setEnabled(true);
        // The presenter's message is shown as it is, and the dialog stays open for another try.
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The dialog only logs in, so the contract's answers for the record query and for logout do
     * nothing here.
     */
    @Override
    public void onAPQueryRecordSuccess(View view, int searchFileCount, List<JWDeviceRecordFile> list) {
    }

    @Override
    public void onAPQueryRecordFailed(View view, int errorCode, String message) {
    }

    @Override
    public void onAPLogoutResponse(boolean finish, String errMsg) {
    }
}
