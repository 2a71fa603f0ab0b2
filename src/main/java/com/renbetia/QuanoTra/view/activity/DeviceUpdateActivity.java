/*
 * Shows a device's current and latest firmware versions, lets the user start an upgrade and
 * follows its progress. onCreate reads the device id and both version strings from the intent,
 * builds the view, gets a presenter from a Dagger component and asks it for the upgrade status;
 * the presenter answers through the DeviceUpdateContract.View callbacks below. Each status reply
 * picks which panel is visible: the up-to-date tip, the upgrade button or the progress bar. While
 * an upgrade or reboot is reported, a GetUpgradeStatusTask posted on the progress view polls again
 * five seconds later. Leaving the screen stops polling and broadcasts a request for a version
 * refresh.
 */
package com.renbetia.QuanoTra.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.component.DaggerDeviceUpdateComponent;
import com.renbetia.QuanoTra.contract.DeviceUpdateContract;
import com.renbetia.QuanoTra.module.DeviceUpdatePresenterModule;
import com.renbetia.QuanoTra.view.dialog.CommonTipDialog;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;

public class DeviceUpdateActivity extends BaseActivity implements DeviceUpdateContract.View{
    @BindView(R.id.title_dev_update)    RenbeTiaTitle            mTitleDevUpdate;
    @BindView(R.id.textView_current_verison) TextView           mCurrentVersionTextView;
    @BindView(R.id.textView_latest_verison) TextView            mLatestVersionTextView;
    @BindView(R.id.btn_upgrade)         Button                  mUpgradeBtn;
    @BindView(R.id.layout_upgrading)    LinearLayout            mUpgradingLayout;
    @BindView(R.id.view_progress_backgroud) View                mProgressBackgroudView;
    @BindView(R.id.view_progress_foreground) View               mProgressView;
    @BindView(R.id.textView_upgrade_tip) TextView               mUpgradeTipTextView;
    @BindView(R.id.txv_tip) TextView               mTxvTip;

    /**
     * Status codes compared against the upgradeStatus argument of onGetUpgradeStatusSuccess;
     * UNKNOW only marks that no reply has been recorded yet.
     */
    private final int UPGRADE_STATUS_UNKNOW = -1;
    private final int UPGRADE_STATUS_UPGRADING = 0;
    private final int UPGRADE_STATUS_REBOOT = 1;
    private final int UPGRADE_STATUS_SUCCESS = 2;
    private final int UPGRADE_STATUS_FAILED = 3;
    /**
     * Status from the previous reply; it separates a move into SUCCESS (an upgrade just ended)
     * from SUCCESS on the first query, and decides whether a failed query is retried.
     */
    private int     mLastUpgradeStatus = UPGRADE_STATUS_UNKNOW;

    private String                  mDeviceId;
    private String                  mCurrentVersion;
    private String                  mLatestVersion;
    /**
     * Starts as UNKNOW and becomes LATEST_VERSION only in initView, when both version strings are
     * equal; it is read when the first status reply is SUCCESS.
     */
    private VersionStatus           mCurrentVersionStatus = VersionStatus.UNKNOW;

    /**
     * Pending poll posted on mProgressView, or null when none is queued; start and stop use it to
     * keep at most one poll queued.
     */
    private GetUpgradeStatusTask    mGetUpgradeStatusTask;
    /**
     * Pixel width of the progress track, read lazily because a view's width is 0 until layout has
     * measured it.
     */
    private int                     mProgressTotalLength = 0;

    private DeviceUpdateContract.Presenter     mPresenter;

    /**
     * Selects which panel onVersionStatus shows.
     */
    private enum VersionStatus{
        UNKNOW,
        LATEST_VERSION,
        NEED_UPGRADE,
        UPGRADING,
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initData must run before initView, which displays the version strings. initPresenter
        // must run before getUpgradeStatus, which does nothing while mPresenter is null.
        initData();
        initView();
        initPresenter();
        getUpgradeStatus();
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null){
            mPresenter.unsubscribe();
        }

        // Removes any queued poll so it cannot fire on a destroyed activity, then lets the
        // previous screen query the version again.
        stopGetUpgradeStatus();
        sendQueryVersionBroadcast();
        super.onDestroy();
    }

    @OnClick(R.id.btn_upgrade)
    void onClickUpgrade(View v){
        // Asks for confirmation first; only the right button starts the upgrade, and the left one
        // just closes the dialog.
        new CommonTipDialog.Builder()
                .title(getString(R.string.upgrade_tip_title))
                .tip(getString(R.string.upgrade_tip_content))
                .onLeftListener(null, new CommonTipDialog.OnLeftListener() {
                    @Override
                    public void onLeftClick(CommonTipDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .onRightListener(getString(R.string.upgrade_now), new CommonTipDialog.OnRightListener() {
                    @Override
                    public void onRightClick(CommonTipDialog dialog) {
                        dialog.dismiss();
                        upgrade();
                    }
                })
                .build()
                .show(getSupportFragmentManager(), "devUpdateTipDialog");
    }

    /**
     * Used both for the first query and by the poll task; the reply arrives in
     * onGetUpgradeStatusSuccess or onGetUpgradeStatusFailed.
     */
    private void getUpgradeStatus(){
        if (mPresenter != null){
            mPresenter.getUpgradeStatus(mDeviceId);
        }
    }

    private void initData(){
        Bundle bundle = getIntent().getExtras();
        // Without extras the three fields stay null; with extras, a missing key yields an empty
        // string.
        if (bundle != null){
            mDeviceId = bundle.getString("deviceId", "");
            mCurrentVersion = bundle.getString("currentVersion", "");
            mLatestVersion = bundle.getString("latestVersion", "");
        }
    }

    private void initPresenter(){
        mPresenter = DaggerDeviceUpdateComponent.builder()
                .deviceUpdatePresenterModule(new DeviceUpdatePresenterModule(this))
                .build().presenter();
    }

    private void initView(){
        setContentView(R.layout.activity_device_update);
        ButterKnife.bind(this);

        mTitleDevUpdate.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mCurrentVersionTextView.setText(mCurrentVersion);
        mLatestVersionTextView.setText(mLatestVersion);
        // Equal strings mean no upgrade is offered. Otherwise the status stays UNKNOW, so no
        // button shows until a status reply arrives.
        if (mCurrentVersion != null && mCurrentVersion.equals(mLatestVersion)){
            mCurrentVersionStatus = VersionStatus.LATEST_VERSION;
        }
        onVersionStatus(mCurrentVersionStatus);
        // The wait dialog stays up until the first status reply dismisses it.
        onShowDialog(this.getString(R.string.tip_wait));
    }

    private void onVersionStatus(VersionStatus versionStatus){
        // Does nothing if the views are not bound.
        if (mUpgradeBtn == null || mUpgradingLayout == null || mTxvTip == null){
            return;
        }

        // Hides all three panels first, so afterwards exactly one is visible, or none for UNKNOW.
        mTxvTip.setVisibility(View.GONE);
        mUpgradeBtn.setVisibility(View.GONE);
        mUpgradingLayout.setVisibility(View.GONE);
        switch (versionStatus){
            case LATEST_VERSION:
                mTxvTip.setVisibility(View.VISIBLE);
                // Sets both labels to the latest version, so after a finished upgrade the
                // current-version label no longer shows the old one.
                mCurrentVersionTextView.setText(mLatestVersion);
                mLatestVersionTextView.setText(mLatestVersion);
                break;
            case NEED_UPGRADE:
                mUpgradeBtn.setVisibility(View.VISIBLE);
                break;
            case UPGRADING:
                mUpgradingLayout.setVisibility(View.VISIBLE);
                break;
            case UNKNOW:
            default:
                break;
        }
    }

    private void sendQueryVersionBroadcast(){
        //通知上一个界面刷新版本号
        Intent intent = new Intent();
        // A receiver must match this action and read the queryVersion extra to react.
        intent.setAction("com.quanotra.queryDeviceInfo");
        Bundle bundle = new Bundle();
        bundle.putBoolean("queryVersion", true);
        intent.putExtras(bundle);
        this.sendBroadcast(intent);
    }

    private void startGetUpgradeStatus(){
        // Clears any pending poll before posting a new one, so repeated status replies never stack
        // several queued polls.
        stopGetUpgradeStatus();
        if (mProgressView != null && mGetUpgradeStatusTask == null){
            mGetUpgradeStatusTask = new GetUpgradeStatusTask();
            // Runs the poll 5000 ms later on the UI thread through the progress view's handler.
            mProgressView.postDelayed(mGetUpgradeStatusTask, 5 * 1000);
        }
    }

    /**
     * Only removes the queued callback and drops the reference; a query already sent still
     * delivers its reply.
     */
    private void stopGetUpgradeStatus(){
        if (mProgressView != null && mGetUpgradeStatusTask != null) {
            mProgressView.removeCallbacks(mGetUpgradeStatusTask);
            mGetUpgradeStatusTask = null;
        }
    }

    private void upgrade(){
        if (mPresenter != null){
            // The wait dialog covers the request until onUpgradeSuccess or onUpgradeFailed
            // dismisses it.
            onShowDialog(DeviceUpdateActivity.this.getString(R.string.tip_wait));
            mPresenter.upgrade(mDeviceId);
        }
    }

    @Override
    public void onGetUpgradeStatusSuccess(int upgradeStatus, int progress) {
        onDismissDialog();
        // SUCCESS counts as a finished upgrade only if an earlier reply held another known status.
        // For example, UPGRADING then SUCCESS shows the up-to-date panel, while SUCCESS on the
        // very first query falls through to the later branches.
        if (mLastUpgradeStatus != UPGRADE_STATUS_UNKNOW && mLastUpgradeStatus != UPGRADE_STATUS_SUCCESS && upgradeStatus == UPGRADE_STATUS_SUCCESS){
            //显示最新版本状态
            onVersionStatus(VersionStatus.LATEST_VERSION);
            stopGetUpgradeStatus();
        }
        else if (upgradeStatus == UPGRADE_STATUS_UPGRADING){
            onVersionStatus(VersionStatus.UPGRADING);
            if (mProgressView != null){
                // Runs 300 ms later so the track has been laid out and has a width; for example,
                // progress 40 on a 500 px track gives a 200 px bar.
                mProgressView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mProgressTotalLength <= 0){
                            if (mProgressBackgroudView != null){
                                mProgressTotalLength = mProgressBackgroudView.getWidth();
                            }
                        }
                        RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams)mProgressView.getLayoutParams());
                        if (layoutParams != null){
                            // progress is taken as a percentage of the track width, computed in
                            // float and then truncated to whole pixels.
                            layoutParams.width = (int)(progress * 1.0f * mProgressTotalLength / 100);
                            mProgressView.setLayoutParams(layoutParams);
                        }
                    }
                }, 300);
            }
            if (mUpgradeTipTextView != null){
                mUpgradeTipTextView.setText(getString(R.string.upgrading));
            }
            // Keeps polling while the device reports progress.
            startGetUpgradeStatus();
        }
        else if (upgradeStatus == UPGRADE_STATUS_REBOOT){
            // A reboot reuses the progress panel with a full bar and a reboot message, and polling
            // goes on until another state arrives.
            onVersionStatus(VersionStatus.UPGRADING);
            if (mProgressView != null){
                mProgressView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mProgressTotalLength <= 0){
                            if (mProgressBackgroudView != null){
                                mProgressTotalLength = mProgressBackgroudView.getWidth();
                            }
                        }
                        RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams)mProgressView.getLayoutParams());
                        if (layoutParams != null){
                            // Fills the whole track.
                            layoutParams.width = mProgressTotalLength;
                            mProgressView.setLayoutParams(layoutParams);
                        }
                    }
                }, 300);
            }
            if (mUpgradeTipTextView != null){
                mUpgradeTipTextView.setText(getString(R.string.reboot));
            }
            startGetUpgradeStatus();
        }
        else if (upgradeStatus == UPGRADE_STATUS_FAILED || (mLastUpgradeStatus == UPGRADE_STATUS_UNKNOW && upgradeStatus == UPGRADE_STATUS_SUCCESS && mCurrentVersionStatus != VersionStatus.LATEST_VERSION)) {
            onVersionStatus(VersionStatus.NEED_UPGRADE);
            stopGetUpgradeStatus();
        }
        else{
            // Any other case, such as SUCCESS repeated or an unlisted code, just ends polling.
            stopGetUpgradeStatus();
        }
        // Stored only after branching, so the checks above compare against the previous reply.
        mLastUpgradeStatus = upgradeStatus;
    }

    @Override
    public void onGetUpgradeStatusFailed(String message) {
        onDismissDialog();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        // A failed query is retried after the usual delay only once some status has been received;
        // if the first query fails, the screen is left as it is.
        if (mLastUpgradeStatus != UPGRADE_STATUS_UNKNOW){
            startGetUpgradeStatus();
        }
    }

    @Override
    public void onUpgradeSuccess() {
        onDismissDialog();
        // The status query that follows starts the progress flow, and a new wait dialog covers it
        // until the reply dismisses it.
        getUpgradeStatus();
        onShowDialog(this.getString(R.string.tip_wait));
    }

    @Override
    public void onUpgradeFailed(String message) {
        onDismissDialog();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Single-shot poll that drops its own reference after firing, so startGetUpgradeStatus can
     * post a new one.
     */
    private class GetUpgradeStatusTask implements Runnable{
        @Override
        public void run() {
            getUpgradeStatus();
            mGetUpgradeStatusTask = null;
        }
    }
}
