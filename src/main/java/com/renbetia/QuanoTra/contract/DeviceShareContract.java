/*
 * Contract for sharing one device with other accounts. The presenter shares and unshares, lists
 * who has access, edits a share's remark, checks a personal share and requests permissions, and
 * the view receives each outcome. Permission results carry the name and grant state of one
 * permission.
 */
package com.renbetia.QuanoTra.contract;

import android.app.Activity;

import com.tbruyelle.rxpermissions2.Permission;

import com.renbetia.QuanoTra.bean.SharedUserInfo;
import com.renbetia.QuanoTra.presenter.BasePresenter;
import com.quanotra.openapi.bean.FeatureShare;

import java.util.List;

public interface DeviceShareContract {
    interface View {
        // 分享设备成功
        void shareDeviceSuccess();

        // 分享设备失败
        void shareDeviceFaild(String message);

        // 取消分享设备成功
        void deleteShareDeviceSuccess(String devCode);

        // 取消分享设备失败
        void deleteShareDeviceFaild(String devCode, String message);

        // 查询分享列表成功
        void getShareUserListSuccess(List<SharedUserInfo> data);

        // 查询分享列表失败
        void getShareUserListFaild(String message);

        /**
         * 更新备注
         */
        void setUPRemarksResponse(boolean success, String message);

        /**
         * 查询个人是否分享成功
         */
        void getPersonalShareResponse(boolean success, String message, FeatureShare featureShare);


        /**
         * The permission result arrives as type Permission, not as the boolean used by the other
         * contracts.
         */
        void applicationPermissionResult(Permission granted);
    }


    interface Presenter extends BasePresenter {
        // 分享设备
        boolean shareDevice(String devCode, int type, String account, String mark, String oauthCode);

        // 取消分享设备
        void deleteShareDevice(String devCode, String uuid);

        // 获取分享设备用户列表
        void getShareUserList(String devCode);
        //更新备注
        void setUPRemarks(String accountID, String remarks);
        //查询个人是否分享
        void getPersonalShare(String accountID, String deviceID);
        //申请权限
        void applicationPermission(Activity activity);
    }
}
