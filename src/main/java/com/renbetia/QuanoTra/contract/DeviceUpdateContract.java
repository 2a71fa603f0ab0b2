/*
 * Contract for firmware upgrades: upgrade sends the command, and progress is read either once
 * through getUpgradeStatus or repeatedly between startGetUpgradeStatus and stopGetUpgradeStatus,
 * each read reaching the view as progress and state.
 */
package com.renbetia.QuanoTra.contract;

import com.renbetia.QuanoTra.presenter.BasePresenter;
import com.renbetia.QuanoTra.view.BaseView;

public interface DeviceUpdateContract {
    interface View extends BaseView<Presenter> {
        void onUpgradeSuccess();  //固件更新指令发送成功
        void onUpgradeFailed(String msg);  //固件更新指令发送失败
        void onGetUpgradeStatusSuccess(int progress, int state);  //固件更新进度获取
        void onGetUpgradeStatusFailed(String msg);
    }

    interface Presenter extends BasePresenter {
        void upgrade(String devCode);   //发送固件更新指令
        /**
         * Returns a boolean, unlike the single-read method.
         */
        boolean startGetUpgradeStatus(String devCode);  //启动轮询固件更新进度
        void getUpgradeStatus(String devCode);  //获取单次固件更新进度
        void stopGetUpgradeStatus();   //停止轮询固件更新进度

    }
}
