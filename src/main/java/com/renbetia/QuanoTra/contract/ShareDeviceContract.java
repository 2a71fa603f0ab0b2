/*
 * Four view–presenter pairs for device sharing: devices shared from others to the user, devices
 * shared to others, a Police list, and the users a device is shared with. Each list fetch reports
 * a typed list on success or a description on failure. SharedUserListView, unlike the other three
 * views, does not extend BaseView, and its presenter also adds and deletes shares and requests
 * permissions.
 */
package com.renbetia.QuanoTra.contract;

import android.app.Activity;

import com.tbruyelle.rxpermissions2.Permission;

import com.renbetia.QuanoTra.bean.SharedDeviceFrom;
import com.renbetia.QuanoTra.bean.SharedDevicePolice;
import com.renbetia.QuanoTra.bean.SharedDeviceTo;
import com.renbetia.QuanoTra.bean.SharedUserInfo;
import com.renbetia.QuanoTra.presenter.BasePresenter;
import com.renbetia.QuanoTra.view.BaseView;

import java.util.List;

public interface ShareDeviceContract {

    /**
     * Also receives the outcome of deleteShareDeviceFrom.
     */
    interface ShareDeviceFromView extends BaseView<ShareDeviceFromPresenter> {
        //获得分享设备列表回调，包括设备名称等详细信息
        void onGetShareDeviceListFromSuccess(List<SharedDeviceFrom> sharedDeviceToGroups);
        void onGetShareDeviceListFromFailed(String desc);
        //删除分享设备给当前用户回调
        void onDeleteShareDeviceFromSuccess();
        /**
         * Delete callbacks carry no identifier, so only one delete at a time can be told apart.
         */
        void onDeleteShareDeviceFromFailed(String desc);
    }

    /**
     * deleteShareDeviceFrom takes an invokeName rather than a device id.
     */
    interface ShareDeviceFromPresenter extends BasePresenter {

        //获得分享设备列表
        void getShareDeviceListFrom();

        //删除分享设备给当前用户
        void deleteShareDeviceFrom(String invokeName);


    }

    /**
     * The list parameter is named sharedDeviceToGroups in each of these success callbacks.
     */
    interface ShareDeviceToView extends BaseView<ShareDeviceToPresenter> {
        //获得分享设备列表回调，包括设备名称等详细信息
        void onGetShareDeviceListToSuccess(List<SharedDeviceTo> sharedDeviceToGroups);
        void onGetShareDeviceListToFailed(String desc);

    }

    interface ShareDeviceToPresenter extends BasePresenter {

        //获得分享设备列表
        void getShareDeviceListTo();

    }

    interface ShareDevicePoliceView extends BaseView<ShareDevicePolicePresenter> {
        //获得分享设备列表回调，包括设备名称等详细信息
        void onGetShareDeviceListPoliceSuccess(List<SharedDevicePolice> sharedDeviceToGroups);
        void onGetShareDeviceListPoliceFailed(String desc);

    }

    /**
     * Like the other list presenters, it takes no argument and answers through its own view.
     */
    interface ShareDevicePolicePresenter extends BasePresenter {

        //获得分享设备列表
        void getShareDeviceListPolice();

    }

    /**
     * Does not extend BaseView, so it has no presenter type tied to it.
     */
    interface SharedUserListView {
        void onGetSharedUserListSuccess(List<SharedUserInfo> sharedUserInfoList);

        void onGetSharedUserListFailed(String desc);

        /**
         * Both delete callbacks carry a userId, so results of several deleteShareDevice calls can
         * be told apart.
         */
        void onDeleteShareDeviceSuccess(String userId);
        void onDeleteShareDeviceFailed(String userId, String desc);

        /**
         * Add callbacks carry no device or user id.
         */
        void onAddShareDeviceSuccess();
        void onAddShareDeviceFailed(String desc);

        //动态权限返回
        void applicationPermissionResult(Permission validPermissions);
    }




    /**
     * Every method except applicationPermission takes the deviceId first.
     */
    interface SharedUserListPresenter extends BasePresenter {
        void getSharedUserList(String deviceId);

        void deleteShareDevice(String deviceId, String sharedUserId);

        /**
         * shareType is an int and validTime a String; the outcome comes back through
         * onAddShareDeviceSuccess or onAddShareDeviceFailed.
         */
        void addShareDevice(String deviceId, int shareType, String validTime, String sharedUserAccount);

        /**
         * The result arrives as an rxpermissions2 Permission through the view, not as a boolean.
         */
        void applicationPermission(Activity mActivity);
    }

}
