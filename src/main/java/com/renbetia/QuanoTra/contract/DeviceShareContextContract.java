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
         * Each is* argument is an int flag for one permission, followed by the validity window.
         */
        void setPersonalShare(String devCode, String uuID, int isTakecare, int isTalkback,
                             int isBadgeset, int isRecord, int isDefence, int isVideodownload,
                                int isShowTimeZone, String startTime, String endTime);   //设置个人分享权限
        /**
         * Each *Type argument sets one permission class; startEffTime and endEffTime bound when
         * the share is in effect.
         */
        void setDeviceShareContext(String devCode, int offerRo, int takecareType, int talkRoType, int guardRoType, int recordRoType, int analysisRoType, int shareToWeChatAlbumType, String startEffTime, String endEffTime);   //设置设备分享权限
    }
}
