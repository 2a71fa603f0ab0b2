/*
 * Transfers a device, identified by deviceId, using a mobile number, mail and checkCode, and
 * reports success or a failure message; its View extends BaseView.
 */
package com.renbetia.QuanoTra.contract;

import com.renbetia.QuanoTra.presenter.BasePresenter;
import com.renbetia.QuanoTra.view.BaseView;

public interface TransferDeviceContract {
    interface View extends BaseView<Presenter> {
        // 转移设备成功回调
        void onTransferDeviceSuccess();

        // 转移设备失败回调
        void onTransferDeviceFailed(String msg);
    }

    interface Presenter extends BasePresenter {
        // 转移设备
        void transferDevice(String mobile, String mail, String deviceId, String checkCode);
    }
}
