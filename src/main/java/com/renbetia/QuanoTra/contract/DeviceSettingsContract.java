package com.renbetia.QuanoTra.contract;

import com.renbetia.QuanoTra.bean.DeviceConfig;
import com.renbetia.QuanoTra.bean.SharedUserInfo;
import com.renbetia.QuanoTra.bean.TimeZone;
import com.renbetia.QuanoTra.presenter.BasePresenter;
import com.quanotra.openapi.bean.JWGuardPlan;

import java.util.List;

/**
 * Presenter and view pair for the device settings screen: restart, delete, alarm linkage sharing,
 * guard plan, time zone, firmware and lights.
 */
public interface DeviceSettingsContract {
    interface View {
        /**
         * The error code (0 success, 1 not supported, 2 failed) is passed together with the config,
         * which is null on failure.
         */
        void getDeviceConfigInfoResult(int errorCode,DeviceConfig deviceConfig);  //获取设备基本信息（设备名称等更多信息）
        void restartDeviceFailed(String message);  //重启设备失败
        void restartDeviceSuccess();  //重启设备成功
        void deleteDeviceFailed(String message);  //删除设备失败
        void deleteDeviceSuccess();  //删除设备成功
        void shareToPoliceFailed(String message);  //分享给警报联动APP失败
        void shareToPoliceSuccess();  //分享给警报联动APP成功
        void cancleShareToPoliceFailed(String message);  //取消分享给警报联动APP失败
        void cancleShareToPoliceSuccess();  //取消分享给警报联动APP成功
        void getPoliceUserListFailed(String message);  //拉取警报联动App用户列表失败
        void getPoliceUserListSuccess(List<SharedUserInfo> data);  //拉取警报联动用户列表成功
        void setDeviceAutoFailed(String message);  //设置设备自动升级失败
        void setDeviceAutoSuccess();  //设置设备自动升级成功
        void getGuardGlanFailed(String message);  //获取设备布防计划失败
        void getGuardPlanSuccess(JWGuardPlan data);  //获取设备布防计划成功
        void setGuardGlanFailed(String message);  //设置设备布防计划失败
        void setGuardPlanSuccess();  //设置设备布防计划成功
        /**
         * Both time zone replies use a success flag; the other operations have separate success
         * and failure methods.
         */
        void getDeviceTimeZoneResponse(boolean success, TimeZone timeZone, String message);  //获取设备时区
        void setDeviceTimeZoneResponse(boolean success, String message);  //设置设备时区
        void getVersionInfoFailed(String message);  //获取版本信息失败
        void getVersionInfoSuccess(String currentVersion, String latestVersion);  //获取版本信息成功
        void setInfraredLightFailed(String message);  //设置固件可切换红灯和白光灯
        void setInfraredLightSuccess();  //设置固件可切换红灯和白光灯

    }

    interface Presenter extends BasePresenter {
        void deleteDevice(String devCode);    //删除设备
        void restartDevice(String devCode);   //重启设备
        void getDeviceConfigInfo(String devCode);   //获取设备设置状态信息
        void shareToPolice(String devCode, String uuID, String remarks);   //分享给警报联动用户
        void cancleShareToPolice(String devCode, String uuID);   //取消分享给警报联动用户
        void getPoliceUserList();   //拉取警报联动用户列表
        void setDeviceAutoUp(int autoUpgrade, String code);  //设置设备自动升级
        void getGuardPlan(String devCode);   //获取设备布防计划
        /**
         * The start and stop times are passed as strings, so the caller sets their format.
         */
        void setGuardPlan(String devCode, int enable, String startTime, String stopTime,
                          String period, int sensibility);   //设置设备布防计划
        void getVersionInfo(String devCode);  //获取版本信息
        void getDeviceTimeZone(String devCode);  //获取设备时区
        void setDeviceTimeZone(String devCode, TimeZone timeZone);  //设置设备时区
        void setInfraredLight(String devCode, String model);  //设置红外灯
    }
}
