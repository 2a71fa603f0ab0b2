package com.renbetia.QuanoTra.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 进度条弹框，同一时间只显示一个
 */
public class DialogUtil {

    private static ProgressDialog mProgressDialog;

    /**
     * 显示进度条弹框
     */
    public static void showProgressDialog(Context context, String msg) {
        dismissProgressDialog();
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setMessage(msg);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
    }

    /**
     * 撤销进度条弹框
     */
    public static void dismissProgressDialog() {
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            mProgressDialog = null;
        }
    }
}
