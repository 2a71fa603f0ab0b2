/*
 * Checks the entered account and check code locally, then makes two server calls in a fixed order:
 * the check presenter's transferCheck, and only from its success callback the device presenter's
 * transferDevice. The mobile/mail split and the check code are kept in fields because the second
 * call starts from that callback, not from the click. Both presenters are built in onCreate and
 * unsubscribed in onDestroy.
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
import com.renbetia.QuanoTra.bean.PostData;
import com.renbetia.QuanoTra.component.DaggerTransferCheckComponent;
import com.renbetia.QuanoTra.component.DaggerTransferDeviceComponent;
import com.renbetia.QuanoTra.contract.TransferCheckContract;
import com.renbetia.QuanoTra.contract.TransferDeviceContract;
import com.renbetia.QuanoTra.module.TransferCheckPresenterModule;
import com.renbetia.QuanoTra.module.TransferDevicePresenterModule;
import com.renbetia.QuanoTra.util.ActivityUtil;
import com.renbetia.QuanoTra.util.StringUtil;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;
import com.renbetia.utils.SafeUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Transfers a device to another account: the target account (mobile number or e-mail address) is
 * checked first (device/transfercheckNew), then the device moves with its check code
 * (device/transferNew). On success the settings screen is told to close.
 */
public class TransferDeviceInputAccountActivity extends BaseActivity implements TransferCheckContract.View,
        TransferDeviceContract.View {

    @BindView(R.id.title_transfer_device)
    RenbeTiaTitle mTitleTransferDevice;
    @BindView(R.id.edt_transfer_account)
    EditText mEdtTransferAccount;
    @BindView(R.id.edt_transfer_check_code)
    EditText mEdtTransferCheckCode;

    private TransferCheckContract.Presenter mTransferCheckPresenter;
    private TransferDeviceContract.Presenter mTransferDevicePresenter;
    /**
     * Device to hand over, read from the "deviceId" extra; it is null when the starting intent had
     * none, and it is passed on unchanged to the transfer call and the list-removal event.
     */
    private String mDeviceId;
    private String mMobile;
    private String mMail;
    private String mCheckCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_device_input_account);
        ButterKnife.bind(this);
        mDeviceId = getIntent().getStringExtra("deviceId");
        initPresenter();
        initView();
    }

    @Override
    protected void onDestroy() {
        if (mTransferCheckPresenter != null) {
            mTransferCheckPresenter.unsubscribe();
        }
        if (mTransferDevicePresenter != null) {
            mTransferDevicePresenter.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Each Dagger component gets a module holding this activity as the presenter's view, so
     * results come back through the four callback methods below.
     */
    private void initPresenter() {
        mTransferCheckPresenter = DaggerTransferCheckComponent.builder()
                .transferCheckPresenterModule(new TransferCheckPresenterModule(this))
                .build()
                .presenter();
        mTransferDevicePresenter = DaggerTransferDeviceComponent.builder()
                .transferDevicePresenterModule(new TransferDevicePresenterModule(this))
                .build()
                .presenter();
    }

    private void initView() {
        mTitleTransferDevice.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick(R.id.btn_transfer_device)
    void onClickTransfer(View view) {
        if (!SafeUtils.clickIsSafe()) {
            return;
        }
        // Trimmed, so spaces around a valid number or address don't make both checks fail.
        String account = mEdtTransferAccount.getText().toString().trim();
        // The account goes to the server as a mobile number or as an e-mail address, the other
        // field left empty.
        if (StringUtil.isPhoneNo(account)) {
            // The phone test runs first, so a string that both tests would accept is sent as a
            // mobile number.
            mMobile = account;
            mMail = "";
        } else if (StringUtil.isEmail(account)) {
            mMobile = "";
            mMail = account;
        } else {
            // Neither test passed: nothing is sent, and the check code is not examined.
            Toast.makeText(this, getString(R.string.transfer_device_input_account), Toast.LENGTH_SHORT).show();
            return;
        }
        mCheckCode = mEdtTransferCheckCode.getText().toString().trim();
        if (TextUtils.isEmpty(mCheckCode)) {
            Toast.makeText(this, getString(R.string.transfer_device_input_check_code), Toast.LENGTH_SHORT).show();
            return;
        }
        ActivityUtil.hideKeyboard(this, view);
        // One wait dialog covers both calls; the two failure callbacks and the final success close
        // it, while onTransferCheckSuccess leaves it open.
        onShowDialog(getString(R.string.tip_wait));
        mTransferCheckPresenter.transferCheck(mMobile, mMail);
    }

    @Override
    public void onTransferCheckSuccess() {
        // Sends the same mobile and mail values that passed the check, plus the device id and the
        // code saved at the click.
        mTransferDevicePresenter.transferDevice(mMobile, mMail, mDeviceId, mCheckCode);
    }

    @Override
    public void onTransferCheckFailed(String msg) {
        // A failed check ends the flow here, and transferDevice is never called.
        onDismissDialog();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTransferDeviceSuccess() {
        onDismissDialog();
        Toast.makeText(this, getString(R.string.transfer_device_success), Toast.LENGTH_SHORT).show();
        // The device is no longer this account's: the list drops it and the settings screen closes.
        EventBus.getDefault().postSticky(new PostData("DEVICE_LIST_DELETE", mDeviceId));
        // The list-removal event above is sticky, so a subscriber that registers later still
        // receives it; this broadcast carries only its action, with no extras.
        sendBroadcast(new Intent("com.quanotra.transferDeviceSuccess"));
        finish();
    }

    @Override
    public void onTransferDeviceFailed(String msg) {
        // The check already passed and only the transfer step failed; the server's message is
        // shown as given.
        onDismissDialog();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
