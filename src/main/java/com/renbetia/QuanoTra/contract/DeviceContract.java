/*
 * Contract for the device list screen. The presenter pages through devices, refreshes thumbnails,
 * shares devices, sets and reads the at-home mode, fetches adverts and reorders the list. The view
 * gets paged results, share and mode outcomes and banner URLs, along with signals to log in again
 * or to show an unexpected error.
 */
package com.renbetia.QuanoTra.contract;

import com.renbetia.QuanoTra.bean.DeviceItem2;
import com.renbetia.QuanoTra.bean.SharedDevicePolice;
import com.renbetia.QuanoTra.bean.SilentMode;
import com.renbetia.QuanoTra.presenter.BasePresenter;
import com.quanotra.openapi.bean.JWDevice;

import java.util.List;

public interface DeviceContract {
    interface View {
        //查询设备成功返回
        void onGetDevicesSuccess(boolean refresh, int page, int pageSize, List<JWDevice> devices, boolean hasMore);

        //查询设备失败返回
        void onGetDevicesFailed(String message);

        //获取云分享给警报联动用户列表失败
        void getShareToPoliceDeviceFailed(String message);

        //获取云分享给警报联动用户列表成功
        void getShareToPoliceDeviceSuccess(List<SharedDevicePolice> data);

        //接口异常
        void OtherExpection(String message);

        /**
         * 重新登录
         */
        void needRelogin();

        //设置在家模式成功
        void setAtHomeModeSuccess(int mode, DeviceItem2 device);

        //设置在家模失败
        void setAtHomeModeFailure(String message);

        void getAtHomeModeSuccess();

        /**
         * 免费共享成功
         */
        void onShareDeviceSuccess();

        /**
         * 免费共享失败
         */
        void onShareDeviceFailed(String message);

        void onUpdateTopBanner(List<String> newurls);

        void getDevListSuccess(List<DeviceItem2> deviceList);

    }

    interface Presenter extends BasePresenter {
        //分享
        boolean shareDevice(String devCode, int isRo, String userAccount, String remarks);

        //获取设备列表
        void getDevices(boolean isHeadRefresh, int page, int pageSize);

        //刷新设备列表截图
        void refreshCapture(String deviceCode, int devType);

        //获取云分享给警报联动用户列表
        void getShareToPoliceDevice();

        //设置在家模式
        void setAtHomeMode(int deviceType, DeviceItem2 item, SilentMode mode);

        void getAtHomeMode(DeviceItem2 item);

        void getAdvert();

        void sortList();

    }
}
