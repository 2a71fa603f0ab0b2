/*
 * Holds what the app keeps about one device in a single mutable object: identity and display data,
 * owner and share permissions, channel data, capability switches, sound and work mode settings and
 * a few local flags. Every field has a getter and a setter that store or return it unchanged, with
 * no checks. Fields describing related things, such as the two cloud flags, the share flags and
 * subscribeAlarm, or supportSilentMode and the mode itself, stay consistent only if callers keep
 * them so. update is the one method with logic of its own: it toggles mUpdate.
 */
package com.renbetia.QuanoTra.bean;

import android.graphics.drawable.Drawable;

import com.quanotra.openapi.bean.ChansBean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class DeviceItem2 implements Serializable {

    private String type;


    /**
     * imageUrl and deviceImage are separate Strings with separate accessors, and mDrawable is a
     * third, in-memory image. Setting any one of them does not change the others.
     */
    private String imageUrl;

    private boolean isAutoUp;
    private boolean isOnline;
    private Drawable mDrawable;	// 设备图片

    private String address; // 详细地址

    private String deviceName; // 设备名称

    private String deviceImage; // 设备头像

    /**
     * puserId and ownerName are stored only as given. isSelf and myDevice are independent flags
     * set by their own setters, not derived from puserId.
     */
    private String puserId;

    private String ownerName;

    /**
     * The share period is held in two forms: start and end as Strings here, and an int shareDate
     * below. Each is set on its own, so they agree only if the caller sets both.
     */
    private String shareStartTime; // 共享开始日期
    private String shareEndTime;	// 共享时结束日期

    private String deviceId; // 设备Id

    /**
     * channelAlias maps a channel number to its alias. It is not checked against channelSize or
     * channelList, so the three can disagree.
     */
    private Map<Integer, String> channelAlias;

    private int deviceType; // 设备类型

    private int channelSize;

    private List<ChansBean> channelList;

    private boolean isShareVideo; // 是否支持通道点播

    private boolean isShareVolice; // 是否共享音频

    private boolean isShareRecord; // 是否共享录像点播

    private boolean isShareTalk; // 该设备是否共享对讲

    private boolean isShareControl; // 该设备是否共享控制

    private boolean isShareAlarm; // 是否订阅

    private int shareDate;

    private int steamNumb;

    /**
     * subscribeAlarm is an int kept apart from the boolean isShareAlarm; each has its own setter
     * and neither updates the other.
     */
    private int subscribeAlarm;

    /**
     * isEnableCloudStorage and isEnableCloud further down are distinct flags with distinct
     * accessors, so code must read the one it means.
     */
    private boolean isEnableCloudStorage;  //是否开启云存储功能

    private boolean isEnableSD; //是否开启SD卡功能（录像卡、录音、录像回放）

    private boolean isEnableSmartConfig; //是否开启smartconfig

    private boolean isEnableAPMode; //是否开启ap模式

    private boolean isEnableWifi; //是否开启wifi功能

    private boolean isEnableOperator; //是否开启运营商

    private boolean isEnableQRCode; //是否开启二维码

    private boolean isEnableCanTalk; //是否开启语音对讲

    private boolean isInfraredOpen; //是否开启红外

    private boolean isEnableWideDynamic; //是否开启宽动态

    private boolean isEnableHomeMode; //是否开启家居模式

    private boolean isEnableLANMode; //是否开启局域网模式

    private boolean isEnableP2P; //是否开启P2P功能

    private boolean isEnableCloudControl; //是否开启云控制

    private boolean isEnableCloud; //是否具有云存储

    private boolean isEnableMotionDetection; //是否开启移动侦测功能

    private boolean isEnableImageFlip; //是否开启镜像翻转功能

    ///////////////////////////////////////////////////////////////////////////////////////////////

    private boolean myDevice; //是否是我的设备

    private String enableSensibility;//声音灵敏度

    private boolean isToPolice;//是否推进警局

    private SilentMode mSilentMode; // 设备模式

    /**
     * getSilentMode and setSilentMode never consult supportSilentMode, so a mode can be stored for
     * a device marked as not supporting one.
     */
    private boolean supportSilentMode; //是否支持工作模式

    /**
     * encryptKey is held and returned as a plain String with no transformation.
     */
    private String encryptKey;

    private String code;

    /**
     * mSharedLimit is reached through getSharedLimit and setSharedLimit.
     */
    private int mSharedLimit;

    ///////////////////////////////////////////////////////////////////////////////////////////////

    private boolean mUpdate;

    /**
     * 判断是否是本人
     */
    public boolean isSelf() {
        // Computes nothing: it returns the flag last passed to setSelf, which is false for a new
        // item.
        return isSelf;
    }

    private boolean isSelf;

    public String getPuserId() {
        return puserId;
    }

    public void setPuserId(String puserId) {
        this.puserId = puserId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {

        this.ownerName = ownerName;
    }

    public boolean isEnableCloud() {
        return isEnableCloud;
    }

    public void setEnableCloud(boolean enableCloud) {
        isEnableCloud = enableCloud;
    }

    public boolean isEnableMotionDetection() {
        return isEnableMotionDetection;
    }

    public void setEnableMotionDetection(boolean enableMotionDetection) {
        isEnableMotionDetection = enableMotionDetection;
    }

    public boolean isEnableImageFlip() {
        return isEnableImageFlip;
    }

    public void setEnableImageFlip(boolean enableImageFlip) {
        isEnableImageFlip = enableImageFlip;
    }

    public boolean isEnableCloudControl() {
        return isEnableCloudControl;
    }

    public void setEnableCloudControl(boolean enableCloudControl) {
        isEnableCloudControl = enableCloudControl;
    }

    public void setSelf(boolean self) {
        isSelf = self;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public SilentMode getSilentMode() {
        return mSilentMode;
    }

    public void setSilentMode(SilentMode silentMode) {
        mSilentMode = silentMode;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDeviceImage() {
        return deviceImage;
    }

    public void setDeviceImage(String deviceImage) {
        this.deviceImage = deviceImage;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setShareDate(int shareDate) {
        this.shareDate = shareDate;
    }

    public int getShareDate() {

        return shareDate;
    }

    public String getShareStartTime() {
        return shareStartTime;
    }

    public void setShareStartTime(String shareStartTime) {
        this.shareStartTime = shareStartTime;
    }

    public String getShareEndTime() {
        return shareEndTime;
    }

    public void setShareEndTime(String shareEndTime) {
        this.shareEndTime = shareEndTime;
    }

    public int getSteamNumb() {
        return steamNumb;
    }

    public void setSteamNumb(int steamNumb) {
        this.steamNumb = steamNumb;
    }

    public int getSubscribeAlarm() {
        return subscribeAlarm;
    }

    public void setSubscribeAlarm(int subscribeAlarm) {
        this.subscribeAlarm = subscribeAlarm;
    }

    /**
     * Leaves every boolean false, every int 0 and every reference null; callers fill the item
     * through the setters.
     */
    public DeviceItem2() {

    }

    public List<ChansBean> getChannelList() {
        return channelList;
    }

    public void setChannelList(List<ChansBean> channelList) {
        this.channelList = channelList;
    }

    public boolean isShareVideo() {
        return isShareVideo;
    }

    /**
     * The share flags are set through setIsShare... methods and read through isShare... getters,
     * so the setter names carry an extra Is.
     */
    public void setIsShareVideo(boolean isShareVideo) {
        this.isShareVideo = isShareVideo;
    }

    public boolean isShareVolice() {
        return isShareVolice;
    }

    public void setIsShareVolice(boolean isShareVolice) {
        this.isShareVolice = isShareVolice;
    }

    public boolean isShareRecord() {
        return isShareRecord;
    }

    public void setIsShareRecord(boolean isShareRecord) {
        this.isShareRecord = isShareRecord;
    }

    public boolean isShareTalk() {
        return isShareTalk;
    }

    public void setIsShareTalk(boolean isShareTalk) {
        this.isShareTalk = isShareTalk;
    }

    public boolean isShareControl() {
        return isShareControl;
    }

    public void setIsShareControl(boolean isShareControl) {
        this.isShareControl = isShareControl;
    }

    public boolean isShareAlarm() {
        return isShareAlarm;
    }

    public void setIsShareAlarm(boolean isShareAlarm) {
        this.isShareAlarm = isShareAlarm;
    }

    public String getEnableSensibility() {
        return enableSensibility;
    }

    public void setEnableSensibility(String enableSensibility) {
        this.enableSensibility = enableSensibility;
    }

    public boolean isMyDevice() {
        return myDevice;
    }

    public void setMyDevice(boolean myDevice) {
        this.myDevice = myDevice;
    }

    public int getChannelSize() {
        return channelSize;
    }

    public void setChannelSize(int channelSize) {
        this.channelSize = channelSize;
    }

    public int getSharedLimit() {
        return mSharedLimit;
    }

    public void setSharedLimit(int sharedLimit) {
        mSharedLimit = sharedLimit;
    }

    public boolean isToPolice() {
        return isToPolice;
    }

    public void setToPolice(boolean toPolice) {
        isToPolice = toPolice;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Map<Integer, String> getChannelAlias() {
        return channelAlias;
    }

    public void setChannelAlias(Map<Integer, String> channelAlias) {
        this.channelAlias = channelAlias;
    }

    public boolean isAutoUp() {
        return isAutoUp;
    }

    public void setAutoUp(boolean autoUp) {
        isAutoUp = autoUp;
    }

    public boolean isUpdate() {
        return mUpdate;
    }

    public void setUpdate(boolean update) {
        mUpdate = update;
    }

    /**
     * Flips mUpdate instead of setting it, so every call changes the value. Starting from false,
     * one call gives true and a second gives false again; use setUpdate to force a specific value.
     */
    public void update() {
        mUpdate = !mUpdate;
    }

    public boolean isEnableCloudStorage() {
        return isEnableCloudStorage;
    }

    public void setEnableCloudStorage(boolean enableCloudStorage) {
        isEnableCloudStorage = enableCloudStorage;
    }

    public boolean isEnableSD() {
        return isEnableSD;
    }

    public void setEnableSD(boolean enableSD) {
        isEnableSD = enableSD;
    }

    public boolean isEnableSmartConfig() {
        return isEnableSmartConfig;
    }

    public void setEnableSmartConfig(boolean enableSmartConfig) {
        isEnableSmartConfig = enableSmartConfig;
    }

    public boolean isEnableAPMode() {
        return isEnableAPMode;
    }

    public void setEnableAPMode(boolean enableAPMode) {
        isEnableAPMode = enableAPMode;
    }

    public boolean isEnableWifi() {
        return isEnableWifi;
    }

    public void setEnableWifi(boolean enableWifi) {
        isEnableWifi = enableWifi;
    }

    public boolean isEnableOperator() {
        return isEnableOperator;
    }

    public void setEnableOperator(boolean enableOperator) {
        isEnableOperator = enableOperator;
    }

    public boolean isEnableQRCode() {
        return isEnableQRCode;
    }

    public void setEnableQRCode(boolean enableQRCode) {
        isEnableQRCode = enableQRCode;
    }

    public boolean isEnableCanTalk() {
        return isEnableCanTalk;
    }

    public void setEnableCanTalk(boolean enableCanTalk) {
        isEnableCanTalk = enableCanTalk;
    }

    public boolean isInfraredOpen() {
        return isInfraredOpen;
    }

    public void setInfraredOpen(boolean infraredOpen) {
        isInfraredOpen = infraredOpen;
    }

    public boolean isEnableWideDynamic() {
        return isEnableWideDynamic;
    }

    public void setEnableWideDynamic(boolean enableWideDynamic) {
        isEnableWideDynamic = enableWideDynamic;
    }

    public boolean isEnableHomeMode() {
        return isEnableHomeMode;
    }

    public void setEnableHomeMode(boolean enableHomeMode) {
        isEnableHomeMode = enableHomeMode;
    }

    public boolean isEnableLANMode() {
        return isEnableLANMode;
    }

    public void setEnableLANMode(boolean enableLANMode) {
        isEnableLANMode = enableLANMode;
    }

    public boolean isEnableP2P() {
        return isEnableP2P;
    }

    public void setEnableP2P(boolean enableP2P) {
        isEnableP2P = enableP2P;
    }

    public String getEncryptKey() {
        return encryptKey;
    }

    public void setEncryptKey(String encryptKey) {
        this.encryptKey = encryptKey;
    }

    /**
     * Returns the same Drawable instance passed to setDrawable, not a copy.
     */
    public Drawable getDrawable() {
        return mDrawable;
    }

    public void setDrawable(Drawable drawable) {
        mDrawable = drawable;
    }

    public boolean isSupportSilentMode() {
        return supportSilentMode;
    }

    public void setSupportSilentMode(boolean supportSilentMode) {
        this.supportSilentMode = supportSilentMode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
