/*
 * Contract for a capture screen that, given a device code, asks whether that device can be added
 * and whether it is online, and also requests permissions. queryCanAdd and getStatus each have a
 * failure callback with a message and a separate result callback, while the permission request
 * reports only a granted flag.
 */
package com.renbetia.QuanoTra.contract;

import android.app.Activity;

import com.renbetia.QuanoTra.bean.Owner;
import com.renbetia.QuanoTra.presenter.BasePresenter;
import com.renbetia.QuanoTra.view.BaseView;

public interface CaptureContract {
    interface View extends BaseView<Presenter> {
        //查询能否添加设备失败
        void onQueryCanAddFailed(String message);
        //申请权限的结果
        void applicationPermissionResult(boolean granted);

        /**
         * 查询能否添加设备结果返回
         *
         * @param canAdd 能否添加
         * @param code   添加码
         * @param owner  设备所有者
         */
        void onQueryCanAdd(boolean canAdd, int code, Owner owner);

        //查询在线失败
        void onGetStatusFailed(String message);

        //查询在线结果返回
        void onGetStatus(boolean online);
    }

    interface Presenter extends BasePresenter {
        //申请权限
        void applicationPermission(Activity activity);

        //查询能否添加设备
        void queryCanAdd(String deviceCode);

        //查询在线
        void getStatus(String deviceCode);
    }
}
