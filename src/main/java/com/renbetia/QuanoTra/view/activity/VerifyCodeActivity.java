/*
 * Reads the account, optional password and purpose from its Intent, asks for a code as soon as it
 * opens, then waits on LoginContract.View callbacks from a presenter built by Dagger. Sending and
 * resending share sendVerifyCode. Its outcome arrives in onGetVerifyCodeSuccess or
 * onGetVerifyCodeFailed for phones, or in verifyMailResponse for e-mail. Success starts a
 * 60-second countdown that keeps the resend button off. The next button either registers the
 * account or checks the code. The answer comes back in registerUserSuccess, registerUserFailed or
 * checkVerifyCodeResponse, each of which closes the wait dialog.
 */
package com.renbetia.QuanoTra.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.common.ActivityManager;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.component.DaggerLoginComponent;
import com.renbetia.QuanoTra.contract.LoginContract;
import com.renbetia.QuanoTra.module.LoginPresenterModule;
import com.renbetia.QuanoTra.util.ActivityUtil;

/**
 * 验证码界面: sends a code to the mobile number (SMS) or e-mail address, checks the code typed in
 * and goes on to set the new password; when registering, the code goes with the account and its
 * password to the registration.
 */
public class VerifyCodeActivity extends BaseActivity implements LoginContract.View {
    private static final String TAG = "VerifyCodeActivity";

    /**
     * Seconds before another code may be asked for.
     */
    private static final int VERIFY_CODE_INTERVAL = 60;

    /**
     * mVerifyType is compared only with this value. Anything else, including the default 1, takes
     * the code-check path.
     */
    public static final int VERIFY_TYPE_REGISTER = 2;

    @BindView(R.id.txv_verify_code_tip)
    TextView mTxvVerifyCodeTip;
    @BindView(R.id.edt_verify_code)
    EditText mEdtVerifyCode;
    @BindView(R.id.btn_resend_code)
    Button mBtnResendCode;

    private LoginContract.Presenter mPresenter;
    /**
     * Non-null exactly while a countdown runs. onNetworkError uses this to decide whether the
     * resend button may be enabled again.
     */
    private CountDownTimer mCountDownTimer;

    private String mAccount;
    private String mPassWord;
    // 1 = phone, 2 = email
    private int mAccountType;
    private int mVerifyType;

    /**
     * 开启界面
     *
     * @param context     上下文
     * @param account     手机号或邮箱
     * @param passWord    密码: the new account's when registering, else handed on to the next
     *                    screen (may be null)
     * @param verifyType  what the code is for; 1: resetting the password, VERIFY_TYPE_REGISTER:
     *                    registering
     * @param accountType 1: 手机号 2: 邮箱
     * @return Intent
     */
    public static Intent newIntent(Context context, String account, String passWord, int verifyType, int accountType) {
        // The extra keys here must match those read in onCreate.
        Intent intent = new Intent(context, VerifyCodeActivity.class);
        intent.putExtra("account", account);
        intent.putExtra("passWord", passWord);
        intent.putExtra("account_login_type", accountType);
        intent.putExtra("verify_type", verifyType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtil.setStatusBar(this, R.color.colorWhite, false, false);
        setContentView(R.layout.activity_verify_code);
        ButterKnife.bind(this);

        mAccount = getIntent().getStringExtra("account");
        mPassWord = getIntent().getStringExtra("passWord");
        // Missing extras fall back to 1, which means a phone account and the password reset flow.
        mAccountType = getIntent().getIntExtra("account_login_type", 1);
        mVerifyType = getIntent().getIntExtra("verify_type", 1);
        mTxvVerifyCodeTip.setText(getString(R.string.tip_verify_code_sent_to, mAccount));

        // The presenter must exist before sendVerifyCode, which calls it directly. Opening or
        // recreating the screen therefore always requests a fresh code.
        initPresenter();
        sendVerifyCode();
    }

    private void initPresenter() {
        mPresenter = DaggerLoginComponent.builder()
                .loginPresenterModule(new LoginPresenterModule(this))
                .build()
                .presenter();
    }

    @Override
    protected void onResume() {
        // Subscribed on every resume but unsubscribed only in onDestroy.
        if (mPresenter != null) {
            mPresenter.subscribe();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer first keeps onTick and onFinish from touching the button after the
        // screen is gone.
        stopCountDown();
        if (mPresenter != null) {
            mPresenter.unsubscribe();
            mPresenter = null;
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // The zoom animation applies to every close, including those from checkVerifyCodeResponse
        // and the back link.
        overridePendingTransition(R.anim.anim_activity_zoom_in, R.anim.anim_activity_zoom_out);
    }

    /**
     * The button stays off while the request is on the way; the countdown or a failure turns it
     * back on.
     */
    private void sendVerifyCode() {
        mBtnResendCode.setEnabled(false);
        // Any type other than 1 is treated as e-mail. For phones, getVerifyCode answers at once:
        // false means no request was made, so the button is re-enabled here. For e-mail there is
        // no such answer, and only verifyMailResponse or onNetworkError turns the button back on.
        if (mAccountType == 1) {
            if (!mPresenter.getVerifyCode(mAccount)) {
                mBtnResendCode.setEnabled(true);
                Toast.makeText(this, getString(R.string.please_input_valid_phone_no), Toast.LENGTH_SHORT).show();
            }
        } else {
            mPresenter.verifyMail(mAccount);
        }
    }

    @OnClick({R.id.txt_back, R.id.btn_resend_code, R.id.btn_next, R.id.layout_verify_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_back:
                finish();
                break;
            case R.id.btn_resend_code:
                sendVerifyCode();
                break;
            case R.id.btn_next: {
                // Surrounding spaces are dropped, so a code made only of spaces counts as empty.
                String verifyCode = mEdtVerifyCode.getText().toString().trim();
                if (TextUtils.isEmpty(verifyCode)) {
                    Toast.makeText(this, getString(R.string.tip_input_verification_code), Toast.LENGTH_SHORT).show();
                    return;
                }
                ActivityUtil.hideKeyboard(this, view);
                onShowDialog(getString(R.string.tip_wait));
                // Purpose is checked before account type, so phone and e-mail accounts both
                // register through the same call, with mAccountType passed along.
                if (mVerifyType == VERIFY_TYPE_REGISTER) {
                    mPresenter.registerUser(mAccountType, mAccount, verifyCode, mPassWord);
                } else if (mAccountType == 1) {
                    mPresenter.checkVerifyCode(mAccount, verifyCode);
                } else {
                    mPresenter.checkVerifyCodeByMail(mAccount, verifyCode);
                }
                break;
            }
            case R.id.layout_verify_code:
                ActivityUtil.hideKeyboard(this, view);
                break;
            default:
                break;
        }
    }

    private void startCountDown() {
        // Cancels any earlier timer so two countdowns never write to the button at once.
        stopCountDown();
        mBtnResendCode.setEnabled(false);
        // Runs for 60 × 1000 = 60000 ms, ticking once a second.
        mCountDownTimer = new CountDownTimer(VERIFY_CODE_INTERVAL * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds: 59001 ms left shows 60, and 1 ms left shows 1, so 0
                // is never shown while the button is off.
                mBtnResendCode.setText(getString(R.string.resend_verification_code_countdown,
                        String.valueOf((millisUntilFinished + 999) / 1000)));
            }

            @Override
            public void onFinish() {
                mBtnResendCode.setText(R.string.resend_verification_code);
                mBtnResendCode.setEnabled(true);
                // Clearing the reference marks the countdown as over for onNetworkError.
                mCountDownTimer = null;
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
    public void onGetVerifyCodeSuccess() {
        Toast.makeText(this, getString(R.string.tip_send_code_success), Toast.LENGTH_SHORT).show();
        // The countdown, not this toast, keeps the button disabled until onFinish.
        startCountDown();
    }

    @Override
    public void onGetVerifyCodeFailed(String message) {
        mBtnResendCode.setEnabled(true);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * ok also covers "mails asked for too often": a code is on its way then, so the countdown runs.
     */
    @Override
    public void verifyMailResponse(boolean ok, String msg, boolean canSet) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        if (ok) {
            startCountDown();
        } else {
            mBtnResendCode.setEnabled(true);
        }
    }

    @Override
    public void checkVerifyCodeResponse(String message, boolean ok) {
        onDismissDialog();
        if (!ok) {
            Toast.makeText(this, TextUtils.isEmpty(message) ? getString(R.string.verify_failed) : message,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // The code is read again from the field, and the text in it now is passed to the next
        // screen with the account and password.
        String verifyCode = mEdtVerifyCode.getText().toString().trim();
        startActivity(SetNewPassWordActivity.newIntent(this, mAccount, mPassWord, verifyCode, mAccountType));
        overridePendingTransition(R.anim.anim_activity_zoom_in, R.anim.anim_activity_zoom_out);
        // The code is used up; Back from the next screen returns to the account entry.
        finish();
    }

    @Override
    public void onNetworkError(String message) {
        onDismissDialog();
        // A network error re-enables resend only if no countdown is running. During a countdown,
        // onFinish re-enables it instead.
        mBtnResendCode.setEnabled(mCountDownTimer == null);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setVersion(String version) { }

    @Override
    public void onLoginSuccess(int retCode) { }

    @Override
    public void onLoginFailed(String message) { }

    /**
     * Back to password login, where the account just registered is filled in.
     */
    @Override
    public void registerUserSuccess(int retCode) {
        onDismissDialog();
        // The account type is stored app-wide before the jump, where the login screen can read it.
        MyApplication.getInstance().setAccountType(mAccountType);
        ActivityUtil.gotoActivity(this, LoginPassActivity.class);
        // The login screen is started first, and then ActivityManager finishes the activities it
        // tracks.
        ActivityManager.getInstance().finishAll();
    }

    @Override
    public void registerUserFailed(String message) {
        // Only the wait dialog is closed. The typed code stays in its field, so the user can tap
        // next again.
        onDismissDialog();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setPassWordSuccess() { }

    @Override
    public void setPassWordFailed(String message) { }

    @Override
    public void needLinkAccount(String email) { }
}
