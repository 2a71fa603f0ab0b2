/*
 * Offers a fingerprint login screen with a route to password login. onCreate binds the views,
 * builds the presenter through Dagger and then reads the intent extras. A FingerprintIdentify is
 * created, and fingerprint login is tried at once, only when the extras say the token refresh
 * succeeded; an optional link is also stored for MainActivity. isFingerLoginMode runs from that
 * start or from a tap on the fingerprint text. It opens password login, asks the user to register
 * a fingerprint in settings, or shows a dialog and starts recognition. Dismissing the dialog
 * cancels recognition, and onDestroy releases the presenter, the tip dialog and the recognizer.
 */
package com.renbetia.QuanoTra.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.component.DaggerLoginComponent;
import com.renbetia.QuanoTra.contract.LoginContract;
import com.renbetia.QuanoTra.fingerprintidentify.FingerprintIdentify;
import com.renbetia.QuanoTra.fingerprintidentify.base.BaseFingerprint;
import com.renbetia.QuanoTra.module.LoginPresenterModule;
import com.renbetia.QuanoTra.util.ActivityUtil;
import com.renbetia.QuanoTra.view.dialog.CommonTipDialog;

public class LoginByFingerprintActivity extends BaseActivity implements LoginContract.View {
  /**
   * Set only by initData when isRefreshTokenSuccess is true, and set back to null by
   * clearFingerprintIdentify.
   */
  private FingerprintIdentify mFingerprintIdentify;
  private CommonTipDialog mCommonTipDialog;
  /**
   * Built lazily by showFingerDialog and reused on later calls; it is reset to null only when it
   * is dismissed while showing.
   */
  private AlertDialog mFingerDialog;
  private LoginContract.Presenter mPresenter;
  /**
   * Optional link from the starting intent, passed on to MainActivity after a successful match.
   */
  private String mLinkUrl;

  /**
   * Called from onDestroy. After it, the recognizer is gone, so a later isFingerLoginMode would
   * take the password-login branch.
   */
  private void clearFingerprintIdentify() {
    if (mFingerprintIdentify != null) {
      mFingerprintIdentify.resumeIdentify();
      mFingerprintIdentify.cancelIdentify();
      mFingerprintIdentify = null;
    }
  }

  private void dismissFingerDialog() {
    // Null-safe. A dialog that was built but is not showing stays in the field, so
    // showFingerDialog reuses it instead of building a new one.
    if (mFingerDialog == null) {
      return;
    }

    if (mFingerDialog.isShowing()) {
      mFingerDialog.dismiss();
      mFingerDialog = null;
    }
  }

  /**
   * With no extras, or with the flag missing (it defaults to false), no recognizer is created and
   * mLinkUrl stays null.
   */
  private void initData() {
    Intent intent = getIntent();
    Bundle bundle = intent.getExtras();
    if (bundle != null) {
      if (bundle.getBoolean("isRefreshTokenSuccess", false)) {
        // 使用指纹登录
        mFingerprintIdentify = new FingerprintIdentify(this);
        mFingerprintIdentify.resumeIdentify();
        isFingerLoginMode();
      }
      mLinkUrl = bundle.getString("ad_startup_page_link");
    }
  }

  /**
   * The presenter is subscribed on each onResume and unsubscribed in onDestroy. onCreate runs
   * before onResume, so it exists by then.
   */
  private void initPresenter() {
    mPresenter = DaggerLoginComponent.builder()
        .loginPresenterModule(new LoginPresenterModule(this))
        .build()
        .presenter();
  }

  private void isFingerLoginMode() {
    // Nothing happens unless the app-wide fingerprint-login setting is on.
    if (!MyApplication.getInstance().isFingerLogin()) {
      return;
    }
    // Without a renewed session (initData created no identify) only the password login helps.
    if (mFingerprintIdentify == null) {
      ActivityUtil.gotoActivity(this, LoginPassActivity.class);
      return;
    }
    if (!mFingerprintIdentify.isRegisteredFingerprint()) {
      // 设备尚未注册指纹，提示用户前往系统设置注册
      if (mCommonTipDialog == null) {
        mCommonTipDialog = new CommonTipDialog.Builder()
            .tip(getString(R.string.tip_no_registered_fingerprint))
            .cancelable(true)
            .onLeftListener(null, new CommonTipDialog.OnLeftListener() {
              @Override
              public void onLeftClick(CommonTipDialog dialog) {
                dialog.dismiss();
              }
            })
            .onRightListener(null, new CommonTipDialog.OnRightListener() {
              @Override
              public void onRightClick(CommonTipDialog dialog) {
                // This action opens the system Settings screen, where the user can enroll a
                // fingerprint.
                Intent intent = new Intent("android.settings.SETTINGS");
                startActivity(intent);
                dialog.dismiss();
              }
            })
            .build();
      }
      mCommonTipDialog.show(getSupportFragmentManager(), "dialog");
    } else {
      // 已经注册指纹，可进行指纹识别
      showFingerDialog();
      // Results come back through the listener below. Each outcome either leaves this screen or
      // closes the dialog, except a non-match, which only shows a toast.
      mFingerprintIdentify.startIdentify(5, new BaseFingerprint.IdentifyListener() {
        @Override
        public void onSucceed() {
          // On a match the dialog closes and MainActivity starts, with the link added only when it
          // is non-empty. The overridden finish then also applies the zoom transition.
          dismissFingerDialog();
          showToast(getString(R.string.tip_fingerprint_success));
          Intent intent = new Intent(LoginByFingerprintActivity.this, MainActivity.class);
          if (!TextUtils.isEmpty(mLinkUrl)) {
            intent.putExtra("ad_startup_page_link", mLinkUrl);
          }
          startActivity(intent);
          overridePendingTransition(R.anim.anim_activity_zoom_in, R.anim.anim_activity_zoom_out);
          finish();
        }

        @Override
        public void onNotMatch(int availableTimes) {
          // The remaining count is inserted into the string resource; for example, 3 is passed as
          // "3".
          showToast(String.format(getString(R.string.tip_fingerprint_available_times), String.valueOf(availableTimes)));
        }

        @Override
        public void onFailed(boolean isDeviceLocked) {
          // Both failure paths show the same message, cancel recognition and close the dialog.
          // Closing the dialog also triggers the dismiss listener's cancel.
          showToast(getString(R.string.tip_fingerprint_available_times_max));
          mFingerprintIdentify.cancelIdentify();
          dismissFingerDialog();
        }

        @Override
        public void onStartFailedByDeviceLocked() {
          showToast(getString(R.string.tip_fingerprint_available_times_max));
          mFingerprintIdentify.cancelIdentify();
          dismissFingerDialog();
        }
      });
    }
  }

  /**
   * 显示指纹登录对话框
   */
  private void showFingerDialog() {
    // Built once. The cancel button and a back press both dismiss the dialog, and every dismissal
    // cancels recognition through the listener.
    if (mFingerDialog == null) {
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      View view = LayoutInflater.from(this).inflate(R.layout.dialog_finger, null);
      TextView cancle = view.findViewById(R.id.btn_cancle_finger);
      cancle.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          dismissFingerDialog();
        }
      });
      builder.setView(view);
      builder.setCancelable(true);
      mFingerDialog = builder.create();
      mFingerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialogInterface) {
          // The guard is needed because the recognizer may already have been cleared when the
          // dialog closes.
          if (mFingerprintIdentify != null) {
            mFingerprintIdentify.cancelIdentify();
          }
        }
      });
    }
    mFingerDialog.show();
  }

  /**
   * 显示提示消息
   *
   * @param str 要显示的内容
   */
  private void showToast(String str) {
    Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
  }


  @Override
  public void setVersion(String version) {

  }

  @Override
  public void onLoginSuccess(int registerState) {

  }

  @Override
  public void onLoginFailed(String message) {

  }

  @Override
  public void needLinkAccount(String token) {

  }

  @Override
  public void onGetVerifyCodeSuccess() {

  }

  @Override
  public void onGetVerifyCodeFailed(String message) {

  }

  @Override
  public void registerUserSuccess(int registerState) {

  }

  @Override
  public void registerUserFailed(String message) {

  }

  @Override
  public void verifyMailResponse(boolean onOFF, String info, boolean isRegister) {

  }

  @Override
  public void onNetworkError(String message) {

  }

  @Override
  public void setPassWordSuccess() {

  }

  @Override
  public void setPassWordFailed(String message) {

  }

  @Override
  public void checkVerifyCodeResponse(String verifyCode, boolean isActive) {

  }

  @Override
  protected void onDestroy() {
    // The presenter and dialogs are released before super.onDestroy, so no callback reaches the
    // activity after it is torn down.
    if (mPresenter != null) {
      mPresenter.unsubscribe();
      mPresenter = null;
    }
    if (mCommonTipDialog != null) {
      mCommonTipDialog.onDestroy();
      mCommonTipDialog = null;
    }
    clearFingerprintIdentify();

    super.onDestroy();
  }

  @Override
  protected void onResume() {
    // Subscribes again on every resume, including the first one after onCreate.
    if (mPresenter != null) {
      mPresenter.subscribe();
    }
    super.onResume();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ActivityUtil.setStatusBar(this, R.color.colorWhite, false, false);
    setContentView(R.layout.activity_login_by_fingerprint);
    ButterKnife.bind(this);
    initPresenter();
    initData();
  }

  @OnClick({R.id.txt_login_by_fingerprint, R.id.txt_login_by_account})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.txt_login_by_fingerprint:
        isFingerLoginMode();
        break;
      case R.id.txt_login_by_account:
        // Password login opens on top of this screen, and this screen is not finished.
        ActivityUtil.gotoActivity(this, LoginPassActivity.class);
        overridePendingTransition(R.anim.anim_activity_zoom_in, R.anim.anim_activity_zoom_out);
        break;
    }
  }


  @Override
  public void finish() {
    super.finish();
    // The transition is applied after every finish, including the one after a successful
    // fingerprint match.
    overridePendingTransition(R.anim.anim_activity_zoom_in, R.anim.anim_activity_zoom_out);
  }

}
