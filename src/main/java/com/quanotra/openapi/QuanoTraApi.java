/*
 * Singleton client for a cloud video REST API. Each request method builds an anonymous
 * BaseHttpParam whose annotated public fields carry the arguments (JWField with post, JWQuery with
 * get) and passes it to the HttpUtil singleton with a URL from getFullUrl. Methods that only
 * report success call the two-argument post and return its boolean. Methods that return data pass
 * an ApiResponse whose parse turns the body into a bean through JsonUtil. Wi-Fi provisioning is
 * separate: it keeps one JWBonjourController alive between startConfigWifi and stopConfigWifi.
 */
package com.quanotra.openapi;

import android.content.Context;

import com.quanotra.annotation.JWField;
import com.quanotra.annotation.JWQuery;
import com.quanotra.exception.JWBaseException;
import com.quanotra.main.JWBonjourController;
import com.quanotra.openapi.bean.JWCloudRecordFile;
import com.quanotra.openapi.bean.JWDevice;
import com.quanotra.openapi.bean.JWDeviceRecordFile;
import com.quanotra.openapi.bean.JWDeviceStatus;
import com.quanotra.openapi.bean.JWDeviceUpgradeStatus;
import com.quanotra.openapi.bean.JWDeviceVersion;
import com.quanotra.openapi.bean.JWGuardPlan;
import com.quanotra.util.HttpUtil;
import com.quanotra.util.JsonUtil;
import com.renbetia.utils.LogUtil;

import java.util.List;

class QuanoTraApi {
    private static final String TAG = "QuanoTraApi";
    private String mAccessToken = null;

    /**
     * The base URL is chosen on every call, so setTestMode takes effect on the next request. path
     * must not start with '/', because both bases already end with one. For example, "device/add"
     * in production gives the https base followed by device/add.
     */
    private String getFullUrl(String path) {
        return (mTestMode ? "http://test.api.example/vcloud/v1/" : "https://api.example/vcloud/v1/") + path;
    }

    private boolean mEnableP2P;
    private boolean mEnableAP;

    String getAccessToken() {
        return mAccessToken;
    }

    void setAccessToken(String accessToken) {
        mAccessToken = accessToken;
    }

    /**
     * Defaults to false, so requests go to the production base until setTestMode(true) is called.
     */
    private boolean mTestMode;
    void setTestMode(boolean testMode) {
        mTestMode = testMode;
    }
    boolean isTestMode() { return mTestMode; }

    boolean enableP2P() {
        return mEnableP2P;
    }
    void setEnableP2P(boolean enableP2P) {
        mEnableP2P = enableP2P;
    }
    public boolean isEnableAP() {
        return mEnableAP;
    }
    public void setEnableAP(boolean enableAP) {
        mEnableAP = enableAP;
    }

    private static QuanoTraApi mInstance = null;

    /**
     * Double-checked locking. The outer null check skips the lock once an instance exists. The
     * inner check stops two threads that both saw null from each building an instance.
     */
    static QuanoTraApi getInstance() {
        if (mInstance == null) {
            synchronized (QuanoTraApi.class) {
                if (mInstance == null)
                    mInstance = new QuanoTraApi();
            }
        }

        return mInstance;
    }

    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private QuanoTraApi() {

    }

    /**
     * A fixed literal, not read from build metadata.
     */
    String getVersion() {
        return "V1.0.0.0";
    }

    private String mUserId = null;

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    /**
     * Returns the boolean from the two-argument post. There is no catch here, so JWBaseException
     * from HttpUtil reaches the caller unchanged.
     */
    boolean addDevice(final String deviceId, final String checkCode) throws JWBaseException {
        // The anonymous subclass captures the final parameters. Its field initializers copy them
        // when the object is built, before post sees it.
        return HttpUtil.getInstance().post(getFullUrl("device/add"), new BaseHttpParam() {
            @JWField(value = "dev_id")
            public String mDeviceId = deviceId;

            @JWField(value = "check_code")
            public String mCheckCode = checkCode;
        });
    }

    /**
     * Asks the server for a snapshot of one channel and returns the picture URL from the parsed
     * CaptureInfo.
     */
    String capture(final String deviceId, final int channelId) throws JWBaseException {
        return HttpUtil.getInstance().post(getFullUrl("device/capture"), new BaseHttpParam() {
            @JWField(value = "dev_id")
            public String mDeviceId = deviceId;

            @JWField(value = "chan_id")
            public int mChannelId = channelId;
        }, new ApiResponse() {
            @Override
            public Object parse(String httpResponse) {
                CaptureInfo captureInfo = JsonUtil.fromJson(httpResponse, CaptureInfo.class);
                // An unparseable body gives "" instead of null, so callers get a string from this
                // branch.
                if (captureInfo != null)
                    return captureInfo.getPicUrl();
                return "";
            }
        });
    }

    /**
     * No request is made. The three overloads differ only in which JWPlayer constructor they call,
     * and the test flag here is passed in rather than read from mTestMode.
     */
    JWPlayer createPlayer(final String deviceId, final int channelId, final String appId, final boolean isTestMode) {
        return new JWPlayer(deviceId, channelId, appId, isTestMode);
    }

    JWPlayer createPlayer(final String token, final String ip, final String playId) {
        return new JWPlayer(token, ip, playId);
    }

    JWPlayer createPlayer(final String deviceId, final int channelId) {
        return new JWPlayer(deviceId, channelId);
    }

    boolean deleteDevice(final String deviceId) throws JWBaseException {
        return HttpUtil.getInstance().post(getFullUrl("device/delete"), new BaseHttpParam() {
            @JWField(value = "dev_id")
            public String mDeviceId = deviceId;
        });
    }
    
    /**
     * parse returns the parsed device list, or null when the body doesn't parse or holds no list.
     * Callers must handle null, not an empty list.
     */
    List<JWDevice> getDeviceList(final int pageIndex, final int size) throws JWBaseException {
        return HttpUtil.getInstance().get(getFullUrl("device/list"), new BaseHttpParam() {}, new ApiResponse() {
            @Override
            public Object parse(String httpResponse) {
                DeviceList deviceList = JsonUtil.fromJson(httpResponse, DeviceList.class);
                if (deviceList != null) {
                    List<JWDevice> devices = deviceList.getDeviceList();
                    if (devices != null)
                        return devices;
                }
                return null;
            }
        });
    }

    /**
     * parse returns JsonUtil's result unchanged, so whatever it yields for a bad body reaches the
     * caller. The next two getters behave the same way.
     */
    JWDeviceStatus getDeviceStatus(final String deviceId) throws JWBaseException {
        return HttpUtil.getInstance().get(getFullUrl("device/getstatus"), new BaseHttpParam() {
            @JWQuery(value = "dev_id")
            public String mDeviceId = deviceId;
        }, new ApiResponse() {
            @Override
            public Object parse(String httpResponse) {
                return JsonUtil.fromJson(httpResponse, JWDeviceStatus.class);
            }
        });
    }

    JWDeviceUpgradeStatus getDeviceUpgradeStatus(final String deviceId) throws JWBaseException {
        return HttpUtil.getInstance().get(getFullUrl("device/upgrade/status"), new BaseHttpParam() {
            @JWQuery(value = "dev_id")
            public String mDeviceId = deviceId;
        }, new ApiResponse() {
            @Override
            public Object parse(String httpResponse) {
                return JsonUtil.fromJson(httpResponse, JWDeviceUpgradeStatus.class);
            }
        });
    }

    JWDeviceVersion getDeviceVersion(final String deviceId) throws JWBaseException {
        return HttpUtil.getInstance().get(getFullUrl("device/version/info"), new BaseHttpParam() {
            @JWQuery(value = "dev_id")
            public String mDeviceId = deviceId;
        }, new ApiResponse() {
            @Override
            public Object parse(String httpResponse) {
                return JsonUtil.fromJson(httpResponse, JWDeviceVersion.class);
            }
        });
    }

    /**
     * parse never returns null. It uses only the first plan in the list and fills its missing
     * start time, stop time and period with defaults. With no plans, it builds a default plan
     * instead.
     */
    JWGuardPlan getGuardPlan(final String deviceId) throws JWBaseException {
        return HttpUtil.getInstance().post(getFullUrl("device/getguardplan"), new BaseHttpParam() {
            @JWField(value = "dev_id")
            public String mDeviceId = deviceId;
        }, new ApiResponse() {
            @Override
            public Object parse(String httpResponse) {
                GuardPlanList guardPlanList = JsonUtil.fromJson(httpResponse, GuardPlanList.class);
                if (guardPlanList != null) {
                    List<JWGuardPlan> guardPlans = guardPlanList.getGuardPlanList();
                    // A null or empty list falls through to the default plan below. For a list of
                    // three plans, only index 0 is used.
                    if (guardPlans != null && guardPlans.size() > 0) {
                        JWGuardPlan guardPlan = guardPlans.get(0);
                        // Fills the defaults in place on the same object that get(0) returns. So a
                        // plan with only a start time comes back with stop "00:00" and period
                        // "1,2,3,4,5,6,7".
                        if (guardPlan.getStartTime() == null)
                            guardPlan.setStartTime("00:00");
                        if (guardPlan.getStopTime() == null)
                            guardPlan.setStopTime("00:00");
                        if (guardPlan.getPeriod() == null)
                            guardPlan.setPeriod("1,2,3,4,5,6,7");
                        return guardPlans.get(0);
                    }
                }
                // Fallback plan: 00:00 to 00:00 on every day, alarm type 1, enable 0. Its times
                // and period are non-null, so a later setGuardPlan never sends null for them.
                JWGuardPlan defaultGuardPlan = new JWGuardPlan();
                    defaultGuardPlan.setStartTime("00:00");
                    defaultGuardPlan.setStopTime("00:00");
                    defaultGuardPlan.setPeriod("1,2,3,4,5,6,7");
                    defaultGuardPlan.setAlarmType(1);
                    defaultGuardPlan.setEnable(0);
                    return defaultGuardPlan;
            }
        });
    }

    /**
     * Same device, channel and video_type fields as startRealplay, but a different endpoint, and
     * the body is parsed into P2PInfo.
     */
    P2PInfo playP2P(final String deviceId, final int channelId, final int videoType) throws JWBaseException {
        return HttpUtil.getInstance().post(getFullUrl("media/playp2p"), new BaseHttpParam() {
            @JWField(value = "dev_id")
            public String mDeviceId = deviceId;

            @JWField(value = "chan_id")
            public int mChannelId = channelId;

            @JWField(value = "video_type")
            public int mVideoType = videoType;
        }, new ApiResponse() {
            @Override
            public Object parse(String httpResponse) {
                return JsonUtil.fromJson(httpResponse, P2PInfo.class);
            }
        });
    }

    /**
     * All four arguments are sent unchanged. monitorId uses the same monitor_id key found in
     * PlayInfo.
     */
    boolean playbackControl(final String monitorId, final int cmd, final String action, final String param) throws JWBaseException {
        return HttpUtil.getInstance().post(getFullUrl("media/record/playback_ctrl"), new BaseHttpParam() {
            @JWField(value = "monitor_id")
            public String mMonitorId = monitorId;

            @JWField(value = "cmd")
            public int mCmd = cmd;

            @JWField(value = "action")
            public String mAction = action;

            @JWField(value = "param")
            public String mParam = param;
        });
    }

    boolean restartDevice(final String deviceId) throws JWBaseException {
        return HttpUtil.getInstance().post(getFullUrl("device/restart"), new BaseHttpParam() {
            @JWField(value = "dev_id")
            public String mDeviceId = deviceId;
        });
    }

    /**
     * This method and searchRecordFileFromDevice call the same media/record/list endpoint. They
     * differ only in rec_type (0 here, 1 there) and in the bean the body is parsed into.
     */
    List<JWCloudRecordFile> searchRecordFileFromCloud(final String deviceId, final int channelId, final int beginTime) throws JWBaseException {
        return HttpUtil.getInstance().get(getFullUrl("media/record/list"), new BaseHttpParam() {
            @JWQuery(value = "dev_id")
            public String mDeviceId = deviceId;

            @JWQuery(value = "chan_id")
            public int mChannelId = channelId;

            @JWQuery(value = "rec_type")
            public int mRecordType = 0;

            // beginTime is sent as a plain int under s_date, with no conversion.
            @JWQuery(value = "s_date")
            public int mBeginTime = beginTime;
        }, new ApiResponse() {
            @Override
            public Object parse(String httpResponse) {
                CloudRecordFileList cloudRecordFileList = JsonUtil.fromJson(httpResponse, CloudRecordFileList.class);
                if (cloudRecordFileList != null) {
                    // Null when the body doesn't parse. getRecordList's own result is passed on
                    // unchanged.
                    return cloudRecordFileList.getRecordList();
                }
                return null;
            }
        });
    }

    List<JWDeviceRecordFile> searchRecordFileFromDevice(final String deviceId, final int channelId, final int beginTime) throws JWBaseException {
        return HttpUtil.getInstance().get(getFullUrl("media/record/list"), new BaseHttpParam() {
            @JWQuery(value = "dev_id")
            public String mDeviceId = deviceId;

            @JWQuery(value = "chan_id")
            public int mChannelId = channelId;

            // rec_type 1 is the only field value that differs from searchRecordFileFromCloud.
            @JWQuery(value = "rec_type")
            public int mRecordType = 1;

            @JWQuery(value = "s_date")
            public int mBeginTime = beginTime;
        }, new ApiResponse() {
            @Override
            public Object parse(String httpResponse) {
                DeviceRecordFileList deviceRecordFileList = JsonUtil.fromJson(httpResponse, DeviceRecordFileList.class);
                if (deviceRecordFileList != null) {
                    return deviceRecordFileList.getRecordList();
                }
                return null;
            }
        });
    }

    boolean setDeviceName(final String deviceId, final String name) throws JWBaseException {
        return HttpUtil.getInstance().post(getFullUrl("device/changename"), new BaseHttpParam() {
            @JWField(value = "dev_id")
            public String mDeviceId = deviceId;

            @JWField(value = "name")
            public String mDeviceName = name;
        });
    }

    /**
     * All fields are read from guardPlan while the parameter object is built. A null guardPlan
     * throws NullPointerException before any request is sent.
     */
    boolean setGuardPlan(final String deviceId, final JWGuardPlan guardPlan) throws JWBaseException {
        return HttpUtil.getInstance().post(getFullUrl("device/setguardplan"), new BaseHttpParam() {
            @JWField(value = "dev_id")
            public String mDeviceId = deviceId;

            @JWField(value = "alarmType")
            public int mAlarmType = guardPlan.getAlarmType();

            @JWField(value = "enable")
            public int mEnable = guardPlan.getEnable();

            @JWField(value = "start_time")
            public String mStartTime = guardPlan.getStartTime();

            @JWField(value = "stop_time")
            public String mStopTime = guardPlan.getStopTime();

            @JWField(value = "period")
            public String mPeriod = guardPlan.getPeriod();

            @JWField(value = "sensibility")
            public int mSensibility = guardPlan.getSensibility();
        });
    }

    /**
     * The speed is clamped before the request. cmd.value() runs in a field initializer, so a null
     * cmd throws before posting.
     */
    boolean startPTZ(final String deviceId, final int channelId, final JWConstants.PTZCommand cmd, final int speed) throws JWBaseException {
        // Clamps to the range 1..10. For example, 0 becomes 1, 15 becomes 10, and 5 stays 5.
        final int checkedSpeed = speed < 1 ? 1 : (speed > 10 ? 10 : speed);
        return HttpUtil.getInstance().post(getFullUrl("device/ptz/start"), new BaseHttpParam() {
            @JWField(value = "dev_id")
            public String mDeviceId = deviceId;

            @JWField(value = "chan_id")
            public int mChannelId = channelId;

            @JWField(value = "cmd")
            public int mCmd = cmd.value();

            @JWField(value = "speed")
            public int mSpeed = checkedSpeed;
        });
    }

    /**
     * beginTime and endTime go out as ints under start_time and stop_time. The parsed PlayInfo
     * carries the monitor_id that stopPlayback and playbackControl send.
     */
    PlayInfo startPlayback(final String deviceId, final int channelId, final int recordType, final int beginTime, final int endTime) throws JWBaseException {
        return HttpUtil.getInstance().post(getFullUrl("media/record/playback"), new BaseHttpParam() {
            @JWField(value = "dev_id")
            public String mDeviceId = deviceId;

            @JWField(value = "chan_id")
            public int mChannelId = channelId;

            @JWField(value = "rec_type")
            public int mRecordType = recordType;

            @JWField(value = "start_time")
            public int mStartTime = beginTime;

            @JWField(value = "stop_time")
            public int mStopTime = endTime;
        }, new ApiResponse() {
            @Override
            public Object parse(String httpResponse) {
                return JsonUtil.fromJson(httpResponse, PlayInfo.class);
            }
        });
    }

    /**
     * Same field set as playP2P. The body is parsed into PlayInfo, whose monitor_id is the key
     * stopRealplay sends.
     */
    PlayInfo startRealplay(final String deviceId, final int channelId, final int videoType) throws JWBaseException {
        return HttpUtil.getInstance().post(getFullUrl("media/play"), new BaseHttpParam() {
            @JWField(value = "dev_id")
            public String mDeviceId = deviceId;

            @JWField(value = "chan_id")
            public int mChannelId = channelId;

            @JWField(value = "video_type")
            public int mVideoType = videoType;
        }, new ApiResponse() {
            @Override
            public Object parse(String httpResponse) {
                return JsonUtil.fromJson(httpResponse, PlayInfo.class);
            }
        });
    }

    TalkInfo startTalk(final String deviceId) throws JWBaseException {
        return HttpUtil.getInstance().post(getFullUrl("media/talk/start"), new BaseHttpParam() {
            @JWField(value = "dev_id")
            public String mDeviceId = deviceId;
        }, new ApiResponse() {
            @Override
            public Object parse(String httpResponse) {
                // The raw response is logged at warn level before parsing.
                LogUtil.w(TAG, "startTalk response=" + httpResponse);
                return JsonUtil.fromJson(httpResponse, TalkInfo.class);
            }
        });
    }

    //region WiFi配置(Begin)
    private JWBonjourController mJWBonjourController = null;
    /**
     * Guards the start and stop calls on the controller and the clearing of the reference in
     * stopConfigWifi.
     */
    private final Object mJWBonjourControllerMutex = new Object();

    /**
     * A controller is built only when none exists. Until stopConfigWifi clears it, later calls
     * reuse the first controller with its original context, credentials and listener, and ignore
     * the new arguments.
     */
    void startConfigWifi(Context context, int devType, String apName, String apPassword, String wifiName, String wifiPassword, JWOpenSdkListener.OnWifiConfigStatusChangedListener onWifiConfigStatusChangedListener) {
        if (mJWBonjourController == null) {
            mJWBonjourController = new JWBonjourController(context, devType, apName, apPassword, wifiName, wifiPassword, onWifiConfigStatusChangedListener);
        }
        synchronized (mJWBonjourControllerMutex) {
            if (mJWBonjourController != null) {
                mJWBonjourController.startConfigWifi();
            }
        }
    }

    /**
     * Stops and drops the controller so the next startConfigWifi builds a fresh one. It returns
     * true whether or not a controller was running.
     */
    boolean stopConfigWifi() {
        synchronized (mJWBonjourControllerMutex) {
            if (mJWBonjourController != null) {
                mJWBonjourController.stopConfigWifi();
                mJWBonjourController = null;
            }
            return true;
        }
    }
    //endregion WiFi配置(End)

    boolean stopPTZ(final String deviceId, final int channelId) throws JWBaseException {
        // Sends only device and channel. Stopping needs no command or speed.
        return HttpUtil.getInstance().post(getFullUrl("device/ptz/stop"), new BaseHttpParam() {
            @JWField(value = "dev_id")
            public String mDeviceId = deviceId;

            @JWField(value = "chan_id")
            public int mChannelId = channelId;
        });
    }

    /**
     * monitorId is sent under monitor_id, the same key PlayInfo is parsed from.
     */
    boolean stopPlayback(final String monitorId) throws JWBaseException {
        return HttpUtil.getInstance().post(getFullUrl("media/record/stop_playback"), new BaseHttpParam() {
            @JWField(value = "monitor_id")
            public String mMonitorId = monitorId;
        });
    }

    boolean stopRealplay(final String monitorId) throws JWBaseException {
        return HttpUtil.getInstance().post(getFullUrl("media/stopplay"), new BaseHttpParam() {
            @JWField(value = "monitor_id")
            public String mMonitorId = monitorId;
        });
    }

    /**
     * Sends talk_id, the same key TalkInfo is parsed from in startTalk.
     */
    boolean stopTalk(final String talkId) throws JWBaseException {
        return HttpUtil.getInstance().post(getFullUrl("media/talk/stop"), new BaseHttpParam() {
            @JWField(value = "talk_id")
            public String mTalkId = talkId;
        });
    }

    /**
     * Only requests the upgrade. getDeviceUpgradeStatus is a separate GET that reads the upgrade
     * status.
     */
    boolean upgradeDevice(final String deviceId) throws JWBaseException {
        return HttpUtil.getInstance().post(getFullUrl("device/upgrade"), new BaseHttpParam() {
            @JWField(value = "dev_id")
            public String mDeviceId = deviceId;
        });
    }
}
