/*
 * Shows whether fingerprint login is on, switches it when its row is tapped, and opens the
 * operation log from a second row. The on/off state lives in the MyApplication instance, and the
 * image is redrawn from it after every change instead of being tracked here.
 */
package com.renbetia.QuanoTra.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.fingerprintidentify.FingerprintIdentify;
import com.renbetia.QuanoTra.util.ActivityUtil;
import com.renbetia.utils.SafeUtils;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;

/**
 * App settings: fingerprint login for this account, and the operation log.
 */
public class SettingsActivity extends BaseActivity {

    @BindView(R.id.title_settings)
    RenbeTiaTitle mTitleSettings;
    @BindView(R.id.img_finger_login)
    ImageView mImgFingerLogin;

    /**
     * The application-wide instance that stores the fingerprint login flag; the image on this
     * screen only mirrors it.
     */
    private MyApplication mMyApplication = MyApplication.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTitleSettings.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        showFingerLogin();
    }

    private void showFingerLogin() {
        // Picks the on or off drawable from the stored flag, read fresh on each call.
        mImgFingerLogin.setImageResource(mMyApplication.isFingerLogin() ? R.drawable.on : R.drawable.off);
    }

    /**
     * Fingerprint login can only be turned on when the phone has a fingerprint registered.
     */
    @OnClick(R.id.rl_finger_login)
    void onClickFingerLogin(View view) {
        // Taps that SafeUtils.clickIsSafe() rejects are dropped before anything changes.
        if (!SafeUtils.clickIsSafe()) {
            return;
        }
        // Example: the flag is off, so fingerLogin becomes true and the phone is checked; with no
        // fingerprint the toast shows and the flag stays off. Turning it off needs no check.
        boolean fingerLogin = !mMyApplication.isFingerLogin();
        if (fingerLogin && !new FingerprintIdentify(this).isRegisteredFingerprint()) {
            Toast.makeText(this, getString(R.string.tip_no_registered_fingerprint), Toast.LENGTH_SHORT).show();
            return;
        }
        // The flag is stored first and the image is then redrawn from it, so the two cannot
        // disagree.
        mMyApplication.setFingerLogin(fingerLogin);
        showFingerLogin();
    }

    @OnClick(R.id.rl_operation_log)
    void onClickOperationLog(View view) {
        // Same click guard as the fingerprint row, applied before opening the log.
        if (!SafeUtils.clickIsSafe()) {
            return;
        }
        ActivityUtil.gotoActivity(this, OperationLogActivity.class);
        overridePendingTransition(R.anim.anim_activity_push_right_in, R.anim.anim_activity_push_left_out);
    }
}
