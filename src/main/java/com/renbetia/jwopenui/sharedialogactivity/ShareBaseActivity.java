/*
 * Click handling shared by both share screens. A debounced tap on a share button is mapped to a
 * ShareType and passed to the single static listener, then the screen closes; cancel only closes
 * it.
 */
package com.renbetia.jwopenui.sharedialogactivity;

import android.app.Activity;
import android.view.View;

import com.renbetia.jwopenui.R;
import com.renbetia.jwopenui.util.SafeClickUtil;

public abstract class ShareBaseActivity extends Activity
        implements View.OnClickListener {
    /**
     * Because it is static, it outlives each screen and is replaced only by the next
     * setOnShareListener call.
     */
    private static OnShareListener mOnShareListener;

    public static void setOnShareListener(OnShareListener onShareListener) {
        mOnShareListener = onShareListener;
    }

    @Override
    public void onClick(View v) {
        if (!SafeClickUtil.clickIsSafe()) {
            return;
        }
        OnShareListener.ShareType shareType = null;
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            finish();
        } else if (id == R.id.btn_share_wechat) {
            shareType = OnShareListener.ShareType.WECHAT;
        } else if (id == R.id.btn_share_moments) {
            shareType = OnShareListener.ShareType.MOMENTS;
        } else if (id == R.id.btn_share_qq) {
            shareType = OnShareListener.ShareType.QQ;
        }
        // Only WECHAT, MOMENTS and QQ come from here; with no listener set, the screen still
        // closes.
        if (shareType != null && mOnShareListener != null) {
            mOnShareListener.onShare(shareType);
        }
        finish();
    }
}
