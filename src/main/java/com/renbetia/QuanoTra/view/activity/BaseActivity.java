/*
 * Common base for the app's screens. It registers each activity with ActivityManager from onCreate
 * to onDestroy, sets the status bar colour and wraps a shared progress dialog. While resumed it
 * listens to NetChangedReceiver and ReloginReceiver. Losing the network shows a small cancellable
 * error dialog, which is dismissed when the network returns. A relogin event clears the user,
 * opens the password login screen and calls finishAll on ActivityManager.
 */
package com.renbetia.QuanoTra.view.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.common.ActivityManager;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.receiver.NetChangedReceiver;
import com.renbetia.QuanoTra.receiver.ReloginReceiver;
import com.renbetia.QuanoTra.util.ActivityUtil;
import com.renbetia.QuanoTra.util.DeviceUtil;
import com.renbetia.QuanoTra.util.DialogUtil;

public class BaseActivity extends AppCompatActivity implements NetChangedReceiver.OnNetChangedListener,
        ReloginReceiver.OnReloginListener {
    /**
     * Non-null only while the network-error dialog is showing; the dismiss listener resets it so a
     * later outage can show a new dialog.
     */
    private Dialog mNetErrorDialog;

    @Override
    public void finish() {
        super.finish();
        // Every finish plays the closing animation; finishWithNoAnim calls super.finish directly
        // to skip it.
        overridePendingTransition(R.anim.anim_activity_push_left_in, R.anim.anim_activity_push_right_out);
    }

    public void finishWithNoAnim() {
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        ActivityUtil.setStatusBar(this, R.color.colorBlue, true, true);
    }

    @Override
    protected void onDestroy() {
        ActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * 撤销显示进度条弹框
     */
    public void onDismissDialog() {
        DialogUtil.dismissProgressDialog();
    }

    @Override
    public void onNetChanged(boolean isNet) {
        if (isNet) {
            if (mNetErrorDialog != null) {
                mNetErrorDialog.dismiss();
                mNetErrorDialog = null;
            }
        } else {
            if (mNetErrorDialog == null) {
                mNetErrorDialog = new Dialog(this, R.style.Theme_AppCompat_Light_Dialog);
                mNetErrorDialog.setCancelable(true);
                mNetErrorDialog.setContentView(R.layout.dialog_new_failed);
                mNetErrorDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        mNetErrorDialog = null;
                    }
                });
                // The size is applied after show, as 160 by 100 dp converted to pixels through
                // DeviceUtil.dip2px.
                mNetErrorDialog.show();
                WindowManager.LayoutParams params = mNetErrorDialog.getWindow().getAttributes();
                params.width = DeviceUtil.dip2px(160);
                params.height = DeviceUtil.dip2px(100);
                mNetErrorDialog.onWindowAttributesChanged(params);
            }
        }
    }

    @Override
    protected void onPause() {
        // Listeners are removed in onPause and added again in onResume, so only the foreground
        // activity reacts to network and relogin events.
        ReloginReceiver.removeOnReloginListener(this);
        NetChangedReceiver.removeOnNetChangedListener(this);
        super.onPause();
    }

    @Override
    public void onRelogin() {
        MyApplication.getInstance().clearUser();
        MyApplication.getInstance().unbindAccount();
        Toast.makeText(this, getString(R.string.tip_login_expired), Toast.LENGTH_SHORT).show();

        // The login screen is started before finishAll runs, so the app still has a screen open
        // after the tracked activities are finished.
        ActivityUtil.gotoActivity(this, LoginPassActivity.class);
        overridePendingTransition(R.anim.anim_activity_push_bottom_in, R.anim.anim_activity_stay);

        ActivityManager.getInstance().finishAll();
    }

    @Override
    protected void onResume() {
        super.onResume();
        NetChangedReceiver.addOnNetChangedListener(this);
        ReloginReceiver.addOnReloginListener(this);
    }

    /**
     * 显示进度条弹框
     */
    public void onShowDialog(String msg) {
        // Pairs with onDismissDialog; both go through DialogUtil's single progress dialog.
        DialogUtil.showProgressDialog(this, msg);
    }
}
