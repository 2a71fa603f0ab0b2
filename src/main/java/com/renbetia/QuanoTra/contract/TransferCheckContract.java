/*
 * Validates a transfer using a mobile number and mail, reporting success or a failure message to
 * the View.
 */
package com.renbetia.QuanoTra.contract;

import com.renbetia.QuanoTra.presenter.BasePresenter;

public interface TransferCheckContract {
    interface View {
        // 转移设备校验成功回调
        void onTransferCheckSuccess();

        // 转移设备校验失败回调
        void onTransferCheckFailed(String msg);
    }

    interface Presenter extends BasePresenter {
        // 转移设备校验
        void transferCheck(String mobile, String mail);
    }
}
