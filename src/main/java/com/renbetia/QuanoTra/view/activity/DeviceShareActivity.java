/*
 * Lists the users a device is shared with, and lets the owner add a user, change a user's remark
 * or open one user's share settings. onCreate reads the device id from the "deviceId" extra,
 * builds the presenter through Dagger and loads the list. Each of the three presenter requests
 * first shows a wait dialog, and the matching DeviceShareContract.View callback dismisses it. A
 * successful share, a saved remark and a return from DeviceShareForUserActivity with code 4 all
 * reload the list through queryShareUserList. That reload clears mSharedUserList and refills it in
 * place for the adapter.
 */
package com.renbetia.QuanoTra.view.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.SharedUserInfo;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.component.DaggerDeviceShareComponent;
import com.renbetia.QuanoTra.contract.DeviceShareContract;
import com.renbetia.QuanoTra.module.DeviceSharePresenterModule;
import com.renbetia.QuanoTra.util.ActivityUtil;
import com.renbetia.QuanoTra.util.StringUtil;
import com.renbetia.QuanoTra.view.adapter.SharedUserAdapter;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;
import com.renbetia.utils.SafeUtils;
import com.quanotra.openapi.bean.FeatureShare;
import com.tbruyelle.rxpermissions2.Permission;

import java.util.ArrayList;
import java.util.List;

/**
 * Shares one device with other users: shows who it is shared with, shares it with a new mobile
 * number or e-mail address, and opens a user's share settings.
 */
public class DeviceShareActivity extends BaseActivity implements DeviceShareContract.View {
    // DeviceShareForUserActivity answers this code when the user's share was cancelled.
    private static final int REQUEST_SHARE_FOR_USER = 1;
    /**
     * onActivityResult reloads the list only when this result arrives for REQUEST_SHARE_FOR_USER.
     * Any other result for that request leaves the list as it is.
     */
    private static final int RESULT_SHARE_DELETED = 4;

    @BindView(R.id.title_device_share)
    RenbeTiaTitle mTitleDeviceShare;
    @BindView(R.id.edt_share_account)
    EditText mEdtShareAccount;
    @BindView(R.id.lv_shared_users)
    ListView mListView;

    private DeviceShareContract.Presenter mPresenter;
    /**
     * Read in onClickShare for the signed-in account's mobile number and e-mail address, so that a
     * device cannot be shared with its own account.
     */
    private MyApplication mMyApplication = MyApplication.getInstance();
    /**
     * Handed to SharedUserAdapter once in initView and never reassigned, only cleared and
     * refilled. Because the adapter keeps the same list object, notifyDataSetChanged is enough to
     * redraw it.
     */
    private List<SharedUserInfo> mSharedUserList = new ArrayList<>();
    private SharedUserAdapter mAdapter;
    /**
     * Stays null when the Intent has no extras or no "deviceId". It is still passed as it is to
     * the presenter and to DeviceShareForUserActivity.
     */
    private String mDeviceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_share);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mDeviceId = bundle.getString("deviceId");
        }
        // The presenter must exist before queryShareUserList, on the next lines, calls it.
        initPresenter();
        initView();
        queryShareUserList();
    }

    @Override
    protected void onDestroy() {
        // Tells the presenter to unsubscribe before the activity is destroyed. The null check
        // skips this when the presenter was never built.
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Example: DeviceShareForUserActivity finishing with result 4 for request 1 reloads the
        // list. Result 4 with any other request code does nothing.
        if (requestCode == REQUEST_SHARE_FOR_USER && resultCode == RESULT_SHARE_DELETED) {
            queryShareUserList();
        }
    }

    private void initPresenter() {
        // Dagger builds the presenter from DeviceSharePresenterModule with this activity as its
        // View, so the presenter's answers arrive in the callback methods below.
        mPresenter = DaggerDeviceShareComponent.builder()
                .deviceSharePresenterModule(new DeviceSharePresenterModule(this))
                .build().presenter();
    }

    private void initView() {
        mTitleDeviceShare.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mAdapter = new SharedUserAdapter(mSharedUserList, getString(R.string.edit));
        mAdapter.setOnClickListener(new SharedUserAdapter.OnClickListener() {
            @Override
            public void onDelete(int position) {
                // A position at or past the end of the list is ignored, so a stale row index
                // cannot throw.
                if (position >= mSharedUserList.size()) {
                    return;
                }
                SharedUserInfo info = mSharedUserList.get(position);
                // The label is the remark when it is set and the user name otherwise.
                // TextUtils.isEmpty is true for both null and "", so either one falls back to the
                // user name.
                String userName = TextUtils.isEmpty(info.getRemarks()) ? info.getUserName() : info.getRemarks();
                // The request code lets onActivityResult recognise this screen's return and reload
                // the list.
                startActivityForResult(DeviceShareForUserActivity.newIntent(DeviceShareActivity.this, info.getUserId(), mDeviceId, userName),
                        REQUEST_SHARE_FOR_USER);
                // The transition is set right after the start call so it applies to this change of
                // screen.
                overridePendingTransition(R.anim.anim_activity_push_right_in, R.anim.anim_activity_push_left_out);
            }
        });
        mListView.setAdapter(mAdapter);
        // A tap on a user's row edits the remark shown for that user.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final SharedUserInfo info = mSharedUserList.get(position);
                final EditText remarks = new EditText(DeviceShareActivity.this);
                // The dialog's input field starts with the user's current remark.
                remarks.setText(info.getRemarks());
                new AlertDialog.Builder(DeviceShareActivity.this)
                        .setTitle(R.string.device_share_remarks)
                        .setView(remarks)
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                onShowDialog(getString(R.string.tip_wait));
                                // The trimmed text is sent as it is, so clearing the field sends
                                // an empty remark. setUPRemarksResponse dismisses the wait dialog.
                                mPresenter.setUPRemarks(info.getUserId(), remarks.getText().toString().trim());
                            }
                        }).show();
            }
        });
    }

    private void queryShareUserList() {
        // The result comes back through getShareUserListSuccess or getShareUserListFaild, and both
        // dismiss this dialog.
        onShowDialog(getString(R.string.tip_wait));
        mPresenter.getShareUserList(mDeviceId);
    }

    @OnClick(R.id.btn_share_device)
    void onClickShare(View view) {
        // Returns early when SafeUtils.clickIsSafe does not allow the tap.
        if (!SafeUtils.clickIsSafe()) {
            return;
        }
        String account = mEdtShareAccount.getText().toString().trim();
        // Account type 1 is a mobile number, 2 an e-mail address.
        int accountType;
        String mobile = "";
        String mail = "";
        // The phone check runs first, so a string that passes both checks is sent as a mobile
        // number. Input that passes neither shows a prompt and sends nothing.
        if (StringUtil.isPhoneNo(account)) {
            accountType = 1;
            mobile = account;
        } else if (StringUtil.isEmail(account)) {
            accountType = 2;
            mail = account;
        } else {
            Toast.makeText(this, getString(R.string.device_share_input_account), Toast.LENGTH_SHORT).show();
            return;
        }
        // The trimmed input is compared exactly with the account's own mobile number and e-mail
        // address.
        if (account.equals(mMyApplication.getMobile()) || account.equals(mMyApplication.getEmail())) {
            Toast.makeText(this, getString(R.string.tip_dev_not_share_to_own), Toast.LENGTH_SHORT).show();
            return;
        }
        ActivityUtil.hideKeyboard(this, view);
        onShowDialog(getString(R.string.tip_wait));
        // The unused one of mobile and mail stays "", and the last argument is always "". Example:
        // an e-mail address gives type 2, mobile "" and mail set to the address.
        mPresenter.shareDevice(mDeviceId, accountType, mobile, mail, "");
    }

    @Override
    public void shareDeviceSuccess() {
        onDismissDialog();
        Toast.makeText(this, getString(R.string.device_share_success), Toast.LENGTH_SHORT).show();
        // Clears the input field before reloading, so the same account is not sent twice by
        // accident.
        mEdtShareAccount.setText("");
        queryShareUserList();
    }

    @Override
    public void shareDeviceFaild(String message) {
        onDismissDialog();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getShareUserListSuccess(List<SharedUserInfo> data) {
        onDismissDialog();
        // The list is cleared before the null check, so a null result empties the list instead of
        // keeping the old rows.
        mSharedUserList.clear();
        if (data != null) {
            mSharedUserList.addAll(data);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void getShareUserListFaild(String message) {
        onDismissDialog();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void deleteShareDeviceSuccess(String devCode) {

    }

    @Override
    public void deleteShareDeviceFaild(String devCode, String message) {

    }

    @Override
    public void setUPRemarksResponse(boolean success, String message) {
        onDismissDialog();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        // The message is shown either way, but the list is reloaded only after a successful
        // change.
        if (success) {
            queryShareUserList();
        }
    }

    @Override
    public void getPersonalShareResponse(boolean success, String message, FeatureShare featureShare) {

    }

    @Override
    public void applicationPermissionResult(Permission granted) {

    }
}
