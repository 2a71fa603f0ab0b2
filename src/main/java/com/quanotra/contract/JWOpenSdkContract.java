package com.quanotra.contract;

import android.app.Application;
import android.content.Context;

import com.quanotra.exception.JWBaseException;
import com.quanotra.openapi.JWConstants;
import com.quanotra.openapi.JWOpenSdkListener;
import com.quanotra.openapi.JWPlayer;
import com.quanotra.openapi.bean.JWCloudRecordFile;
import com.quanotra.openapi.bean.JWDevice;
import com.quanotra.openapi.bean.JWDeviceRecordFile;
import com.quanotra.openapi.bean.JWDeviceStatus;
import com.quanotra.openapi.bean.JWDeviceUpgradeStatus;
import com.quanotra.openapi.bean.JWDeviceVersion;
import com.quanotra.openapi.bean.JWGuardPlan;
import com.quanotra.openapi.bean.JWRecordPlan;

import java.util.List;

// 对外接口
public interface JWOpenSdkContract {
    // 作用：初始化动态库
    // 参数：application 应用程序
    boolean initLib(Application application);

    // 作用：销毁动态库
    // 参数：无
    // 返回值：无
    void finiLib();

    // 作用：启动配网
    // 参数：context 应用上下文，用于获取wifi ip地址；
    //     vender 所用的配网模组厂家，0：海康，1：JW，
    //     deviceId 设备id，
    //     checkCode 校验码
    //     wifiSsid 无线AP名称
    //     wifiPassword 无线AP密码
    //     listener 配网状态变化回调listener
    // 返回值：无
    void startConfigWifi(Context context, int vender, String deviceId, String checkCode,
                         String wifiSsid, String wifiPassword,
                         JWOpenSdkListener.OnWifiConfigStatusChangedListener listener);

    // 作用：停止配网
    // 参数：无
    boolean stopConfigWifi();

    // 作用：获取麦克风音量
    // 参数：无
    int getMicVolume();

    // 作用：是否允许P2P传输
    // 参数：enable true允许，false不允许
    // 返回值：无
    void setEnableP2P(boolean enable);

    // 作用：是否允许代理转发
    // 参数：enable true允许，false不允许
    // 返回值：无
    void setEnableAP(boolean enable);

    // 作用：获取当前SDK版本
    // 参数：无
    // 返回值：返回SDK版本
    String getVersion();

    // 作用：创建播放器
    // 参数：deviceId 设备id；
    //     channel 通道；
    //     password 密码；
    //     secure 是否加密；
    // 返回值：JWPlayer实例
    JWPlayer createPlayer(String deviceId, int channel, String password, boolean secure);
    /**
     * Overload taking the channel as a string; the other overloads take an int.
     */
    JWPlayer createPlayer(String deviceId, String channel, String password);
    JWPlayer createPlayer(String deviceId, int channel);

    /**
     * Calls that declare JWBaseException report failures through its error code rather than a null
     * or false result alone.
     */
    JWGuardPlan getGuardPlan(String deviceId) throws JWBaseException;

    boolean setGuardPlan(String deviceId, JWGuardPlan plan) throws JWBaseException;

    JWRecordPlan getRecordPlan(String deviceId) throws JWBaseException;

    boolean setRecordPlan(String deviceId, JWRecordPlan plan) throws JWBaseException;

    String capture(String deviceId, int channel) throws JWBaseException;

    JWDeviceStatus getDeviceStatus(String deviceId) throws JWBaseException;

    JWDeviceVersion getDeviceVersion(String deviceId) throws JWBaseException;

    boolean setDeviceName(String deviceId, String deviceName) throws JWBaseException;

    boolean deleteDevice(String deviceId) throws JWBaseException;

    boolean addDevice(String deviceId, String checkCode) throws JWBaseException;

    boolean restartDevice(String deviceId) throws JWBaseException;

    JWDeviceUpgradeStatus getDeviceUpgradeStatus(String deviceId) throws JWBaseException;

    boolean upgradeDevice(String deviceId) throws JWBaseException;

    /**
     * Paged listing; pageNumber and pageSize are passed through as given.
     */
    List<JWDevice> getDeviceList(int pageNumber, int pageSize) throws JWBaseException;

    boolean startPTZ(String deviceId, int channel, JWConstants.PTZCommand command, int speed) throws JWBaseException;

    boolean stopPTZ(String deviceId, int channel) throws JWBaseException;

    /**
     * beginTime is an int, so it is limited to what a 32-bit value can hold.
     */
    List<JWDeviceRecordFile> searchRecordFileFromDevice(String deviceId, int channelId, int beginTime) throws JWBaseException;

    /**
     * Same int time convention as the device search, but the results come from cloud storage.
     */
    List<JWCloudRecordFile> searchRecordFileFromCloud(String deviceId, int startTime, int endTime) throws JWBaseException;

    /**
     * The token is held by the SDK and replaced through setAccessToken.
     */
    String getAccessToken();

    void setAccessToken(String accessToken);
}
