/*
 * Shows the app version and a QR code of the download address, and calls the customer number after
 * a permission check and a confirm dialog. onCreate binds the views, builds the AboutPresenter
 * with this activity as its view, and asks it to encode the address. The presenter answers through
 * createQRcodeResult. A tap on the phone row goes through the presenter's permission request,
 * whose answer in applicationPermissionResult opens the dialog or shows a toast. The presenter is
 * unsubscribed in onDestroy.
 */
package com.renbetia.QuanoTra.view.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.contract.AboutContract;
import com.renbetia.QuanoTra.presenter.AboutPresenter;
import com.renbetia.QuanoTra.util.DeviceUtil;
import com.renbetia.QuanoTra.util.VersionUtil;
import com.renbetia.utils.SafeUtils;
import com.renbetia.QuanoTra.view.dialog.CommonTipDialog;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;

/**
 * About the app: its version, a QR code of the app download link, and the customer service
 * number, which can be called once the phone permission is granted.
 */
public class AboutActivity extends BaseActivity implements AboutContract.View {

    @BindView(R.id.title_about)
    RenbeTiaTitle mTitleAbout;
    @BindView(R.id.txv_about_version)
    TextView mTxvAboutVersion;
    @BindView(R.id.img_about_qrcode)
    ImageView mImgAboutQrcode;

    /**
     * Created in onCreate with this activity as its view. The click handler and onDestroy go
     * through it, and its answers come back via applicationPermissionResult and
     * createQRcodeResult.
     */
    private AboutContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        // Must come after ButterKnife.bind and before initView, which needs both the bound views
        // and the presenter.
        mPresenter = new AboutPresenter(this);
        initView();
    }

    private void initView() {
        mTitleAbout.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The test build shows "beta" and the version code, as on the login screen.
        MyApplication myApplication = MyApplication.getInstance();
        if (!myApplication.isTestMode()) {
            mTxvAboutVersion.setText("v " + VersionUtil.getAppVersionName(this, 1));
        } else {
            mTxvAboutVersion.setText("beta " + VersionUtil.getAppVersionName(this, 2));
        }

        // The same download link the image share uses: the server's one when it gave one.
        String appDownloadUrl = "http://cloud-download.example/app";
        // getBaseUrls is checked for null before it is read. A null holder or an empty address
        // keeps the built-in one.
        if (myApplication.getBaseUrls() != null && !TextUtils.isEmpty(myApplication.getBaseUrls().getAppDownloadUrl())) {
            appDownloadUrl = myApplication.getBaseUrls().getAppDownloadUrl();
        }
        // The image edge is 160 dp turned into pixels for this screen; the bitmap arrives later in
        // createQRcodeResult.
        mPresenter.createQRcode(appDownloadUrl, DeviceUtil.dip2px(160));
    }

    @Override
    protected void onDestroy() {
        // mPresenter stays null if onCreate failed before creating it.
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
        super.onDestroy();
    }

    @OnClick(R.id.rl_about_telephone)
    void onClickTelephone(View view) {
        // clickIsSafe drops a tap that comes too soon after the one before, so a double tap asks
        // for the permission only once.
        if (SafeUtils.clickIsSafe()) {
            // The answer comes back through applicationPermissionResult, not here.
            mPresenter.applicationPermission(this);
        }
    }

    private void showCallPhone() {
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
                        // The permission may have been taken back while the dialog was open.
                        if (ContextCompat.checkSelfPermission(AboutActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        // ACTION_CALL dials at once, and Android refuses it without CALL_PHONE;
                        // hence the check just above.
                        startActivity(new Intent(Intent.ACTION_CALL,
                                Uri.parse("tel:" + getResources().getString(R.string.cusmer_tele))));
                    }
                })
                .build()
                .show(getSupportFragmentManager(), "callTipDialog");
    }

    @Override
    public void applicationPermissionResult(boolean granted) {
        // A grant only opens the confirm dialog; the call itself is placed from the dialog's right
        // button.
        if (granted) {
            showCallPhone();
        } else {
            Toast.makeText(this, getString(R.string.about_call_permission_denied), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void createQRcodeResult(Bitmap bitmap) {
        // A failed encode reports null, which leaves the image as it was.
        if (bitmap != null && mImgAboutQrcode != null) {
            mImgAboutQrcode.setImageBitmap(bitmap);
        }
    }
}
