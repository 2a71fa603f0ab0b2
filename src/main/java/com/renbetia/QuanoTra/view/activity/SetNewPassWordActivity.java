/*
 * Reset-password screen that takes a new password twice and sends it to the login presenter with
 * the user name and check code from the launching intent. A single TextWatcher keeps trimmed
 * copies of both fields and switches the OK button's look while either field is empty. On OK, the
 * new password must be at least 6 characters and match the confirmation. The screen then shows a
 * progress dialog and calls setPasswd, and the presenter answers through setPassWordSuccess or
 * setPassWordFailed. Success opens LoginPassActivity and closes this screen. Of
 * LoginContract.View's callbacks, only those two and setPassWordFailed's dialog handling do
 * anything here.
 */
package com.renbetia.QuanoTra.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.component.DaggerLoginComponent;
import com.renbetia.QuanoTra.contract.LoginContract;
import com.renbetia.QuanoTra.module.LoginPresenterModule;
import com.renbetia.QuanoTra.presenter.BasePresenter;
import com.renbetia.QuanoTra.util.ActivityUtil;
import com.renbetia.QuanoTra.util.SetControlUtil;

/**
 * 重置密码界面
 */

public class SetNewPassWordActivity extends BaseActivity implements LoginContract.View, TextWatcher {
    private final static String TAG = "SetNewPassWordActivity";

    @BindView(R.id.edt_new_password)            EditText mEdtNewPassword;
    @BindView(R.id.edt_confirm_password)        EditText mEdtConfirmPassword;
    @BindView(R.id.img_show_password)           ImageView mImgShowPassword;
    @BindView(R.id.img_confirm_password)        ImageView mImgConfirmPassword;
    @BindView(R.id.btn_ok)                      Button mBtnOk;

    /**
     * Trimmed field contents, refreshed by afterTextChanged on every edit of either field; null
     * until the first edit.
     */
    private String mNewPassWordStr;
    private String mConfirmPassWordStr;

    private LoginContract.Presenter mPresenter;

    //是否显示密码,默认不显示
    private boolean mPassWordVisible;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is set before the content view so it applies as soon as the layout shows.
        ActivityUtil.setStatusBar(this, R.color.colorWhite, false, false);
        setContentView(R.layout.activity_set_new_password);
        ButterKnife.bind(this);
        initView();
        // The presenter is created after the views are bound. onResume, which runs after onCreate,
        // then subscribes it.
        initPresenter();
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.unsubscribe();
            mPresenter = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Subscribes on every resume. onDestroy later unsubscribes and drops the presenter.
        if (mPresenter != null) {
            mPresenter.subscribe();
        }
        super.onResume();
    }

    private void initPresenter() {
        mPresenter = DaggerLoginComponent.builder()
                .loginPresenterModule(new LoginPresenterModule(this))
                .build()
                .presenter();
    }

    private void initView() {

        // Both fields get the same SetControlUtil filter built with 16.
        mEdtNewPassword.setFilters(new InputFilter[]{SetControlUtil.getCharNumFilter(16)});
        mEdtConfirmPassword.setFilters(new InputFilter[]{SetControlUtil.getCharNumFilter(16)});

        // The activity itself watches both fields, so one afterTextChanged serves either edit.
        mEdtNewPassword.addTextChangedListener(this);
        mEdtConfirmPassword.addTextChangedListener(this);
    }

    /**
     * 开启界面
     * @param context   上下文
     * @param userName  用户名
     * @param passWord  密码
     * @param checkCode 验证码
     * @param loginType 登录类型
     * @return          Intent
     */
    public static Intent newIntent(Context context, String userName, String passWord, String checkCode, int loginType) {
        // Packs the extras that onViewClicked reads back: userName, checkCode and
        // account_login_type.
        Intent intent = new Intent(context, SetNewPassWordActivity.class);
        intent.putExtra("userName", userName);
        intent.putExtra("passWord", passWord);
        intent.putExtra("checkCode", checkCode);
        intent.putExtra("account_login_type", loginType);

        return intent;
    }

    @Override
    public void setVersion(String version) {

    }

    @Override
    public void setPassWordSuccess() {
        // The progress dialog from onViewClicked is closed before the user is moved on to the
        // password login screen.
        onDismissDialog();

        Toast.makeText(this, this.getString(R.string.tip_reset_password_successfully), Toast.LENGTH_SHORT).show();

        ActivityUtil.gotoActivity(this, LoginPassActivity.class);
        this.overridePendingTransition(R.anim.anim_activity_zoom_in, R.anim.anim_activity_zoom_out);
        this.finish();
        this.overridePendingTransition(R.anim.anim_activity_zoom_in, R.anim.anim_activity_zoom_out);
    }

    @Override
    public void setPassWordFailed(String reason) {
        onDismissDialog();
        Toast.makeText(this, reason, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNetworkError(String msg) { }

    @OnClick({R.id.btn_ok, R.id.txt_back, R.id.img_show_password, R.id.img_confirm_password, R.id.layout_set_new_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_ok: {
                // Length is checked on the trimmed text, so "12345 " counts as 5 characters and is
                // rejected.
                if (TextUtils.isEmpty(mNewPassWordStr) || mNewPassWordStr.length() < 6) {
                    Toast.makeText(this, this.getString(R.string.please_input_valid_pass_code), Toast.LENGTH_SHORT).show();
                    break;
                }

                // An empty confirmation or any difference from the new password stops the request.
                if (TextUtils.isEmpty(mConfirmPassWordStr) || !mNewPassWordStr.equals(mConfirmPassWordStr)) {
                    Toast.makeText(this, this.getString(R.string.tip_password_different), Toast.LENGTH_SHORT).show();
                    return;
                }

                String userName = getIntent().getStringExtra("userName");
                String checkCode = getIntent().getStringExtra("checkCode");
                onShowDialog(this.getString(R.string.reseting));
                // The confirmed password is sent; a missing account_login_type extra defaults to
                // 1.
                mPresenter.setPasswd(userName, checkCode, mConfirmPassWordStr, getIntent().getIntExtra("account_login_type", 1));
                break;
            }

            case R.id.img_confirm_password:
            // Either eye icon flips one shared flag, so both fields and both icons always switch
            // together.
            case R.id.img_show_password: {
                if (mPassWordVisible) {
                    mPassWordVisible = false;
                    mEdtNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mEdtConfirmPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mImgShowPassword.setImageDrawable(getResources().getDrawable(R.drawable.eye_b_close));
                    mImgConfirmPassword.setImageDrawable(getResources().getDrawable(R.drawable.eye_b_close));
                } else {
                    mPassWordVisible = true;
                    // HideReturnsTransformationMethod shows the text in plain form.
                    mEdtNewPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mEdtConfirmPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mImgShowPassword.setImageDrawable(getResources().getDrawable(R.drawable.eye_b_open));
                    mImgConfirmPassword.setImageDrawable(getResources().getDrawable(R.drawable.eye_b_open));
                }
                break;
            }

            case R.id.txt_back:{
                finish();
                break;
            }


            // Tapping the background hides the keyboard.
            case R.id.layout_set_new_password:{
                ActivityUtil.hideKeyboard(this, view);
                break;
            }
        }
    }

    /**
     * LoginContract.View callbacks that this screen leaves empty.
     */
    @Override
    public void registerUserSuccess(int retCode) { }

    @Override
    public void registerUserFailed(String reason) { }

    @Override
    public void onGetVerifyCodeSuccess() { }

    @Override
    public void onGetVerifyCodeFailed(String reason) { }

    @Override
    public void checkVerifyCodeResponse(String resp, boolean isToRegister) { }

    @Override
    public void verifyMailResponse(boolean isToRegister, String email, boolean sendOrCheck) { }

    @Override
    public void onLoginSuccess(int retCode) { }

    @Override
    public void onLoginFailed(String reason) { }

    @Override
    public void needLinkAccount(String userName) { }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) { }

    /**
     * Both fields are re-read whatever field changed, so the cached strings always match the
     * current text.
     */
    @Override
    public void afterTextChanged(Editable s) {
        mNewPassWordStr = mEdtNewPassword.getText().toString().trim();
        mConfirmPassWordStr = mEdtConfirmPassword.getText().toString().trim();

        boolean isDisable =  TextUtils.isEmpty(mNewPassWordStr) || TextUtils.isEmpty(mConfirmPassWordStr);
        // Only the background changes; the button stays clickable, and onViewClicked still
        // performs the real validation.
        mBtnOk.setBackgroundResource(isDisable ? R.drawable.btn_no_login_bg : R.drawable.btn_login);
    }

}
