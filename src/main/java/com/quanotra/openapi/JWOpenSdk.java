/*
 * Exposes device, player, Wi-Fi setup and pan-tilt operations through one lazily created
 * singleton. Most methods pass their arguments unchanged to the shared QuanoTraApi instance and
 * return its result, letting any JWBaseException reach the caller. The one piece of state kept
 * here is the mInitVmSdk flag: initLib starts TalkManager, the stream heartbeat server and T2u
 * once, and finiLib stops them, both under this instance's lock. getMicVolume checks the same
 * flag, so it yields 0 until initLib has succeeded.
 */
package com.quanotra.openapi;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.renbetia.open.JWOpen;
import com.quanotra.contract.JWOpenSdkContract;
import com.quanotra.exception.JWBaseException;
import com.quanotra.openapi.bean.JWCloudRecordFile;
import com.quanotra.openapi.bean.JWDevice;
import com.quanotra.openapi.bean.JWDeviceRecordFile;
import com.quanotra.openapi.bean.JWDeviceStatus;
import com.quanotra.openapi.bean.JWDeviceUpgradeStatus;
import com.quanotra.openapi.bean.JWDeviceVersion;
import com.quanotra.openapi.bean.JWGuardPlan;
import com.quanotra.openapi.bean.JWRecordPlan;
import com.quanotra.util.DeviceUtil;
import com.vveye.T2u;

import java.util.List;

/**
 * ClassName: JWOpenSdk.java
 */
public class JWOpenSdk implements JWOpenSdkContract{

    private static final String TAG = "JWOpenSdk";
    /**
     * 是否已初始化底层库
     */
    private boolean mInitVmSdk = false;

    /**
     * Fetched once in the constructor. All forwarding goes through it, so a token or user id set
     * here lands in the same QuanoTraApi singleton that BaseHttpParam reads.
     */
    private QuanoTraApi mQuanoTraApi;

    /**
     * Set by the first getInstance call and never replaced.
     */
    private static JWOpenSdk mInstance;

    private JWOpenSdk() {
        mQuanoTraApi = QuanoTraApi.getInstance();
    }

    public static JWOpenSdk getInstance() {
        // The unlocked test skips locking once the instance exists; the second test inside the
        // class lock stops two threads that both saw null from each constructing an instance.
        if (mInstance == null) {
            synchronized (JWOpenSdk.class) {
                if (mInstance == null) {
                    mInstance = new JWOpenSdk();
                }
            }
        }
        return mInstance;
    }

    @Override
    public boolean addDevice(String deviceId, String password) throws JWBaseException {
        return mQuanoTraApi.addDevice(deviceId, password);
    }

    @Override
    public String capture(String deviceId, int channelNo) throws JWBaseException {
        return mQuanoTraApi.capture(deviceId, channelNo);
    }

    /**
     * The two highDefinition overloads differ only in the token and audio switch, and the third
     * takes a file name instead of a definition value; each forwards to the matching QuanoTraApi
     * overload.
     */
    @Override
    public JWPlayer createPlayer(String deviceId, int highDefinition) {
        return mQuanoTraApi.createPlayer(deviceId, highDefinition);
    }

    @Override
    public JWPlayer createPlayer(String deviceId, int highDefinition, String accessToken, boolean isPlayAudio) {
        return mQuanoTraApi.createPlayer(deviceId, highDefinition, accessToken, isPlayAudio);
    }

    @Override
    public JWPlayer createPlayer(String deviceId, String filename, String accessToken) {
        return mQuanoTraApi.createPlayer(deviceId, filename, accessToken);
    }

    @Override
    public boolean deleteDevice(String deviceId) throws JWBaseException {
        return mQuanoTraApi.deleteDevice(deviceId);
    }

    @Override
    public boolean restartDevice(String deviceId) throws JWBaseException {
        return mQuanoTraApi.restartDevice(deviceId);
    }

    @Override
    public boolean setDeviceName(String deviceId, String name) throws JWBaseException {
        return mQuanoTraApi.setDeviceName(deviceId, name);
    }

    @Override
    public void finiLib() {
        // Shares this instance's lock with initLib and getMicVolume, so teardown cannot interleave
        // with setup or with a volume read.
        synchronized (this) {
            // Repeated calls, or a call before initLib, do nothing, so the native exit and stop
            // calls run once per init.
            if (mInitVmSdk) {
                // Teardown runs in the reverse of initLib's start order: T2u, then the heartbeat
                // server, then talk and TalkManager.
                T2u.Exit();
                JWOpen.stopStreamHeartbeatServer();
                JWOpen.stopTalk();

                TalkManager.getInstance().release();

                // Cleared last, so a later initLib performs the full setup again.
                mInitVmSdk = false;
            }
        }
    }

    @Override
    public String getAccessToken() {
        return mQuanoTraApi.getAccessToken();
    }

    @Override
    public List<JWDevice> getDeviceList(int page, int pageSize) throws JWBaseException {
        return mQuanoTraApi.getDeviceList(page, pageSize);
    }

    @Override
    public JWDeviceStatus getDeviceStatus(String deviceId) throws JWBaseException {
        return mQuanoTraApi.getDeviceStatus(deviceId);
    }

    @Override
    public JWGuardPlan getGuardPlan(String deviceId) throws JWBaseException {
        return mQuanoTraApi.getGuardPlan(deviceId);
    }

    @Override
    public JWRecordPlan getRecordPlan(String deviceId) throws JWBaseException {
        return null;
    }

    @Override
    public int getMicVolume() {
        synchronized (this) {
            // Before initLib or after finiLib this returns 0 without touching TalkManager.
            if (mInitVmSdk) {
                return TalkManager.getInstance().getVolume();
            }
            return 0;
        }
    }

    @Override
    public String getVersion() {
        return mQuanoTraApi.getVersion();
    }

    @Override
    public boolean initLib(Application context) {
        synchronized (this) {
            // Only the first call after construction or after finiLib does the setup and returns
            // true; any other call returns false and leaves the running libraries as they are.
            if (!mInitVmSdk) {
                TalkManager.getInstance().init();

                JWOpen.startStreamHeartbeatServer();
                // The T2u arguments are fixed here, so callers of initLib have no way to change
                // them.
                T2u.Init("nat.vveye.net", (char) 8000, "");
                // Logs DeviceUtil's brand, model and CPU strings at warning level, once per
                // successful init.
                Log.w(TAG, "brand:" + DeviceUtil.getBrand() + ", model=" + DeviceUtil.getModel() + ", cpu=" + DeviceUtil.getCpuInfo());
                // Set only after every start call has returned. If one throws, the flag stays
                // false and the next initLib reruns the whole setup, including the steps that had
                // already run.
                mInitVmSdk = true;

                return true;
            }
            return false;
        }
    }

    public void isTestMode() {
        mQuanoTraApi.isTestMode();
    }

    @Override
    public List<JWCloudRecordFile> searchRecordFileFromCloud(String deviceId, int startTime, int endTime) throws JWBaseException {
        return mQuanoTraApi.searchRecordFileFromCloud(deviceId, startTime, endTime);
    }

    @Override
    public List<JWDeviceRecordFile> searchRecordFileFromDevice(String deviceId, int channelId, int beginTime) throws JWBaseException {
        return mQuanoTraApi.searchRecordFileFromDevice(deviceId, channelId, beginTime);
    }

    @Override
    public void setAccessToken(String token) {
        mQuanoTraApi.setAccessToken(token);
    }

    @Override
    public void setEnableAP(boolean enable) {
        mQuanoTraApi.setEnableAP(enable);
    }

    @Override
    public void setEnableP2P(boolean enable) {
        mQuanoTraApi.setEnableP2P(enable);
    }

    @Override
    public boolean setGuardPlan(String deviceId, JWGuardPlan guardPlan) throws JWBaseException {
        return mQuanoTraApi.setGuardPlan(deviceId, guardPlan);
    }

    @Override
    public boolean setRecordPlan(String deviceId, JWRecordPlan recordPlan) throws JWBaseException {
        return false;
    }

    public void setTestMode(boolean isTestMode) {
        mQuanoTraApi.setTestMode(isTestMode);
    }

    /**
     * As with setAccessToken, the new id reaches only BaseHttpParam instances created after this
     * call.
     */
    public void setUserId(String userId) {
        mQuanoTraApi.setUserId(userId);
    }

    /**
     * The listener is handed to QuanoTraApi with the credentials; stopConfigWifi forwards to the
     * same object to end the setup.
     */
    @Override
    public void startConfigWifi(Context context, int category, String deviceWifi, String devicePass, String wifiName, String wifiPass, JWOpenSdkListener.OnWifiConfigStatusChangedListener listener) {
        mQuanoTraApi.startConfigWifi(context, category, deviceWifi, devicePass, wifiName, wifiPass, listener);
    }

    /**
     * The PTZCommand constant is forwarded unconverted, along with channel and speed; stopPTZ
     * needs only the device and channel.
     */
    @Override
    public boolean startPTZ(String deviceId, int channel, JWConstants.PTZCommand command, int speed) throws JWBaseException {
        return mQuanoTraApi.startPTZ(deviceId, channel, command, speed);
    }

    @Override
    public boolean stopConfigWifi() {
        return mQuanoTraApi.stopConfigWifi();
    }

    @Override
    public boolean stopPTZ(String deviceId, int channel) throws JWBaseException {
        return mQuanoTraApi.stopPTZ(deviceId, channel);
    }

    @Override
    public boolean upgradeDevice(String deviceId) throws JWBaseException {
        return mQuanoTraApi.upgradeDevice(deviceId);
    }

    @Override
    public JWDeviceVersion getDeviceVersion(String deviceId) throws JWBaseException {
        return mQuanoTraApi.getDeviceVersion(deviceId);
    }

    @Override
    public JWDeviceUpgradeStatus getDeviceUpgradeStatus(String deviceId) throws JWBaseException {
        return mQuanoTraApi.getDeviceUpgradeStatus(deviceId);
    }
}
