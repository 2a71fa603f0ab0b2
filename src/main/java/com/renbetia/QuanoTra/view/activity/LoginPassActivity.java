/*
 * Password-login screen: onCreate binds the views, builds the presenter through a Dagger component
 * that is handed this activity as its view, and pre-fills the account field from the presenter. A
 * login tap checks the account type (mobile or e-mail) and a password of at least six characters
 * before it shows a wait dialog and calls the presenter's loginPass. The presenter answers through
 * onLoginSuccess, onLoginFailed or onNetworkError, and each of them closes that dialog. The
 * presenter is subscribed in onResume, unsubscribed and dropped in onDestroy. The other callbacks
 * of the shared login contract do nothing on this screen.
 */
package com.renbetia.QuanoTra.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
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
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.component.DaggerLoginComponent;
import com.renbetia.QuanoTra.contract.LoginContract;
import com.renbetia.QuanoTra.module.LoginPresenterModule;
import com.renbetia.QuanoTra.util.ActivityUtil;
import com.renbetia.QuanoTra.util.ShareUtil;
import com.renbetia.QuanoTra.util.StringUtil;
import com.renbetia.QuanoTra.view.popup.LoginMorePopup;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * 账号密码登录: the account is a mobile number or an e-mail address; the last one used is filled in.
 */
public class LoginPassActivity extends BaseActivity implements LoginContract.View {
    private static final String TAG = "LoginPassActivity";

    @BindView(R.id.layout_login_pass)
    LinearLayout mLayoutLoginPass;
    @BindView(R.id.edt_account)
    EditText mEdtAccount;
    @BindView(R.id.edt_password)
    EditText mEdtPassword;
    @BindView(R.id.img_show_password)
    ImageView mImgShowPassword;
    @BindView(R.id.txt_version)
    TextView mTxtVersion;

    /**
     * Built in onCreate and set to null in onDestroy; the lifecycle hooks check for null before
     * they use it.
     */
    private LoginContract.Presenter mPresenter;

    //是否显示密码,默认不显示
    private boolean mPassWordVisible;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView has to run before ButterKnife.bind, because the binding looks the views
        // up in the window's decor view and throws if a required id is missing.
        super.onCreate(savedInstanceState);
        ActivityUtil.setStatusBar(this, R.color.colorWhite, false, false);
        setContentView(R.layout.activity_login_pass);
        // Bound before the presenter is built: its constructor already sets the version text.
        ButterKnife.bind(this);
        // initPresenter has to come before initView, because initView reads the default user name
        // from mPresenter.
        initPresenter();
        initView();
    }

    private void initPresenter() {
        // The module wraps this activity, so the presenter the component returns reports back to
        // this screen's contract methods.
        mPresenter = DaggerLoginComponent.builder()
                .loginPresenterModule(new LoginPresenterModule(this))
                .build()
                .presenter();
    }

    private void initView() {
        // Account type of the last login: 1 mobile, otherwise e-mail.
        mEdtAccount.setText(mPresenter.getDefaultUserName(MyApplication.getInstance().getAccountType()));
        // Puts the caret after the pre-filled account so typing continues at its end.
        mEdtAccount.setSelection(mEdtAccount.getText().length());
    }

    @Override
    protected void onResume() {
        if (mPresenter != null) {
            // Subscribed on every resume, not only once, so a return to this screen subscribes
            // again.
            mPresenter.subscribe();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.unsubscribe();
            // Clearing the reference lets the null checks here and in onResume skip a presenter
            // that is already unsubscribed.
            mPresenter = null;
        }
        super.onDestroy();
    }

    /**
     * 1 for a mobile number, 2 for an e-mail address, 0 for neither.
     */
    static int getAccountType(String account) {
        if (StringUtil.isPhoneNo(account)) {
            return 1;
        }
        if (StringUtil.isEmail(account)) {
            return 2;
        }
        return 0;
    }

    /**
     * One handler for all seven bound ids; the switch picks the branch by the clicked view's id.
     */
    @OnClick({R.id.btn_login, R.id.img_show_password, R.id.txt_forget_password, R.id.txt_more_login,
            R.id.layout_login_pass, R.id.txt_register, R.id.txt_wechat_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login: {
                String account = mEdtAccount.getText().toString().trim();
                // The password is trimmed as well, so "  12345 " becomes "12345", which has five
                // characters and fails the check below.
                String passWord = mEdtPassword.getText().toString().trim();
                int accountType = getAccountType(account);
                // An account that is neither a mobile number nor an e-mail is rejected with a
                // toast, and no request is sent.
                if (accountType == 0) {
                    Toast.makeText(this, getString(R.string.tip_input_valid_account), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (passWord.length() < 6) {
                    Toast.makeText(this, getString(R.string.please_input_valid_pass_code), Toast.LENGTH_SHORT).show();
                    return;
                }
                ActivityUtil.hideKeyboard(this, view);
                // The wait dialog opens before the request, and each of the three result callbacks
                // closes it.
                onShowDialog(getString(R.string.tip_wait));
                mPresenter.loginPass(accountType, account, passWord);
                break;
            }

            case R.id.img_show_password: {
                mPassWordVisible = !mPassWordVisible;
                // HideReturnsTransformationMethod shows the password as plain text and
                // PasswordTransformationMethod masks it; the eye icon below follows the same flag.
                mEdtPassword.setTransformationMethod(mPassWordVisible
                        ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                mImgShowPassword.setImageResource(mPassWordVisible ? R.drawable.eye_b_open : R.drawable.eye_b_close);
                // Moves the caret back to the end after the transformation is swapped.
                mEdtPassword.setSelection(mEdtPassword.getText().length());
                break;
            }

            case R.id.txt_forget_password: {
                // The reset screen starts in the mode of the account typed here (e-mail when it is
                // one), else by mobile number.
                Intent intent = new Intent(this, ForgetPassWordActivity.class);
                int accountType = getAccountType(mEdtAccount.getText().toString().trim());
                // An empty or invalid account gives type 0 here and so opens the reset screen in
                // mode 1.
                intent.putExtra("account_login_type", accountType == 2 ? 2 : 1);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_activity_zoom_in, R.anim.anim_activity_zoom_out);
                break;
            }

            case R.id.txt_more_login: {
                ActivityUtil.hideKeyboard(this, view);
                LoginMorePopup loginMorePopup = new LoginMorePopup(this);
                // The popup is anchored at the bottom of the root layout.
                loginMorePopup.showAtLocation(mLayoutLoginPass, Gravity.BOTTOM, 0, 0);
                break;
            }

            case R.id.layout_login_pass: {
                // A tap on the empty background only hides the keyboard.
                ActivityUtil.hideKeyboard(this, view);
                break;
            }

            case R.id.txt_register: {
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            }

            case R.id.txt_wechat_login: {
                // WeChat answers through wxapi.WXEntryActivity.
                IWXAPI iwxapi = ShareUtil.getIWXAPI(this);
                // Without the WeChat app, only a toast is shown and no auth request is sent.
                if (!iwxapi.isWXAppInstalled()) {
                    Toast.makeText(this, getString(R.string.install_wechat), Toast.LENGTH_SHORT).show();
                    return;
                }
                SendAuth.Req req = new SendAuth.Req();
                // Asks WeChat for the user-info authorization scope.
                req.scope = "snsapi_userinfo";
                iwxapi.sendReq(req);
                break;
            }
        }
    }

    @Override
    public void setVersion(String version) {
        // Called by the presenter to show the app version.
        mTxtVersion.setText(version);
    }

    @Override
    public void onLoginSuccess(int retCode) {
        onDismissDialog();
        // The return code decides whether the user goes on to SMS login or to the main screen.
        if (retCode == BaseResponse.LOGIN_VIA_SMS) {
            // The server wants this account to log in with an SMS code.
            startActivity(new Intent(this, LoginActivity.class).putExtra(LoginActivity.ACCOUNT, mEdtAccount.getText().toString().trim()));
            overridePendingTransition(R.anim.anim_activity_push_right_in, R.anim.anim_activity_push_left_out);
            return;
        }
        ActivityUtil.gotoActivity(this, MainActivity.class);
        overridePendingTransition(R.anim.anim_activity_zoom_in, R.anim.anim_activity_zoom_out);
        // The main screen is started before the others close, so the task always has an activity.
        ActivityManager.getInstance().finishAll();
    }

    @Override
    public void onLoginFailed(String message) {
        // Closes the wait dialog and shows the failure message the presenter supplies.
        onDismissDialog();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNetworkError(String message) {
        // Same handling as a failed login: dialog closed, message shown as a toast.
        onDismissDialog();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The remaining callbacks serve the code, register, password and linking flows of the shared
     * contract and have no effect on this screen.
     */
    @Override
    public void onGetVerifyCodeSuccess() { }

    @Override
    public void onGetVerifyCodeFailed(String message) { }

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
    public void needLinkAccount(String email) { }

    @Override
    public void verifyMailResponse(boolean ok, String msg, boolean canSet) { }
}
