/*
 * Changes a device's location and sets an int subscribe value, each keyed by deviceSingle, and
 * returns a success flag with a message per request.
 */
package com.renbetia.QuanoTra.contract;

import com.renbetia.QuanoTra.presenter.BasePresenter;

public interface SmokeSettingContract {
    interface View {
        // 修改地址返回
        void changeAddressResponse(boolean isSuccess, String respMsg);

        // 设置推送返回
        void setAlarmSubscribeResponse(boolean isSuccess, String respMsg);
    }

    interface Presenter extends BasePresenter {
        // 修改地址
        void changeAddress(String deviceSingle, String newLocation);

        // 设置推送
        void setAlarmSubscribe(String deviceSingle, int subscribe);
    }
}
