/*
 * Shows a full-screen dialog with a rotating image while a sensibility switch is turned on or off,
 * then reports success and closes itself. onStartAnimation shows the dialog, sets the on or off
 * picture and text, starts the rotation and schedules a runnable on mHandler. After 3000 ms that
 * runnable stops the rotation, shows the success text and schedules a dismiss 500 ms later. The
 * close button cancels the pending runnable and the rotation and dismisses at once.
 */
package com.renbetia.QuanoTra.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renbetia.QuanoTra.R;

public class OneKeySensibilityAnimDialog extends Dialog {
    @BindView(R.id.img_rotate)
    ImageView mImgRotate;
    @BindView(R.id.txv_sensibility_tip)
    TextView mTxvSensibilityTip;
    @BindView(R.id.img_dialog_close)
    ImageView mImgDialogClose;
    @BindView(R.id.img_sensibility_bg)
    ImageView mImgSensibilityBg;

    /**
     * onStartAnimation compares only with ON, so any other value takes the OFF branch.
     */
    public static final int ON = 1;
    public static final int OFF = 0;

    private Animation mAnimation;
    private Handler mHandler;
    private Runnable mRunnable;
    private Context mContext;
    private Handler mDismissHandler;

    public OneKeySensibilityAnimDialog(Context context) {
        super(context, R.style.full_screen_AlertDialog_style);
        mContext = context;
    }

    /**
     * Runs on the first show(), so the views, the animation and both handlers exist only from then
     * on.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_one_key_sensibility_anim);
        ButterKnife.bind(this);

        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        mAnimation = AnimationUtils.loadAnimation(mContext, R.anim.anim_rotate);
        mHandler = new Handler();
        mDismissHandler = new Handler();
    }

    /**
     * 开始动画
     * @param state ON 或 OFF
     */
    public void onStartAnimation(final int state) {
        // show() must come first, because on the first call it runs onCreate, which binds the
        // views used just below.
        this.show();
        if (state == ON) {
            mImgSensibilityBg.setImageResource(R.drawable.group_no_selected_on);
            mTxvSensibilityTip.setText(R.string.tip_sensibility_on);
        } else {
            mImgSensibilityBg.setImageResource(R.drawable.group_no_selected_off);
            mTxvSensibilityTip.setText(R.string.tip_sensibility_off);
        }

        mImgRotate.startAnimation(mAnimation);
        mRunnable = new Runnable() {
            @Override
            public void run() {
                mAnimation.cancel();
                mAnimation.setRepeatMode(Animation.RESTART);
                mImgRotate.clearAnimation();

                mTxvSensibilityTip.setText((state == ON ? R.string.tip_sensibility_on_success : R.string.tip_sensibility_off_success));

                // 延迟一段时间后关闭Dialog
                mDismissHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Skips dismiss when the close button already closed the dialog during the
                        // 500 ms wait.
                        if (isShowing()) {
                            dismiss();
                        }
                    }
                }, 500);
            }
        };
        mHandler.postDelayed(mRunnable, 3000);
    }

    @OnClick(R.id.img_dialog_close)
    public void onViewClicked() {
        // Removing the runnable keeps the delayed success step from running after the dialog is
        // closed by hand.
        mHandler.removeCallbacks(mRunnable);

        if (mAnimation != null) {
            mAnimation.cancel();
            mAnimation.setRepeatMode(Animation.RESTART);
            mImgRotate.clearAnimation();
        }

        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);

        // Only the references are dropped. When this is called before the first show(), onCreate
        // still assigns fresh handlers.
        if (mHandler != null) {
            mHandler = null;
        }

        if (mDismissHandler != null) {
            mDismissHandler = null;
        }
    }
}
