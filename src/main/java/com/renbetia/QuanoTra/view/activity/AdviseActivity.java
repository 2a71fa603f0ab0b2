/*
 * Feedback screen: the user types advice and submits it with the title bar's right button. That
 * button shows a wait dialog and passes the text to a presenter that onCreate builds through
 * Dagger before binding the views. The presenter answers through onFeedbackSuccess, which closes
 * the screen, or onFeedbackFailed, which shows its message; both dismiss the wait dialog first.
 * Leaving by the title's left button or the back key goes through showBackTip, which asks for
 * confirmation only when unsent text is present. The telephone link asks for CALL_PHONE where
 * runtime permissions apply, then offers a dialog that places the call.
 */
package com.renbetia.QuanoTra.view.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.component.DaggerAdviseComponent;
import com.renbetia.QuanoTra.contract.AdviseContract;
import com.renbetia.QuanoTra.module.AdvisePresenterModule;
import com.renbetia.QuanoTra.presenter.BasePresenter;
import com.renbetia.QuanoTra.util.ActivityUtil;
import com.renbetia.utils.SafeUtils;
import com.renbetia.QuanoTra.view.dialog.CommonTipDialog;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;

public class AdviseActivity extends BaseActivity implements AdviseContract.View {
    /**
     * Request code for the CALL_PHONE request; onRequestPermissionsResult checks for this value
     * before opening the call dialog.
     */
    private static final int REQUEST_CODE = 1;
    /**
     * Assigned in onCreate and released with unsubscribe in onDestroy; the submit handler checks
     * it for null before use.
     */
    private AdviseContract.Presenter mPresenter;

    @BindView(R.id.edit_advise)
    EditText mAdviseEditText;
    @BindView(R.id.title_advise)
    RenbeTiaTitle mTitleAdvise;

    /**
     * 初始化mPresenter
     * 由Dagger2构建
     */
    private void initPresenter() {
        // The module receives this activity as the view, so the presenter's success and failure
        // callbacks land in the methods below.
        mPresenter = DaggerAdviseComponent.builder().advisePresenterModule(
                new AdvisePresenterModule(this)).build().presenter();
    }

    /**
     * 初始化view
     */
    private void initView() {
        // The layout must be set before ButterKnife.bind, which looks up mAdviseEditText and
        // mTitleAdvise in it; the listeners below need mTitleAdvise to be bound.
        setContentView(R.layout.activity_advise);
        ButterKnife.bind(this);

        mTitleAdvise.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBackTip();
            }
        });
        mTitleAdvise.setOnRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPresenter == null || mAdviseEditText == null) {
                    return;
                }
                // Blank or whitespace-only input is ignored without feedback, but the text sent
                // below is not trimmed, so "  hi " is submitted with its spaces.
                if (TextUtils.isEmpty(mAdviseEditText.getText().toString().trim())) {
                    return;
                }
                // The wait dialog stays up until onFeedbackFailed or onFeedbackSuccess dismisses
                // it.
                onShowDialog(getString(R.string.tip_wait));
                mPresenter.feedback(mAdviseEditText.getText().toString());
            }
        });
    }

    /**
     * 返回提示弹框
     */
    private void showBackTip() {
        // Empty or whitespace-only text closes the screen at once; any other text, or a null
        // field, shows the confirmation dialog instead.
        if (mAdviseEditText != null && TextUtils.isEmpty(mAdviseEditText.getText().toString().trim())) {
            finish();
        } else {
            // Left button keeps the user editing; right button discards the text and closes the
            // screen.
            new CommonTipDialog.Builder()
                    .tip(getString(R.string.no_commit_tip))
                    .onLeftListener(getString(R.string.continue_edit), new CommonTipDialog.OnLeftListener() {
                        @Override
                        public void onLeftClick(CommonTipDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .onRightListener(getString(R.string.still_quit), new CommonTipDialog.OnRightListener() {
                        @Override
                        public void onRightClick(CommonTipDialog dialog) {
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .build()
                    .show(getSupportFragmentManager(), "backTipDialog");
        }
    }

    /**
     * 拨打电话提示框
     */
    private void showCallPhone() {
        // Both buttons get null labels here, unlike showBackTip which passes its own strings.
        new CommonTipDialog.Builder()
                .tip(getString(R.string.advise_callphone))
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

                        // ACTION_CALL dials the number directly, so CALL_PHONE is checked again
                        // before startActivity; without the grant the dialog just closes and no
                        // call is made.
                        Intent intent = new Intent(Intent.ACTION_CALL,
                                Uri.parse("tel:" + getResources().getString(R.string.cusmer_tele)));
                        if (ContextCompat.checkSelfPermission(AdviseActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        startActivity(intent);
                    }
                })
                .build()
                .show(getSupportFragmentManager(), "callTipDialog");
    }

    /**
     * Tapping the background layout hides the soft keyboard.
     */
    @OnClick(R.id.layout_advise)
    void onClickLayout(View view) {
        ActivityUtil.hideKeyboard(this, view);
    }

    @OnClick(R.id.tv_telephone)
    void onClickTelephone(View view) {
        // SafeUtils.clickIsSafe filters rapid repeat taps, so only one permission request or dialog
        // is opened.
        if (SafeUtils.clickIsSafe()) {
            // Below API 23 permissions are granted at install time, so the call dialog opens
            // directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    // The answer arrives in onRequestPermissionsResult, which opens the call
                    // dialog if the permission was granted.
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE);
                } else
                    showCallPhone();
            } else {
                showCallPhone();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is built before the view so the submit handler can find it once the title
        // listeners exist.
        initPresenter();
        initView();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the base class removes this activity from
        // ActivityManager.
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onFeedbackFailed(String msg) {
        onDismissDialog();
        // The presenter's message is shown as-is after the wait dialog is removed.
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFeedbackSuccess() {
        onDismissDialog();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is sent through the same confirmation as the title's left button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showBackTip();
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The permission is read again instead of from grantResults. Any other request code, or a
        // denial, shows a toast asking the user to allow the phone permission.
        if (requestCode == REQUEST_CODE
                && ContextCompat.checkSelfPermission(AdviseActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            showCallPhone();
        } else {
            Toast.makeText(this, "请打开应用权限——电话", Toast.LENGTH_SHORT).show();
        }
    }
}
