/*
 * Provisions one device onto Wi-Fi by running two activities side by side: a broadcast of the SSID
 * and password (JWSmartConfig or OneStepWifiConfigurationManager) and a discovery scan
 * (DeviceDiscovery or Sadp), chosen by the vender value. The scan watches for a device whose
 * serial contains the device id minus its first three characters. startConfigWifi reports
 * CONNECTING, then starts the scan and the broadcast. A match reports DEVICE_WIFI_CONNECTED; with
 * Sadp, a match that is not yet activated is first activated with the check code on a new thread.
 * stopConfigWifi stops and cleans up both activities, and both entry points synchronize on the
 * instance.
 */
package com.quanotra.main;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hikvision.sadp.SADP_DEVICE_INFO;
import com.hikvision.sadp.Sadp;
import com.hikvision.wifi.configuration.BaseUtil;
import com.hikvision.wifi.configuration.OneStepWifiConfigurationManager;
import com.renbetia.dd.DeviceDiscovery;
import com.renbetia.dd.DeviceFindCallBack;
import com.renbetia.dd.JWDeviceInfo;
import com.renbetia.smartconfig.JWSmartConfig;
import com.quanotra.openapi.JWConstants;
import com.quanotra.openapi.JWOpenSdkListener;
import com.renbetia.utils.LogUtil;
import com.quanotra.util.ThreadUtil;

import java.util.Timer;
import java.util.TimerTask;

public class JWBonjourController {
    private static final String TAG = "JWBonjourController";

    /**
     * Every branch tests only for VENDER_JW, so any other value, not just VENDER_HK, takes the
     * Sadp / OneStepWifiConfigurationManager path.
     */
    private static final int VENDER_HK = 0;
    private static final int VENDER_JW = 1;

    // Smart Config 周期（毫秒）
    private static final long SMART_CONFIG_PERIOD = 5 * 1000;

    // SADP自动请求间隔
    private static final int SADP_AUTO_REQUEST_INTERVAL = 5;

    /**
     * Managed only by startTimer and cancelTimer; startTimer cancels any previous timer, so at
     * most one exists at a time.
     */
    private Timer mTimer;

    private final int mVender;
    private String mWifiSSID;
    private String mWifiPassword;
    /**
     * Set only on the non-VENDER_JW path; it stays null for VENDER_JW.
     */
    private String mMaskIpAddress;
    private String mDeviceId;
    private String mCheckCode;

    private JWOpenSdkListener.OnWifiConfigStatusChangedListener mOnWifiConfigStatusChangedListener;

    /**
     * Non-null exactly when the vender is not VENDER_JW, which is the only branch that uses it.
     */
    private OneStepWifiConfigurationManager mOneStepWifiConfigurationManager;

    public JWBonjourController(Context context, int vender,
                               String deviceId, String checkCode,
                               String wifiSsid, String wifiPassword,
                               JWOpenSdkListener.OnWifiConfigStatusChangedListener listener) {
        mVender = vender;
        mWifiSSID = wifiSsid;
        mCheckCode = checkCode;
        mWifiPassword = wifiPassword;
        mOnWifiConfigStatusChangedListener = listener;
        mDeviceId = deviceId;
        // The manager field is always null inside the constructor, so in practice only the vender
        // check decides this branch.
        if (mVender != VENDER_JW && mOneStepWifiConfigurationManager == null) {
            // 获取当前wifi对应的ip地址掩码
            mMaskIpAddress = BaseUtil.getMaskIpAddress(context.getApplicationContext());
            // 构造OneStepWifiConfigurationManager实例
            mOneStepWifiConfigurationManager = new OneStepWifiConfigurationManager(context, mMaskIpAddress);

            LogUtil.debugLog(TAG, wifiSsid + " " + mMaskIpAddress);
        }
    }

    private void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Status comes from discovery callbacks and from a worker thread, so calls made off the main
     * thread are reposted to the main looper. The listener field is read again when the post runs,
     * and a null listener drops the status without error.
     */
    private void onConfigWifiStatusChanged(final JWConstants.WifiConfigStatus wifiConfigStatus) {
        if (ThreadUtil.isMainThread()) {
            if (mOnWifiConfigStatusChangedListener != null) {
                mOnWifiConfigStatusChangedListener.onWifiConfigStatusChanged(wifiConfigStatus);
            }
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (mOnWifiConfigStatusChangedListener != null) {
                        mOnWifiConfigStatusChangedListener.onWifiConfigStatusChanged(wifiConfigStatus);
                    }
                }
            });
        }
    }

    /**
     * The return codes are read from the log messages: 2 means sending started, 3 is a parameter
     * error and 1 means already sending. Any other value is returned without a log.
     */
    private int sendConfigData() {
        int retVal = mOneStepWifiConfigurationManager.startConfig(mWifiSSID, mWifiPassword);
        if (retVal == 2) {
            LogUtil.w(TAG, "开始向网关地址: " + mMaskIpAddress
                    + " 发送数据: ssid: " + mWifiSSID);
        } else if (retVal == 3) {
            LogUtil.w(TAG, "调用发送接口: 参数异常");
        } else if (retVal == 1) {
            LogUtil.w(TAG, "正在发送，请稍候...");
        }
        return retVal;
    }

    private void startSadp() {
        if (mVender == VENDER_JW) {
            DeviceDiscovery.start(new DeviceFindCallBack() {
                @Override
                public void onDeviceFindCallBack(JWDeviceInfo deviceInfo) {
                    String serialNo = new String(deviceInfo.serial).trim();
                    LogUtil.w(TAG, "DeviceDiscovery fDeviceFindCallBack device serialNo="
                            + serialNo);
                    // substring(3) throws if the device id has fewer than three characters.
                    // Example: id "ABC123456" gives "123456", and contains() also accepts a serial
                    // such as "X123456Y".
                    String deviceSerialNo = mDeviceId.substring(3);
                    LogUtil.w(TAG, "deviceSerialNo=" + deviceSerialNo);
                    if (serialNo.contains(deviceSerialNo)) {
                        onConfigWifiStatusChanged(JWConstants.WifiConfigStatus.DEVICE_WIFI_CONNECTED);
                    }
                }
            });
        } else {
            Sadp.getInstance().SADP_Start_V30(new com.hikvision.sadp.DeviceFindCallBack() {
                @Override
                public void fDeviceFindCallBack(final SADP_DEVICE_INFO deviceInfo) {
                    final String serialNo = new String(deviceInfo.szSerialNO).trim();
                    String ipAddress = new String(deviceInfo.szIPv4Address).trim();
                    // A byActivated value of 0 is treated as activated.
                    boolean activated = (deviceInfo.byActivated == 0);
                    LogUtil.w(TAG, "Sadp fDeviceFindCallBack device serialNo=" + serialNo
                            + ", ip=" + ipAddress + ", activated=" + activated);

                    // 去掉设备id的前3位后与序列号匹配
                    String deviceSerialNo = mDeviceId.substring(3);
                    LogUtil.w(TAG, "deviceSerialNo=" + deviceSerialNo);
                    if (serialNo.contains(deviceSerialNo)) {
                        if (activated) {
                            onConfigWifiStatusChanged(JWConstants.WifiConfigStatus.DEVICE_WIFI_CONNECTED);
                        } else {
                            // Activation runs on its own thread, so the discovery callback returns
                            // without waiting; onConfigWifiStatusChanged then moves the status to
                            // the main thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    int retOk = Sadp.getInstance().SADP_ActivateDevice(serialNo,
                                            mCheckCode.trim());
                                    // Only a result of 1 counts as success. Any other result logs
                                    // SADP_GetLastError and calls SADP_Clearup, and the listener
                                    // receives no status.
                                    if (retOk == 1) {
                                        LogUtil.w(TAG, "SADP_ActivateDevice success");
                                        onConfigWifiStatusChanged(JWConstants.WifiConfigStatus.DEVICE_WIFI_CONNECTED);
                                    } else {
                                        LogUtil.e(TAG, "SADP_ActivateDevice retOk="
                                                + retOk + ", error="
                                                + Sadp.getInstance().SADP_GetLastError());
                                        Sadp.getInstance().SADP_Clearup();
                                    }
                                }
                            }).start();
                        }
                    }
                }
            });
            Sadp.getInstance().SADP_SetAutoRequestInterval(SADP_AUTO_REQUEST_INTERVAL);
        }
    }

    private void startSmartConfig() {
        if (mVender == VENDER_JW) {
            JWSmartConfig.config(mWifiSSID, mWifiPassword, 0, 100);
        } else {
            // 发送wifi密码
            mOneStepWifiConfigurationManager.startConfig(mWifiSSID, mWifiPassword);
        }
    }

    /**
     * 启动定时器，按固定周期执行runnable
     */
    private void startTimer(final Runnable runnable, long period) {
        // Cancelling first keeps a single timer. The task then runs at once and every period
        // milliseconds on the Timer's own thread.
        cancelTimer();

        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runnable.run();
            }
        }, 0, period);
    }

    private void stopSadp() {
        if (mVender == VENDER_JW) {
            DeviceDiscovery.stop();
            DeviceDiscovery.clearup();
        } else {
            Sadp.getInstance().SADP_Stop();
            Sadp.getInstance().SADP_Clearup();
        }
    }

    private void stopSmartConfig() {
        if (mVender == VENDER_JW) {
            JWSmartConfig.stop();
        } else {
            // 停止UDP和Bonjour
            if (mOneStepWifiConfigurationManager != null) {
                mOneStepWifiConfigurationManager.stopConfig();
                LogUtil.debugLog(TAG, "stopConfigAndBonjour is invoked...");
            }
        }
    }

    // 启动wifi配网，先启动SADP，再启动SmartConnect
    public synchronized void startConfigWifi() {
        // Reported before the scan or the broadcast begins.
        onConfigWifiStatusChanged(JWConstants.WifiConfigStatus.DEVICE_WIFI_CONNECTING);

        // 1.启动SADP，能够激活成功或者发现设备等待Smart Config
        startSadp();

        // 2.立即启动Smart Config
        startSmartConfig();
    }

    public synchronized void stopConfigWifi() {
        // Stops in the same order that startConfigWifi starts: the scan first, then the broadcast.
        // No status is reported to the listener on stop.
        stopSadp();

        stopSmartConfig();
    }
}
