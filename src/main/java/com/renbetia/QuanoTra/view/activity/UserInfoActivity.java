/*
 * Fills its rows once in initView from values held by MyApplication. The nickname is the
 * exception: it is reread on every resume and can also be pushed in through onUpdateUserName.
 * Actions that need the server go through MyPresenter. WeChat unbinding and logout each pass a
 * confirmation dialog first, and the unbind result comes back in wechatUnbindResponse, which also
 * updates the stored WeChat id. The presenter is subscribed on each resume and unsubscribed on
 * destroy.
 */
package com.renbetia.QuanoTra.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.common.ActivityManager;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.contract.MyContract;
import com.renbetia.QuanoTra.presenter.MyPresenter;
import com.renbetia.QuanoTra.util.ActivityUtil;
import com.renbetia.QuanoTra.util.ImageUtil;
import com.renbetia.utils.SafeUtils;
import com.renbetia.QuanoTra.view.dialog.CommonTipDialog;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;

/**
 * The account page: avatar, nickname, mobile number, e-mail and account type; from here the
 * nickname and the password are changed, WeChat is unbound and the user logs out.
 */
public class UserInfoActivity extends BaseActivity implements MyContract.View {

    @BindView(R.id.userinfo_icon)
    ImageView mUserinfoIcon;
    @BindView(R.id.userinfo_name_tv)
    TextView mUserinfoNameTv;
    @BindView(R.id.userinfo_telephone_tv)
    TextView mUserinfoTelephoneTv;
    @BindView(R.id.userinfo_email_tv)
    TextView mUserinfoEmailTv;
    @BindView(R.id.title_user_info)
    RenbeTiaTitle mTitleUserInfo;
    @BindView(R.id.rl_wechat_unbind)
    RelativeLayout mRlWechatUnbind;
    @BindView(R.id.txv_register_type)
    TextView mTxvRegisterType;

    private MyContract.Presenter mPresenter;
    /**
     * Application-wide singleton; the values shown on this page are read from it, not from the
     * presenter.
     */
    private MyApplication mMyApplication = MyApplication.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        // Views are bound before initView and onResume touch them.
        ButterKnife.bind(this);
        mPresenter = new MyPresenter(this);
        initView();
    }

    private void initView() {
        mTitleUserInfo.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // With no stored avatar URL, the icon keeps whatever the layout sets. Otherwise it is
        // loaded as a circle, with sym_contact_card passed as the fallback image.
        if (!TextUtils.isEmpty(mMyApplication.getImg())) {
            ImageUtil.loadIntoFitViewCircle(this, mMyApplication.getImg(), android.R.drawable.sym_contact_card, mUserinfoIcon);
        }
        // Both are shown as stored, with no formatting or masking.
        mUserinfoTelephoneTv.setText(mMyApplication.getMobile());
        mUserinfoEmailTv.setText(mMyApplication.getEmail());
        //账户类型：1：手机，其他：邮箱
        mTxvRegisterType.setText(mMyApplication.getAccountType() == 1 ? getString(R.string.phone_no) : getString(R.string.userinfo_email));
        // Only an account linked to WeChat can be unbound.
        mRlWechatUnbind.setVisibility(TextUtils.isEmpty(mMyApplication.getWechatId()) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, so a name changed on the nickname screen shows here.
        mUserinfoNameTv.setText(mMyApplication.getUserName());
        // Subscribed after the name is set, each time the page comes back to the front.
        if (mPresenter != null) {
            mPresenter.subscribe();
        }
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            // Unsubscribed before super.onDestroy, pairing with the subscribe in onResume.
            mPresenter.unsubscribe();
        }
        super.onDestroy();
    }

    @OnClick(R.id.rl_wechat_unbind)
    void onClickWechatUnbind() {
        // The left button only closes the dialog. The right one closes it, shows the wait dialog
        // that wechatUnbindResponse later dismisses, and then calls the presenter.
        new CommonTipDialog.Builder()
                .tip(getString(R.string.user_info_unbind_tip))
                .onLeftListener(null, new CommonTipDialog.OnLeftListener() {
                    @Override
                    public void onLeftClick(CommonTipDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .onRightListener(null, new CommonTipDialog.OnRightListener() {
                    @Override
                    public void onRightClick(CommonTipDialog dialog) {
                        dialog.dismiss();
                        onShowDialog(getString(R.string.tip_wait));
                        mPresenter.wechatUnbind();
                    }
                })
                .build()
                .show(getSupportFragmentManager(), "unbindTipDialog");
    }

    @OnClick(R.id.userinfo_head)
    void onClickUserIcon(View view) {
        // The whole header change is handed to the presenter; nothing in this class reloads the
        // icon afterwards.
        mPresenter.updateUserHeader();
    }

    @OnClick(R.id.userinfo_name)
    void onClickUserName(View view) {
        if (!SafeUtils.clickIsSafe()) {
            return;
        }
        // The nickname screen saves the name and broadcasts the change itself.
        ActivityUtil.gotoActivity(this, UserNameSettingActivity.class);
        // Slides the next screen up from the bottom while this one stays in place.
        overridePendingTransition(R.anim.anim_activity_push_bottom_in, R.anim.anim_activity_stay);
    }

    @OnClick(R.id.userinfo_email)
    void onClickUserEmail(View view) {
        // The e-mail row only shows the address.
    }

    @OnClick(R.id.userinfo_change_psd)
    void onClickUserChangePsd(View view) {
        if (!SafeUtils.clickIsSafe()) {
            return;
        }
        // The password is set anew after a code sent to the account's mobile number or e-mail.
        Intent intent = new Intent(this, ForgetPassWordActivity.class);
        // Type 1 passes 1 (mobile); any other type, including 0 or an unknown value, passes 2,
        // which matches the e-mail label chosen in initView.
        intent.putExtra("account_login_type", mMyApplication.getAccountType() == 1 ? 1 : 2);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_activity_push_right_in, R.anim.anim_activity_push_left_out);
    }

    @OnClick(R.id.txt_logout)
    void onClickLogout() {
        // Same dialog pattern as unbinding: left only dismisses, right dismisses and logs out, and
        // no wait dialog is shown for logout.
        new CommonTipDialog.Builder()
                .tip(getString(R.string.user_info_logout_tip))
                .onLeftListener(null, new CommonTipDialog.OnLeftListener() {
                    @Override
                    public void onLeftClick(CommonTipDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .onRightListener(null, new CommonTipDialog.OnRightListener() {
                    @Override
                    public void onRightClick(CommonTipDialog dialog) {
                        dialog.dismiss();
                        // Logout is called before navigating away; no response is waited for here,
                        // so the login screen opens at once.
                        mPresenter.logout();
                        ActivityUtil.gotoActivity(UserInfoActivity.this, LoginPassActivity.class);
                        overridePendingTransition(R.anim.anim_activity_push_bottom_in, R.anim.anim_activity_stay);
                        // Started first, so the task always keeps an activity.
                        ActivityManager.getInstance().finishAll();
                    }
                })
                .build()
                .show(getSupportFragmentManager(), "logoutTipDialog");
    }

    @Override
    public void onUpdateUserName(String userName) {
        // The null check keeps a late name update from failing if the view field is unset.
        if (mUserinfoNameTv != null) {
            mUserinfoNameTv.setText(userName);
        }
    }

    @Override
    public void wechatUnbindResponse(boolean success, String desc) {
        // Closes the wait dialog opened by the unbind confirmation, whatever the outcome; desc is
        // shown as given.
        onDismissDialog();
        Toast.makeText(this, desc, Toast.LENGTH_SHORT).show();
        if (success) {
            // Cleared in the application as well, so the row stays hidden when the page is opened
            // again.
            mMyApplication.setWechatId("");
            // Hidden directly here, since initView runs only once per activity.
            mRlWechatUnbind.setVisibility(View.GONE);
        }
    }
}
