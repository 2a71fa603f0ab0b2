/*
 * Holds the app-wide session state in a process-wide singleton. On start it sets up push, crash
 * reporting, the Youzan SDK and the map SDK. In the main process it also loads the saved user,
 * token and playback settings from SharedPreferences and passes the user id, access token and test
 * mode to JWOpenSdk. Other code reaches it through getInstance, reads values kept only in memory
 * (current device, device list, groups, encryption keys) and calls setters that also write the
 * value back to preferences when they exist. Several preference keys are prefixed with the mobile
 * number or user id, so those values are stored per account.
 */
package com.renbetia.QuanoTra.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.AlarmNotify;
import com.renbetia.QuanoTra.bean.DeviceItem2;
import com.renbetia.QuanoTra.bean.GroupItem;
import com.renbetia.QuanoTra.bean.Token;
import com.renbetia.QuanoTra.bean.Urls;
import com.renbetia.QuanoTra.bean.User;
import com.renbetia.QuanoTra.receiver.SDKReceiver;
import com.renbetia.QuanoTra.util.ACache;
import com.renbetia.QuanoTra.util.AppMetaUtil;
import com.renbetia.QuanoTra.util.DeviceUtil;
import com.quanotra.openapi.JWOpenSdk;
import com.quanotra.openapi.bean.JWDevice;
import com.squareup.leakcanary.LeakCanary;
import com.tencent.bugly.crashreport.CrashReport;
import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdk.basic.YouzanBasicSDKAdapter;
import com.youzan.androidsdk.basic.YouzanPreloader;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * MultiDexApplication installs multidex support before onCreate runs, so the SDK classes set up
 * below can live in secondary dex files.
 */
public class MyApplication extends MultiDexApplication {
    private final String TAG = "MyApplication";
    /**
     * Preference keys. DEVICE_LIST_MODE, USER_SORT_DEVICE and FINGER_LOGIN are only used as
     * suffixes after the mobile number or user id.
     */
    private final String ALARM_NOTIFY = "alarmNotify2";
    private final String USER_ID = "userId";
    private final String USER_NAME = "userName";
    private final String MOBILE = "mobile";
    private final String IMG = "img";
    private final String ACCESS_TOKEN = "accessToken";
    private final String EXPIRES_IN = "expiresIn";
    private final String REFRESH_TOKEN = "refreshToken";
    private final String MOVE_CHECK = "moveCheck";
    private final String THROUGH_POLICE = "throughPolice";
    private final String HDMODE = "hdmode";
    private final String AUDIO = "audio";
    private final String FORCE_SOFT = "forceSoft";
    private final String FINGER_LOGIN = "fingerLogin";
    private final String TEST_MODE = "testMode";
    private final String HAVE_NEW_EVENT = "haveNewEvent";
    private final String USER_SORT_DEVICE = "userSortDevice";
    private final String DEVICE_LIST_MODE = "device_list_mode";
    private final String FIRST_RECORD_GESTURE = "first_record_gesture";
    private final String AD_NUMBER = "ad_number";
    private final String LAST_ACCOUNT_LOGIN_TYPE = "last_account_login_type";
    private final String EMAIL = "email";


    /**
     * Cache for the gesture flag; isFirstRecordGesture refreshes it from preferences on every
     * read.
     */
    private boolean mFirstRecordGesture;
    private boolean mIsThroughPolice;
    private boolean mAudio;
    private boolean mForceSoft;
    private int mHdMode;

    /**
     * Read from the manifest meta-data JW_CHANNEL_TYPE with a default of 0, and used to derive
     * mAppType.
     */
    private int mChannelType;
    private int mAppType;
    private String mUserId;                     // 用户id
    private String mWechatId;                   // 微信id
    private String mUserName;                   // 用户名
    private String mMobile;                     // 手机号
    private String mImg;                        // 头像
    private String mAccessToken;
    private int mExpiresIn;                     // Token过期时间
    private String mRefreshToken;               // Refresh_token
    /**
     * Kept only in memory, so every process start begins at NORMAL.
     */
    private TokenStatus mCurrentTokenStatus = TokenStatus.NORMAL;
    /**
     * Memory only; starts at 0 and setUser resets it to 0.
     */
    private int mLoginType;
    private int mEventCacheDay = 2;

    /**
     * Device capability flags are held as strings and are not written to preferences, so they are
     * lost when the process restarts.
     */
    private String mDeviceIsCanCloudControl;
    private String mDeviceIsCanCloudStorage;
    private String mDeviceIsCanTalk;
    private String mDeviceIsCanWifi;

    private String mDeviceCode;                     // 设备code
    private String mDeviceId;                       // 设备id
    private String mDeviceName;                     // 设备名字
    private String mMonitorId;
    private String mAPURL;

    private Urls mBaseUrls;

    /**
     * Assigned in onCreate, so getInstance returns null if called before the application object is
     * created.
     */
    private static MyApplication mMyApplication;    // 本类
    private SoundPool mSoundPool;                   // 播放音频
    /**
     * Static so the guard in initALiPush registers the push service at most once per process, even
     * if init were called again.
     */
    private static CloudPushService mCloudPushService;  // 阿里推送服务
    private ACache mACache;                         // 缓存
    private SharedPreferences mPreferences;
    /**
     * Listens for locale changes and calls doKillProcess on the ActivityManager singleton, so the
     * next start picks up the new language.
     */
    private BroadcastReceiver mLanguageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(action.equals(Intent.ACTION_LOCALE_CHANGED)){
                ActivityManager.getInstance().doKillProcess();
            }
        }
    };

    // 设备列表
    private List<DeviceItem2> mDeviceList = new ArrayList<>();
    // 设备列表排序
    private LinkedList<String> mDeviceSortList = new LinkedList<>();

    /**
     * Loaded per mobile number in init with a default of 3.
     */
    private int mDeviceListMode;


    /**
     * Returns the instance stored in onCreate; there is no lazy creation.
     */
    public static MyApplication getInstance() {
        return mMyApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.w(TAG, "onCreate:" + DeviceUtil.getAppName(getApplicationContext()));
        // The instance is stored before init so that code running during the SDK setup can already
        // use getInstance.
        mMyApplication = this;
        mACache = ACache.get(this);

        // init must run first: it loads preferences and the user state that the later steps and
        // the SDK rely on.
        init();
        initBugly();
        initYouZan();
        initBaiduMap();

        registerReceiver(mLanguageReceiver,new IntentFilter(Intent.ACTION_LOCALE_CHANGED));
    }

    /**
     * Android calls onTerminate only in emulated process environments, so on a real device finiLib
     * is not reached this way.
     */
    @Override
    public void onTerminate() {
        //SDK清理
        JWOpenSdk.getInstance().finiLib();

        super.onTerminate();
    }

    /**
     * Each step after the process check writes fields that other methods read, so in child
     * processes mPreferences, mSoundPool and the user fields stay unset.
     */
    private void init() {
        // Push setup runs before the process check, so it happens in every process of the app.
        initALiPush();

        // 子进程中不执行后续的初始化
        String appName = DeviceUtil.getAppName(getApplicationContext());
        // A process name such as "pkg:remote" contains a colon and marks a child process; the main
        // process name is the bare package name.
        if (appName != null && appName.contains(":")) {
            return;
        }

        mChannelType = AppMetaUtil.getAppMetaDataInt(this, "JW_CHANNEL_TYPE", 0);
        // For example, meta-data 1 gives app type 110, while 0 or any other value gives 100.
        if (mChannelType == 1) {
            mAppType = 110;
        } else {
            mAppType = 100;
        }
        // 清除旧的SharePreference
        getSharedPreferences("拾光云视频", Context.MODE_PRIVATE).edit().clear().apply();

        mPreferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        mUserId = mPreferences.getString(USER_ID, "");
        JWOpenSdk.getInstance().setUserId(mUserId);
        mUserName = mPreferences.getString(USER_NAME, "");
        mMobile = mPreferences.getString(MOBILE, "");
        mImg = mPreferences.getString(IMG, "");
        mAccessToken = mPreferences.getString(ACCESS_TOKEN, "");
        JWOpenSdk.getInstance().setAccessToken(mAccessToken);
        mExpiresIn = mPreferences.getInt(EXPIRES_IN, 0);
        mRefreshToken = mPreferences.getString(REFRESH_TOKEN, "");
        mHdMode = mPreferences.getInt(HDMODE, 512);
        mAudio = mPreferences.getBoolean(AUDIO, false);
        mIsThroughPolice = mPreferences.getBoolean(THROUGH_POLICE, false);
        // The key is the mobile number followed by "device_list_mode", so mobile "abc" reads
        // "abcdevice_list_mode".
        mDeviceListMode = mPreferences.getInt((mMobile+DEVICE_LIST_MODE), 3);
        mForceSoft = true;
        // The pool plays up to 10 streams on the system stream. The capture clip is loaded first
        // and the record clip second, and playCapture and playRecord play sound ids 1 and 2 in
        // that same order.
        mSoundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        mSoundPool.load(this, R.raw.capture, 1);
        mSoundPool.load(this, R.raw.record, 1);

        //SDK初始化
        JWOpenSdk.getInstance().initLib(this);
        // 设置SDK测试模式
        JWOpenSdk.getInstance().setTestMode(this.isTestMode());
    }

    /**
     * PushServiceFactory.init must come before getCloudPushService. register reports its result
     * only through the callback, which just logs it.
     */
    private void initALiPush() {
        if (mCloudPushService == null) {
            // 初始化推送服务
            PushServiceFactory.init(this);
            mCloudPushService = PushServiceFactory.getCloudPushService();
            // 注册服务
            mCloudPushService.register(this, new CommonCallback() {
                @Override
                public void onSuccess(String response) {
                    Log.d(TAG, "CloudPushService init initALiPush success");
                }

                @Override
                public void onFailed(String errorCode, String errorMessage) {
                    Log.e(TAG, "CloudPushService init initALiPush failed"
                            + " -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
                }
            });
        }
    }

    /**
     * Sets up the map SDK with BD09LL coordinates and HTTPS, then listens for its permission and
     * network result broadcasts.
     */
    private void initBaiduMap() {
        /**
         * 初始化SDK
         */
        SDKInitializer.initialize(this);
        SDKInitializer.setCoordType(CoordType.BD09LL);
        SDKInitializer.setHttpsEnable(true);

        /**
         * 注册 SDK 广播监听者
         */
        IntentFilter iFilter = new IntentFilter();

        // 有权限
        iFilter.addAction("permission check ok");

        // 无权限
        iFilter.addAction("permission check error");

        // 网络出错
        iFilter.addAction("network error");

        // This receiver gets the three action strings added to the filter above; it is registered
        // for the life of the process.
        SDKReceiver mReceiver = new SDKReceiver();

        registerReceiver(mReceiver, iFilter);
    }

    /**
     * 初始化 bugly 统计
     */
    private void initBugly() {
        // Sets up crash reporting with a strategy that uploads reports only from the main process.
        Context context = getApplicationContext();
        String packageName = context.getPackageName();
        String processName = getProcessName(android.os.Process.myPid());
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // Uploads when the process name equals the package name, or when it could not be read
        // (null). A child process such as "pkg:remote" does not upload.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", true, strategy);
    }

    /**
     * 获取进程号对应的进程名
     *
     * @param pid 进程号
     * @return 进程名
     */
    private static String getProcessName(int pid) {
        // Reads the process name from /proc/<pid>/cmdline; returns null on any read failure.
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            // cmdline holds NUL-separated arguments with no newline, so readLine returns the whole
            // content. trim removes the trailing NULs because they are below the space character.
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            // Any failure falls through to return null, which initBugly treats the same as the
            // main process.
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns false without installing when this is the process that leak analysis runs in;
     * otherwise installs and returns true.
     */
    private boolean initLeakCanary() {
        if (LeakCanary.isInAnalyzerProcess(this)) {
            // This process is dedicated to LeakCanary for heap analysis.
            return false;
        }
        LeakCanary.install(this);
        return true;
    }

    /**
     * Initialises the Youzan SDK with the basic adapter and preloads one shop page so it opens
     * faster later.
     */
    private void initYouZan() {
        YouzanSDK.init(this, "YOUR_YOUZAN_CLIENT_ID", new YouzanBasicSDKAdapter());
        YouzanPreloader.preloadHtml(this, "https://h5.youzan.com/v2/showcase/homepage?alias=2cgVDdXYf6");
    }

    public String getAPURL() {
        return mAPURL;
    }

    public void setAPURL(String APURL) {
        mAPURL = APURL;
    }

    public Urls getBaseUrls() {
        return mBaseUrls;
    }

    public void setBaseUrls(Urls urls) {
        mBaseUrls = urls;
    }

    public String getUserId_2() {
        return mUserId;
    }

    /**
     * The SDK always receives the new id, even in a child process; the value is persisted only
     * where preferences exist.
     */
    public void setUserId(String userId) {
        mUserId = userId;
        JWOpenSdk.getInstance().setUserId(mUserId);
        if (mPreferences != null)
            mPreferences.edit().putString(USER_ID, mUserId).apply();
    }

    public String getWechatId() {
        return mWechatId;
    }

    public void setWechatId(String wechatId) {
        mWechatId = wechatId;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String userName) {
        mUserName = userName;
        if (mPreferences != null)
            mPreferences.edit().putString(USER_NAME, mUserName).apply();
    }

    public String getMobile() {
        return mMobile;
    }

    public void setMobile(String mobile) {
        mMobile = mobile;
        if (mPreferences != null)
            mPreferences.edit().putString(MOBILE, mMobile).apply();
    }

    /**
     * 获取用户邮箱地址
     */
    public String getEmail() {
        // Email has no field; it is read from preferences on each call and is "" in a child
        // process.
        String strMail = "";
        if (null != mPreferences) {
            strMail = mPreferences.getString(EMAIL, "");
        }
        return strMail;
    }

    /**
     * 保存用户邮箱地址
     */
    public void setEmail(final String strMail) {
        // Unlike the other setters, there is no in-memory copy, so without preferences the value
        // is dropped.
        if (null != mPreferences) {
            mPreferences.edit().putString(EMAIL, strMail).apply();
        }
    }

    public String getImg() {
        return mImg;
    }

    public void setImg(String img) {
        mImg = img;
        if (mPreferences != null)
            mPreferences.edit().putString(IMG, mImg).apply();
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    /**
     * Keeps JWOpenSdk in step with the stored token, so later SDK calls use the new value.
     */
    public void setAccessToken(String accessToken) {
        mAccessToken = accessToken;
        JWOpenSdk.getInstance().setAccessToken(mAccessToken);
        if (mPreferences != null)
            mPreferences.edit().putString(ACCESS_TOKEN, mAccessToken).apply();
    }

    public int getExpiresIn() {
        return mExpiresIn;
    }

    public void setExpiresIn(int expiresIn) {
        mExpiresIn = expiresIn;
        if (mPreferences != null)
            mPreferences.edit().putInt(EXPIRES_IN, mExpiresIn).apply();
    }

    public String getRefreshToken() {
        return mRefreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        mRefreshToken = refreshToken;
        if (mPreferences != null)
            mPreferences.edit().putString(REFRESH_TOKEN, mRefreshToken).apply();
    }

    /**
     * Applies the three token parts through their setters, so each one is persisted and the access
     * token is passed to the SDK.
     */
    public void setToken(Token token) {
        setAccessToken(token.getAccessToken());
        setExpiresIn(token.getExpiresIn());
        setRefreshToken(token.getRefreshToken());
    }

    public String getDeviceId_2() {
        return mDeviceId;
    }

    public void setDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public void setDeviceName(String deviceName) {
        mDeviceName = deviceName;
    }

    public String getMonitorId() {
        return mMonitorId;
    }

    public void setMonitorId(String monitorId) {
        mMonitorId = monitorId;
    }

    public int getHD() {
        return mHdMode;
    }

    public void setHd(int hd) {
        mHdMode = hd;
        if (mPreferences != null)
            mPreferences.edit().putInt(HDMODE, mHdMode).apply();
    }

    public boolean getAudio() {
        return mAudio;
    }

    public void setAudio(boolean audio) {
        mAudio = audio;
        if (mPreferences != null)
            mPreferences.edit().putBoolean(AUDIO, mAudio).apply();
    }

    public boolean isForceSoft() {
        return mForceSoft;
    }

    public void setForceSoft(boolean forcesoft) {
        mForceSoft = forcesoft;
        if (mPreferences != null)
            mPreferences.edit().putBoolean(FORCE_SOFT, mForceSoft).apply();
    }

    public String getDeviceCode() {
        return mDeviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        mDeviceCode = deviceCode;
    }

    public boolean isThroughPolice() {
        return mIsThroughPolice;
    }

    public void setThroughPolice(boolean throughPolice) {
        mIsThroughPolice = throughPolice;
        if (mPreferences != null)
            mPreferences.edit().putBoolean(THROUGH_POLICE, mIsThroughPolice).apply();
    }

    /**
     * Read from preferences with a default of true. Without preferences it returns the last value
     * held, which starts as false.
     */
    public boolean isFirstRecordGesture() {
        if (mPreferences != null)
            mFirstRecordGesture = mPreferences.getBoolean(FIRST_RECORD_GESTURE, true);
        return mFirstRecordGesture;
    }

    public void setFirstRecordGesture(boolean firstRecordGesture) {
        mFirstRecordGesture = firstRecordGesture;
        if (mPreferences != null)
            mPreferences.edit().putBoolean(FIRST_RECORD_GESTURE, mFirstRecordGesture).apply();
    }

    public String getDeviceIsCanCloudControl() {
        return mDeviceIsCanCloudControl;
    }

    public void setDeviceIsCanCloudControl(String deviceIsCanCloudControl) {
        mDeviceIsCanCloudControl = deviceIsCanCloudControl;
    }

    public String getDeviceIsCanCloudStorage() {
        return mDeviceIsCanCloudStorage;
    }

    public void setDeviceIsCanCloudStorage(String deviceIsCanCloudStorage) {
        mDeviceIsCanCloudStorage = deviceIsCanCloudStorage;
    }

    public String getDeviceIsCanTalk() {
        return mDeviceIsCanTalk;
    }

    public void setDeviceIsCanTalk(String deviceIsCanTalk) {
        mDeviceIsCanTalk = deviceIsCanTalk;
    }

    public String getDeviceIsCanWifi() {
        return mDeviceIsCanWifi;
    }

    public void setDeviceIsCanWifi(String deviceIsCanWifi) {
        mDeviceIsCanWifi = deviceIsCanWifi;
    }

    /**
     * Uses the disk cache as a key-to-path store; saveImagePath passes saveTime through to
     * ACache.put.
     */
    public String getImagePath(String path) {
        return mACache.getAsString(path);
    }

    public void saveImagePath(String key, String path, int saveTime) {
        mACache.put(key, path, saveTime);
    }

    public void playCapture() {
        // Plays sound id 1 (the capture clip loaded first in init) at full volume on both
        // channels, priority 0, no loop and normal rate.
        mSoundPool.play(1, (float) 1.0, (float) 1.0, 0, 0, 1.0f);
    }

    public void playRecord() {
        // Plays sound id 2, the record clip loaded second in init, with the same settings as
        // playCapture.
        mSoundPool.play(2, (float) 1.0, (float) 1.0, 0, 0, 1.0f);
    }

    /**
     * 根据设备id，获取该设备的在设备列表中的对象
     *
     * @param deviceId 设备id
     */
    public DeviceItem2 getDevice(String deviceId) {
        // Scans the whole list and keeps the last match, so with duplicate ids the later entry
        // wins. Returns null for a null id or no match.
        DeviceItem2 deviceItem2 = null;
        if (deviceId != null) {
            for (int i = 0; i < mDeviceList.size(); i++) {
                if (mDeviceList.get(i).getDeviceId().equals(deviceId)) {
                    deviceItem2 = mDeviceList.get(i);
                }
            }
        }

        return deviceItem2;
    }

    /**
     * 获取设备列表
     *
     * @param enumType 设备类型
     */
    public List<DeviceItem2> getTypeDeviceList(FilterDeviceListEnum enumType) {
        // Filters by channel count. Channel sizes [1, 4, 0] give IPC → [1] and NVR → [4]; a size
        // of 0 matches neither filter.
        List<DeviceItem2> typeDeviceList = new ArrayList<>();
        if (mDeviceList != null) {
            if (enumType == FilterDeviceListEnum.IPC) {
                for (int i = 0; i < mDeviceList.size(); i++) {
                    if (1 == mDeviceList.get(i).getChannelSize()) {
                        typeDeviceList.add(mDeviceList.get(i));
                    }
                }
            } else if (enumType == FilterDeviceListEnum.NVR) {
                for (int i = 0; i < mDeviceList.size(); i++) {
                    if (1 < mDeviceList.get(i).getChannelSize()) {
                        typeDeviceList.add(mDeviceList.get(i));
                    }
                }
            } else {
                // Any other enum value returns the shared list itself, so changing the result
                // changes the stored device list.
                typeDeviceList = mDeviceList;
            }
        }
        return typeDeviceList;
    }

    public void setDeviceList(List<DeviceItem2> deviceList) {
        // Copies into the existing list instead of replacing it, so references already handed out
        // by getTypeDeviceList see the new contents.
        mDeviceList.clear();
        mDeviceList.addAll(deviceList);
    }

    public int getLastEventTime() {
        return 0;
    }

    ///////////////////////////报警Notify//////////////////////////
    public synchronized boolean removeAlarmNotify(AlarmNotify alarmNotify) {
        return false;
    }

    //////////////////////////////报警Notify//////////////////////////

    /////////////////////////////用户设备排序记录///////////////////////////////////
    /**
     * 保存用户设备排序记录
     *
     * @param accountType 账户类型
     */
    public void setDeviceSortList(LinkedList<String> deviceSortList, String accountType) {
        // Stores the caller's list by reference. A null list clears the in-memory value but leaves
        // the saved JSON in place.
        mDeviceSortList = deviceSortList;
        if (mDeviceSortList != null) {
            Gson gson = new Gson();
            String strDeviceSortList = gson.toJson(mDeviceSortList);
            // The key combines mobile, suffix and account type: mobile "abc" with account type "1"
            // gives "abcuserSortDevice1". Requires mPreferences.
            mPreferences.edit().putString(mMobile + USER_SORT_DEVICE + accountType, strDeviceSortList).apply();
        }
    }


    public LinkedList<String> getDeviceSortList(String accountType) {
        // When nothing is saved for this key, it returns the in-memory list unchanged; that list
        // starts empty.
        String deviceSortList = mPreferences.getString(mMobile + USER_SORT_DEVICE + accountType, null);
        if (deviceSortList != null) {
            Gson gson = new Gson();
            mDeviceSortList = gson.fromJson(deviceSortList, new TypeToken<LinkedList<String>>() {
            }.getType());
        }
        return mDeviceSortList;
    }

    public void removeDeviceSortList(String mobile) {
        // The key uses the current mMobile plus the argument, following the same pattern as
        // setDeviceSortList.
        mPreferences.edit().remove(mMobile + USER_SORT_DEVICE + mobile).apply();
    }
    /////////////////////////////用户设备排序记录///////////////////////

    public void bindAccount(String account) {
        // Links this push device to the account so pushes can target it. It does nothing if push
        // setup never ran, and the result is only logged.
        Log.w(TAG, "绑定推送账号 account=" + account);
        if (mCloudPushService != null) {
            mCloudPushService.bindAccount(account, new CommonCallback() {
                @Override
                public void onSuccess(String response) {
                    Log.w(TAG, "bindAccount onSuccess response=" + response);
                }

                @Override
                public void onFailed(String errorCode, String errorMessage) {
                    Log.e(TAG, "bindAccount onFailed errorCode=" + errorCode);
                }
            });
        }
    }

    /**
     * Reverses bindAccount on the same push service; failures are only logged.
     */
    public void unbindAccount() {
        Log.w(TAG, "解绑推送账号");
        if (mCloudPushService != null) {
            mCloudPushService.unbindAccount(new CommonCallback() {
                @Override
                public void onSuccess(String response) {
                    Log.w(TAG, "unbindAccount onSuccess response=" + response);
                }

                @Override
                public void onFailed(String errorCode, String errorMessage) {
                    Log.e(TAG, "unbindAccount onFailed errorCode=" + errorCode);
                }
            });
        }
    }

    /**
     * Other code sets this to NEED_REFRESH or NEED_LOGIN; the value is not persisted.
     */
    public TokenStatus getCurrentTokenStatus() {
        return mCurrentTokenStatus;
    }

    public void setCurrentTokenStatus(TokenStatus tokenStatus) {
        mCurrentTokenStatus = tokenStatus;
    }

    /**
     * Returns -1 when no value is saved or preferences are missing.
     */
    public int getADNumber() {
        int nAdNumber= -1;
        if(null != mPreferences) {
            nAdNumber = mPreferences.getInt(AD_NUMBER,-1);
        }
        return nAdNumber;
    }

    public void setADNumber(int nAdNumber) {
        if(null != mPreferences) {
            mPreferences.edit().putInt(AD_NUMBER,nAdNumber).apply();
        }
    }

    /**
     * 保存上次登录时所用的账号类型
     *
     * @param accountType
     */
    public void setAccountType(int accountType) {
        if (null != mPreferences) {
            mPreferences.edit().putInt(LAST_ACCOUNT_LOGIN_TYPE, accountType).apply();
        }
    }

    /**
     * Defaults to 1, the account type that setUser treats as a mobile-number account.
     */
    public int getAccountType() {
        int accountType = 1;
        if (null != mPreferences) {
            accountType = mPreferences.getInt(LAST_ACCOUNT_LOGIN_TYPE, 1);
        }
        return accountType;
    }

    public int getAppType() {
        return mAppType;
    }

    public int getChannelType() {
        return mChannelType;
    }

    /**
     * Each setter persists its own value and the token setters update the SDK, so this one call
     * saves the whole login.
     */
    public void setUser(User uInfo) {
        setUserId(uInfo.getUserId());
        setWechatId(uInfo.getWechatId());
        setUserName(uInfo.getUserName());
        // Account type 1 stores the mobile number; any other type stores the email instead.
        if (uInfo.getAccountType() == 1) {
            setMobile(uInfo.getMobile());
        } else {
            setEmail(uInfo.getMail());
        }
        setImg(uInfo.getImg());
        setAccessToken(uInfo.getAccessToken());
        setExpiresIn(uInfo.getExpiresIn());
        setRefreshToken(uInfo.getRefreshToken());
        setAccountType(uInfo.getAccountType());
        // A cloud login: AP mode (login type 2) is over.
        setLoginType(0);
    }

    /**
     * Resets identity and tokens to empty values. Mobile, email, account type, login type and
     * device state are kept, so keys prefixed with the mobile number still resolve.
     */
    public void clearUser() {
        setUserId("");
        setWechatId("");
        setUserName("");
        setImg("");
        setAccessToken("");
        setExpiresIn(0);
        setRefreshToken("");
    }

    public void setTestMode(boolean isTestMode) {
        if (null != mPreferences) {
            mPreferences.edit().putBoolean(TEST_MODE, isTestMode).apply();
        }
    }

    /**
     * Requires mPreferences; init calls it only after mPreferences is assigned.
     */
    public boolean isTestMode() {
        return mPreferences.getBoolean(TEST_MODE, false);
    }

    public int getLoginType() {
        return mLoginType;
    }

    public void setLoginType(int loginType) {
        mLoginType = loginType;
    }

    public boolean isFingerLogin() {
        boolean bFingerLogin = false;
        if (null != mPreferences) {
            // The key is the user id followed by "fingerLogin", so each user has a separate flag;
            // after clearUser the key is just "fingerLogin".
            bFingerLogin = mPreferences.getBoolean(getUserId_2() + FINGER_LOGIN, false);
        }
        return bFingerLogin;
    }

    public void setFingerLogin(boolean fingerLogin) {
        if (null != mPreferences) {
            mPreferences.edit().putBoolean(getUserId_2() + FINGER_LOGIN, fingerLogin).apply();
        }
    }
    public int getDeviceListMode() {
        return mDeviceListMode;
    }

    public void setDeviceListMode(int deviceListMode) {
        // The in-memory mode is updated even without preferences; the saved value uses the same
        // mobile-prefixed key that init reads.
        mDeviceListMode = deviceListMode;
        if (mPreferences == null) return;
        mPreferences.edit().putInt(mMobile+DEVICE_LIST_MODE, mDeviceListMode).apply();
    }

    /**
     * Group list kept only in memory; setGroupItemList copies into it so references already handed
     * out stay current.
     */
    private List<GroupItem> mGroupItemList = new ArrayList<>();
    public List<GroupItem> getGroupItemList() {
        return mGroupItemList;
    }

    public void setGroupItemList(List<GroupItem> groupItemList) {
        mGroupItemList.clear();
        mGroupItemList.addAll(groupItemList);
    }

    /**
     * Maps a device id to the key used for encrypted devices, filled by updateEncryptKey.
     */
    private final Map<String,String> mEncryptKeyMap = new HashMap<>();

    public String getEncryptKey(String id) {
        return mEncryptKeyMap.get(id);
    }

    /**
     * Only devices with security enabled contribute, and their device code becomes the key.
     * Entries are added or overwritten but never removed here, and a null list is ignored.
     */
    public void updateEncryptKey(List<JWDevice> list) {
        if (null != list) {
            for (JWDevice device : list) {
                String encryptKey = null;
                if (device.isEnableSec()) {
                    encryptKey = device.getDeviceCode();
                }

                if (null != encryptKey) {
                    mEncryptKeyMap.put(device.getId(), encryptKey);
                }
            }
        }
    }

    /**
     * Token states that other code sets through setCurrentTokenStatus; the application starts at
     * NORMAL.
     */
    public enum TokenStatus {
        NORMAL,
        NEED_REFRESH,
        NEED_LOGIN
    }

}
