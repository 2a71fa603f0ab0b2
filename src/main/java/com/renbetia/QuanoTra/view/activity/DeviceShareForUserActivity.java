/*
 * Shows and edits what one device is shared with one user. initView reads the recipient, device
 * and user name from the intent and asks the presenter for the current FeatureShare. The
 * presenter's reply fills the permissions, time-window and duration rows. Tapping a row opens an
 * editor screen and passes it the current FeatureShare as a sticky EventBus PostData. The editor
 * answers with a sticky PostData under a matching set_ name, which getSetData uses to replace
 * mFeatureShare and redraw one row. Cancel sharing asks for confirmation, then calls the presenter
 * to delete the share and finishes with result 4 on success.
 */
package com.renbetia.QuanoTra.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.PostData;
import com.renbetia.QuanoTra.bean.SharedUserInfo;
import com.renbetia.QuanoTra.component.DaggerDeviceShareComponent;
import com.renbetia.QuanoTra.contract.DeviceShareContract;
import com.renbetia.QuanoTra.module.DeviceSharePresenterModule;
import com.renbetia.utils.SafeUtils;
import com.renbetia.QuanoTra.view.dialog.CommonTipDialog;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;
import com.quanotra.openapi.bean.FeatureShare;
import com.tbruyelle.rxpermissions2.Permission;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

/**
 * 功能描述：对分享给人设置
 */
public class DeviceShareForUserActivity extends BaseActivity implements DeviceShareContract.View {
    private static final String TAG = DeviceShareForUserActivity.class.getSimpleName();
    @BindView(R.id.title_dev_share)
    RenbeTiaTitle mTitleDevShare;
    @BindView(R.id.device_share_premissions)
    TextView mDeviceSharePremissions;
    @BindView(R.id.device_share_time)
    TextView mDeviceShareTime;
    @BindView(R.id.device_share_date)
    TextView mDeviceShareDate;
    /**
     * Current share settings. It stays null until getPersonalShareResponse succeeds or an editor
     * posts a replacement, and the set*Text methods read it directly, so they must run only after
     * one of these.
     */
    private FeatureShare mFeatureShare;
    private DeviceShareContract.Presenter mPresenter;
    private String mUserName;

    /**
     * Recipient and device ids from the intent extras. They are passed to the presenter and
     * forwarded to every editor screen.
     */
    private String mToUserId;
    private String mDeviceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_share_for_user);
        // Views must be bound before register, because registering delivers any pending sticky
        // PostData at once and getSetData writes to these TextViews.
        ButterKnife.bind(this);
        // Registers this screen for the @Subscribe handlers below; onDestroy unregisters it, so both must
        // stay paired.
        EventBus.getDefault().register(this);
        // The presenter must exist before initView, which calls getPersonalShare on it.
        initPresenter();
        initView();
    }

    private void initPresenter() {
        mPresenter = DaggerDeviceShareComponent.builder()
                .deviceSharePresenterModule(new DeviceSharePresenterModule(this))
                .build().presenter();
    }


    private void initView() {
        mTitleDevShare.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // These extra keys must match the ones written in newIntent.
        mToUserId = getIntent().getStringExtra("toUserId");
        mDeviceId = getIntent().getStringExtra("deviceId");
        mUserName = getIntent().getStringExtra("userName");
        // The wait dialog stays up until getPersonalShareResponse dismisses it, on success or
        // failure.
        onShowDialog(getString(R.string.tip_wait));
        mPresenter.getPersonalShare(mToUserId, mDeviceId);
    }

    /**
     * Builds the launching intent. Its three extra keys must stay in step with the reads in
     * initView.
     */
    public static Intent newIntent(Context packageContext, String toUserId, String deviceId, String userName) {
        Intent intent = new Intent(packageContext, DeviceShareForUserActivity.class);
        intent.putExtra("toUserId", toUserId);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("userName", userName);
        return intent;
    }

    /**
     * Maps the share's time limit to a label. 1, 3 and 7 get their own strings, and any other
     * value, such as 0 or 30, shows the all-day string.
     */
    private void setShareDateText() {
        String dateText = null;
        switch (mFeatureShare.getTimeLimit()) {
            case 1:
                dateText = getString(R.string.share_date_oneday);
                break;
            case 3:
                dateText = getString(R.string.share_date_threeday);
                break;
            case 7:
                dateText = getString(R.string.share_date_sevenday);
                break;
            default:
                dateText = getString(R.string.share_date_allday);
                break;
        }
        mDeviceShareDate.setText(dateText);
    }

    /**
     * Joins the names of enabled features with the enumeration comma 、 between names, where a flag
     * counts as on only when it equals 1. For example, rtv 1, hp 1, alarm 1 and the rest 0 gives
     * the preview, playback and alarm strings joined as preview、playback、alarm.
     */
    private void setSharePremissionText() {
        StringBuffer stringBuffer = new StringBuffer();
        if (mFeatureShare.getRtv() == 1) {
            stringBuffer.append(getString(R.string.preview));
        }
        if (mFeatureShare.getVolice() == 1) {
            stringBuffer.append("、");
            stringBuffer.append(getString(R.string.audio));
        }
        if (mFeatureShare.getHp() == 1) {
            stringBuffer.append("、");
            stringBuffer.append(getString(R.string.playback));
        }
        if (mFeatureShare.getAlarm() == 1) {
            stringBuffer.append("、");
            stringBuffer.append(getString(R.string.alarm));
        }
        if (mFeatureShare.getTalk() == 1) {
            stringBuffer.append("、");
            stringBuffer.append(getString(R.string.intercom));
        }
        if (mFeatureShare.getPtz() == 1) {
            stringBuffer.append("、");
            stringBuffer.append(getString(R.string.ptz));
        }
        mDeviceSharePremissions.setText(stringBuffer);
    }

    /**
     * Shows the stored start and end text joined by a tilde, exactly as the bean returns them.
     */
    private void setShareTimeText() {
        mDeviceShareTime.setText(mFeatureShare.getStartTime() + "~" + mFeatureShare.getEndTime());
    }

    @OnClick({R.id.ll_device_share_premissions, R.id.ll_device_share_time, R.id.ll_device_share_date, R.id.txt_cancel_sharing})
    public void onViewClicked(View view) {
        Intent intent;
        // Each editor gets the same extras. The key deviceID, with capitals, is what
        // DeviceSharePremissionActivity reads back, and type true puts that editor in per-user
        // mode.
        Bundle bundle = new Bundle();
        bundle.putString("deviceID", mDeviceId);
        bundle.putString("toUserId", mToUserId);
        bundle.putBoolean("type",true);

        switch (view.getId()) {
            case R.id.ll_device_share_premissions:
                if (SafeUtils.clickIsSafe()) {
                    intent = new Intent(this, DeviceSharePremissionActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent, bundle);
                    // This is posted after startActivity, yet the editor still sees it because it
                    // picks up sticky events when it registers. DeviceSharePremissionActivity
                    // checks for this exact name in getData.
                    EventBus.getDefault().postSticky(new PostData("send_set_share_permission_for_user",mFeatureShare));
                    overridePendingTransition(R.anim.anim_activity_push_right_in, R.anim.anim_activity_push_left_out);
                }
                break;
            case R.id.ll_device_share_time:
                if (SafeUtils.clickIsSafe()) {
                    intent = new Intent(this, DeviceShareTimeActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent, bundle);
                    // The time and date editors receive the current share the same way, each under
                    // its own send_ name.
                    EventBus.getDefault().postSticky(new PostData("send_share_time_for_user",mFeatureShare));
                    overridePendingTransition(R.anim.anim_activity_push_right_in, R.anim.anim_activity_push_left_out);
                }
                break;
            case R.id.ll_device_share_date:
                if (SafeUtils.clickIsSafe()) {
                    intent = new Intent(this, DeviceShareDateActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent, bundle);
                    EventBus.getDefault().postSticky(new PostData("send_share_date_for_user",mFeatureShare));
                    overridePendingTransition(R.anim.anim_activity_push_right_in, R.anim.anim_activity_push_left_out);
                }
                break;
            case R.id.txt_cancel_sharing:
                // This only asks the user; deletion happens in the dialog's right-button listener.
                showTip();
                break;
            default:
                break;
        }
    }

    /**
     * The confirmation text names the user through the format string. The left button just closes
     * the dialog. The right button shows the wait dialog and asks the presenter to delete this
     * device's share for mToUserId, and the outcome arrives in deleteShareDeviceSuccess or
     * deleteShareDeviceFaild.
     */
    private void showTip() {
        new CommonTipDialog.Builder()
                .tip(String.format(getString(R.string.tip_sure_cancel_share), mUserName))
                .onLeftListener(null, new CommonTipDialog.OnLeftListener() {
                    @Override
                    public void onLeftClick(CommonTipDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .onRightListener(null, new CommonTipDialog.OnRightListener() {
                    @Override
                    public void onRightClick(CommonTipDialog dialog) {
                        onShowDialog(getString(R.string.tip_wait));
                        mPresenter.deleteShareDevice(mDeviceId, mToUserId);
                        dialog.dismiss();
                    }
                })
                .build().show(getSupportFragmentManager(), "dialog");
    }

    /**
     * Receives the editors' results. Because the subscription is sticky, an event posted while
     * this screen is not registered is still delivered when it registers. Each known name replaces
     * the whole FeatureShare but redraws only its own row, and other names are ignored.
     */
    @Subscribe(sticky = true)
    public void getSetData(PostData postData){
        if (postData.getName().equals("set_share_permission_for_user")){
            mFeatureShare = (FeatureShare) postData.getObject();
            setSharePremissionText();
        }else if(postData.getName().equals("set_share_time_for_user")){
            mFeatureShare = (FeatureShare) postData.getObject();
            setShareTimeText();
        }else if (postData.getName().equals("set_share_date_for_user")){
            mFeatureShare = (FeatureShare) postData.getObject();
            setShareDateText();
        }
    }

    @Override
    public void deleteShareDeviceFaild(String msg, String code) {
        onDismissDialog();
        // Shows the code before the message, so code 500 with msg busy appears as 500:busy.
        Toast.makeText(this, code + ":" + msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void deleteShareDeviceSuccess(String msg) {
        onDismissDialog();
        // Finishes with result code 4, unlike a back press, which leaves the default result.
        setResult(4);
        finish();
    }

    /**
     * The contract callbacks from here down to applicationPermissionResult are left empty because
     * this screen does not use them.
     */
    @Override
    public void shareDeviceSuccess() {

    }

    @Override
    public void getShareUserListFaild(String mMsg) {

    }

    @Override
    public void getShareUserListSuccess(List<SharedUserInfo> result) {

    }

    @Override
    public void getPersonalShareResponse(boolean isOk, String msg, FeatureShare featureShare) {
        // This replies to the request made in initView. On success all three rows are drawn from
        // the returned share; on failure only the message is shown and the rows keep their layout
        // text.
        onDismissDialog();
        if (isOk) {
            mFeatureShare = featureShare;
            setSharePremissionText();
            setShareTimeText();
            setShareDateText();
        } else {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setUPRemarksResponse(boolean isOk, String msg) {

    }

    @Override
    public void shareDeviceFaild(String msg) {

    }

    @Override
    public void applicationPermissionResult(Permission result) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears every sticky event on the bus, not only this screen's, so a leftover send_ or
        // set_ event cannot reach a later screen when it registers.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPresenter != null) {
            // The presenter holds its subscriptions only between onResume and onPause, and
            // onResume subscribes it again.
            mPresenter.unsubscribe();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.subscribe();
        }
    }
}
