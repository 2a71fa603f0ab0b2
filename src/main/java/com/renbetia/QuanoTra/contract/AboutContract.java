/*
 * Contract for a screen that asks for runtime permissions and turns text into a QR code bitmap of
 * a given size, each request answered by one view callback.
 */
package com.renbetia.QuanoTra.contract;

import android.app.Activity;
import android.graphics.Bitmap;

import com.renbetia.QuanoTra.presenter.BasePresenter;

public interface AboutContract {
    interface View {
        //申请权限的结果
        void applicationPermissionResult(boolean granted);
        //返回二维码
        void createQRcodeResult(Bitmap bitmap);
    }

    interface Presenter extends BasePresenter {
        //申请权限
        void applicationPermission(Activity activity);
        //生成二维码
        void createQRcode(String content, int size);
    }
}
