package com.renbetia.QuanoTra.contract;

import com.renbetia.QuanoTra.presenter.BasePresenter;

/**
 * Presenter and view pair for setting per-user and per-device share permissions.
 */
public interface DeviceShareContextContract {
    interface View{
        void setPersonalShareResponse(boolean success, String message);  //更新个人分享权限
        void setDeviceShareContextFaild(String message);  //设置设备分享权限失败
        void setDeviceShareContextSuccess();  //设置设备分享权限成功
    }

    interface Presenter extends BasePresenter{
        /**
         * Each int argument before limit is a flag for one permission; limit, startDate and endDate
         * give the validity window.
         */
        void setPersonalShare(String toUserId, String deviceID, int live, int volice,
                             int talk, int alarm, int record, int control,
                                int limit, String startDate, String endDate);   //设置个人分享权限
        /**
         * Each *Permission argument sets one permission class; shareDate, startTime and endTime
         * bound when the share is in effect.
         */
        void setDeviceShareContext(String deviceID, int liveVideoPermission, int talkPermission, int volicePermission, int recordPermission, int controlPermission, int alarmPermission, int shareDate, String startTime, String endTime);   //设置设备分享权限
    }
}
