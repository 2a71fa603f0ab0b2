package com.renbetia.QuanoTra.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * 控件自动隐藏：显示一段时间后自动隐藏，点击切换显示/隐藏
 */
public class AutoDismissUtil {

    private Activity mActivity;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mDismissRunnable;
    private int mDelayMillis;

    public AutoDismissUtil(Activity activity) {
        mActivity = activity;
    }

    /**
     * 显示 view，delayMillis 毫秒后自动隐藏
     */
    public void autoDismiss(final View view, int delayMillis) {
        mDelayMillis = delayMillis;
        cancel();
        view.setVisibility(View.VISIBLE);
        mDismissRunnable = new Runnable() {
            @Override
            public void run() {
                mDismissRunnable = null;
                if (!mActivity.isFinishing()) {
                    view.setVisibility(View.GONE);
                }
            }
        };
        mHandler.postDelayed(mDismissRunnable, delayMillis);
    }

    /**
     * 点击切换：显示中则立即隐藏，隐藏中则重新显示并按上次的时长自动隐藏
     */
    public void clickDismiss(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            cancel();
            view.setVisibility(View.GONE);
        } else {
            autoDismiss(view, mDelayMillis);
        }
    }

    private void cancel() {
        if (mDismissRunnable != null) {
            mHandler.removeCallbacks(mDismissRunnable);
            mDismissRunnable = null;
        }
    }
}
