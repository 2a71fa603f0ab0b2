package com.renbetia.QuanoTra.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.BaseResponse;
import com.renbetia.QuanoTra.common.ActivityManager;
import com.renbetia.QuanoTra.component.DaggerLoginComponent;
import com.renbetia.QuanoTra.contract.LoginContract;
import com.renbetia.QuanoTra.module.LoginPresenterModule;
import com.renbetia.QuanoTra.util.ActivityUtil;

/**
 * 手机号 + 短信验证码登录. With a WeChat id (extra "wechatId", from LinkAccountActivity) the same
 * login also links that WeChat account to the mobile number.
 */
public class LoginActivity extends BaseActivity implements LoginContract.View {
    private static final String TAG = "LoginActivity";

    /**
     * Seconds before another SMS code may be asked for.
     */
    private static final int VERIFY_CODE_INTERVAL = 60;

    /**
     * Extra: the account typed on password login, which the cloud wants logged in by SMS code.
     */
    public static final String ACCOUNT = "account";

    @BindView(R.id.imageView_logo)
    ImageView mLogoImageView;
    @BindView(R.id.textView_version)
    TextView mVersionTextView;
    @BindView(R.id.edittext_phone)
    EditText mPhoneNoEditText;
    @BindView(R.id.edittext_verify)
    EditText mVerifyCodeEditText;
    @BindView(R.id.btn_verify)
    TextView mVerifyBtn;
    @BindView(R.id.layout_login)
    LinearLayout mLoginLayout;

    private LoginContract.Presenter mPresenter;
    private CountDownTimer mCountDownTimer;
    /**
     * Null or empty means a plain SMS login without a WeChat link.
     */
    private String mWechatId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtil.setStatusBar(this, R.color.colorWhite, false, false);
        setContentView(R.layout.activity_login);
        // Bound before the presenter is built: its constructor already sets the version text.
        ButterKnife.bind(this);
        mWechatId = getIntent().getStringExtra(LinkAccountActivity.WECHAT_ID);
        initPresenter();
        // The account handed on, else (1) the stored mobile number
        String account = getIntent().getStringExtra(ACCOUNT);
        mPhoneNoEditText.setText(account != null ? account : mPresenter.getDefaultUserName(1));
        // Cursor at the end so typing continues the filled-in number.
        mPhoneNoEditText.setSelection(mPhoneNoEditText.getText().length());
    }

    private void initPresenter() {
        mPresenter = DaggerLoginComponent.builder()
                .loginPresenterModule(new LoginPresenterModule(this))
                .build()
                .presenter();
    }

    @Override
    protected void onResume() {
        if (mPresenter != null) {
            mPresenter.subscribe();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // A running timer would go on setting the button of a closed screen.
        stopCountDown();
        if (mPresenter != null) {
            mPresenter.unsubscribe();
            mPresenter = null;
        }
        super.onDestroy();
    }

    @OnClick(R.id.btn_verify)
    void onClickVerifyCode(View view) {
        String phoneNo = mPhoneNoEditText.getText().toString().trim();
        // getVerifyCode answers false for a value that is not a mobile number and sends nothing.
        if (!mPresenter.getVerifyCode(phoneNo)) {
            Toast.makeText(this, getString(R.string.please_input_valid_phone_no), Toast.LENGTH_SHORT).show();
            return;
        }
        // No second request while this one is on the way; a failure enables the button again.
        mVerifyBtn.setEnabled(false);
    }

    @OnClick(R.id.layout_login)
    void onClickLayout(View view) {
        ActivityUtil.hideKeyboard(this, view);
    }

    @OnClick(R.id.btn_login)
    void onClickLogin(View view) {
        String phoneNo = mPhoneNoEditText.getText().toString().trim();
        String verifyCode = mVerifyCodeEditText.getText().toString().trim();
        // Only the code is checked here. The number is checked by the presenter, whose false
        // return is handled below.
        if (TextUtils.isEmpty(verifyCode)) {
            Toast.makeText(this, getString(R.string.tip_input_verification_code), Toast.LENGTH_SHORT).show();
            return;
        }
        boolean sent;
        if (TextUtils.isEmpty(mWechatId)) {
            sent = mPresenter.login(phoneNo, verifyCode);
        } else {
            // wechat_code stays empty; the WeChat id and the SMS code go with the mobile number.
            sent = mPresenter.wechatLogin(null, phoneNo, mWechatId, verifyCode);
        }
        // false means nothing was sent; this screen reports it as an invalid number.
        if (!sent) {
            Toast.makeText(this, getString(R.string.please_input_valid_phone_no), Toast.LENGTH_SHORT).show();
            return;
        }
        // The wait dialog stays until onLoginSuccess, onLoginFailed, onNetworkError or
        // needLinkAccount dismisses it.
        ActivityUtil.hideKeyboard(this, view);
        onShowDialog(getString(R.string.tip_wait));
    }

    @OnClick(R.id.btn_back)
    void onClickBack(View view) {
        finish();
    }

    private void startCountDown() {
        // Stops an earlier timer so two never update the button at once. The button stays disabled
        // for the whole countdown.
        stopCountDown();
        mVerifyBtn.setEnabled(false);
        // 60 × 1000 = 60000 ms in total, with one tick a second.
        mCountDownTimer = new CountDownTimer(VERIFY_CODE_INTERVAL * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mVerifyBtn.setText(getString(R.string.resend_verification_code_countdown,
                        String.valueOf((millisUntilFinished + 999) / 1000)));
            }

            @Override
            public void onFinish() {
                mVerifyBtn.setText(R.string.get_verification_code);
                mVerifyBtn.setEnabled(true);
            }
        };
        mCountDownTimer.start();
    }

    private void stopCountDown() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    @Override
    public void setVersion(String version) {
        mVersionTextView.setText(version);
    }

    @Override
    public void onGetVerifyCodeSuccess() {
        Toast.makeText(this, getString(R.string.tip_send_code_success), Toast.LENGTH_SHORT).show();
        startCountDown();
    }

    @Override
    public void onGetVerifyCodeFailed(String message) {
        // A failed request enables the button at once, without a countdown.
        mVerifyBtn.setEnabled(true);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoginSuccess(int retCode) {
        onDismissDialog();
        // Only ret 0 carries a session; the "log in by SMS" answer makes no sense here.
        if (retCode != BaseResponse.SUCCESS) {
            Toast.makeText(this, getString(R.string.login_failed), Toast.LENGTH_SHORT).show();
            return;
        }
        ActivityUtil.gotoActivity(this, MainActivity.class);
        overridePendingTransition(R.anim.anim_activity_zoom_in, R.anim.anim_activity_zoom_out);
        // The main screen is started before the others close, so the task always has an activity.
        ActivityManager.getInstance().finishAll();
    }

    @Override
    public void onLoginFailed(String message) {
        onDismissDialog();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNetworkError(String message) {
        onDismissDialog();
        mVerifyBtn.setEnabled(mCountDownTimer == null);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The WeChat account has no mobile number yet: the link screen offers to add one.
     */
    @Override
    public void needLinkAccount(String wechatId) {
        // This screen closes; the link screen carries on with the WeChat id.
        onDismissDialog();
        Intent intent = new Intent(this, LinkAccountActivity.class);
        intent.putExtra(LinkAccountActivity.WECHAT_ID, wechatId);
        startActivity(intent);
        finish();
    }

    /**
     * The shared login contract also covers registration, code checks and passwords; this screen
     * uses none of those callbacks.
     */
    @Override
    public void registerUserSuccess(int retCode) { }

    @Override
    public void registerUserFailed(String message) { }

    @Override
    public void checkVerifyCodeResponse(String message, boolean ok) { }

    @Override
    public void setPassWordSuccess() { }

    @Override
    public void setPassWordFailed(String message) { }

    @Override
    public void verifyMailResponse(boolean ok, String msg, boolean canSet) { }
}
