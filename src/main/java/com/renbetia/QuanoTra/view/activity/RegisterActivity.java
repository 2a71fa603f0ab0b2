/*
 * Collects a new account and a password, checks both on the device, and hands them to
 * VerifyCodeActivity in register mode. No request is sent from this screen. The account type
 * worked out for the account is passed along with it.
 */
package com.renbetia.QuanoTra.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.util.ActivityUtil;

/**
 * 注册: the account (a mobile number or an e-mail address) and its password; the code sent to the
 * account on the next screen confirms the registration.
 */
public class RegisterActivity extends BaseActivity {

    @BindView(R.id.edt_account)
    EditText mEdtAccount;
    @BindView(R.id.edt_password)
    EditText mEdtPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtil.setStatusBar(this, R.color.colorWhite, false, false);
        setContentView(R.layout.activity_register);
        // ButterKnife.bind must come after setContentView because it looks the views up in the
        // content just set; RegisterActivity_ViewBinding fills the two fields and wires the next
        // button.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_next)
    void onClickNext(View view) {
        String account = mEdtAccount.getText().toString().trim();
        String passWord = mEdtPassword.getText().toString().trim();
        // LoginPassActivity.getAccountType classifies the trimmed account; a result of 0 is taken
        // as not a valid account, and any other value is passed on unchanged as the type.
        int accountType = LoginPassActivity.getAccountType(account);
        if (accountType == 0) {
            Toast.makeText(this, getString(R.string.tip_input_valid_account), Toast.LENGTH_SHORT).show();
            return;
        }
        // Length is counted after trimming, so " abc12 " (5 characters) is refused while "abc123"
        // passes; nothing else about the password is checked.
        if (passWord.length() < 6) {
            Toast.makeText(this, getString(R.string.please_input_valid_pass_code), Toast.LENGTH_SHORT).show();
            return;
        }
        startActivity(VerifyCodeActivity.newIntent(this, account, passWord, VerifyCodeActivity.VERIFY_TYPE_REGISTER, accountType));
    }
}
