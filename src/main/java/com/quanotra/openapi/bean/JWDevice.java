/*
 * Describes one device as returned in JSON, with Gson mapping each annotated field to its
 * snake_case key and every other field to a key spelled like the field. It nests a list of
 * ChansBean channels, a channel-alias map and an ExtInfo object. The constructor seeds five fields
 * so that keys absent from the JSON keep those values. Beyond plain getters and setters there is
 * only toString, which prints every field including the nested objects.
 */
package com.quanotra.openapi.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Java serialization of a device also writes ChansBean, ExtInfo, FeatureInfoCms and FeatureShare,
 * which all implement Serializable; the map and list objects stored here must be serializable as
 * well. No serialVersionUID is declared, so the runtime derives one from the class shape and
 * changing the fields changes it.
 */
public class JWDevice implements Serializable {
    private String address;
    private int autoUpgrade;
    /**
     * Gson reads JSON object keys, which are always strings, as Integer keys, so {"1":"Door"}
     * becomes 1 -> "Door"; a key that is not a number fails the parse.
     */
    @SerializedName("chan_alias")
    private Map<Integer, String> channelAlias;
    /**
     * Starts at 1 rather than 0, so a device whose JSON omits chan_size still reports one channel;
     * it is not recomputed from chansList.
     */
    @SerializedName("chan_size")
    private int channelSize;
    @SerializedName("chans")
    private List<ChansBean> chansList;
    @SerializedName("device_class")
    private int deviceClass;
    @SerializedName("dev_p_code")
    private String deviceCode;
    /**
     * Several settings here are kept as strings such as "0" and "1" rather than as ints or
     * booleans, so callers compare text; enableCloud and enableSD default to "0".
     */
    private String enableCloud;
    private int enableOperator;
    private String enableSD;
    @SerializedName("enable_sec")
    private boolean enableSec;
    private String enableSensibility;
    @SerializedName("ext_info")
    private ExtInfo extInfo;
    private String id;
    /**
     * Read from the JSON key enableInfrared but exposed through getInfrared and setInfrared; the
     * key follows the field name, not the accessor names.
     */
    private String enableInfrared;
    private String name;
    @SerializedName("owner_id")
    private String ownerId;
    @SerializedName("owner_name")
    private String ownerName;
    /**
     * Without an annotation this reads the JSON key shraedLimit exactly as spelled.
     */
    private int shraedLimit;
    private String silentMode;
    /**
     * Defaults to 0, and since an int can't be null, an absent status and an explicit 0 look the
     * same.
     */
    private int status;
    private int subscribeAlarm;
    private String type;
    private String vsample;

    /**
     * Gson uses this constructor, so these five values survive only when the matching key is
     * absent; a present key overwrites them.
     */
    public JWDevice() {
        this.channelSize = 1;
        this.status = 0;
        this.enableInfrared = "1";
        this.enableSD = "0";
        this.enableCloud = "0";
    }

    public String getAddress() {
        return this.address;
    }

    public int getAutoUpgrade() {
        return this.autoUpgrade;
    }

    public Map<Integer, String> getChannelAlias() {
        return this.channelAlias;
    }

    public int getChannelSize() {
        return this.channelSize;
    }

    public List<ChansBean> getChansList() {
        return this.chansList;
    }

    public int getDeviceClass() {
        return this.deviceClass;
    }

    public String getDeviceCode() {
        return this.deviceCode;
    }

    public String getEnableCloud() {
        return this.enableCloud;
    }

    public int getEnableOperator() {
        return this.enableOperator;
    }

    public String getEnableSD() {
        return this.enableSD;
    }

    public String getEnableSensibility() {
        return this.enableSensibility;
    }

    public ExtInfo getExtInfo() {
        return this.extInfo;
    }

    public String getId() {
        return this.id;
    }

    public String getInfrared() {
        return this.enableInfrared;
    }

    public String getName() {
        return this.name;
    }

    public String getOwnerId() {
        return this.ownerId;
    }

    public String getOwnerName() {
        return this.ownerName;
    }

    public int getShraedLimit() {
        return this.shraedLimit;
    }

    public String getSilentMode() {
        return this.silentMode;
    }

    public int getStatus() {
        return this.status;
    }

    public int getSubscribeAlarm() {
        return this.subscribeAlarm;
    }

    public String getType() {
        return this.type;
    }

    public String getVsample() {
        return this.vsample;
    }

    public boolean isEnableSec() {
        return this.enableSec;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAutoUpgrade(int autoUpgrade) {
        this.autoUpgrade = autoUpgrade;
    }

    public void setChannelAlias(Map<Integer, String> channelAlias) {
        this.channelAlias = channelAlias;
    }

    public void setChannelSize(int channelSize) {
        this.channelSize = channelSize;
    }

    public void setChansList(List<ChansBean> chansList) {
        this.chansList = chansList;
    }

    public void setDeviceClass(int deviceClass) {
        this.deviceClass = deviceClass;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setEnableCloud(String enableCloud) {
        this.enableCloud = enableCloud;
    }

    public void setEnableOperator(int enableOperator) {
        this.enableOperator = enableOperator;
    }

    public void setEnableSD(String enableSD) {
        this.enableSD = enableSD;
    }

    public void setEnableSec(boolean enableSec) {
        this.enableSec = enableSec;
    }

    public void setEnableSensibility(String enableSensibility) {
        this.enableSensibility = enableSensibility;
    }

    public void setExtInfo(ExtInfo extInfo) {
        this.extInfo = extInfo;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInfrared(String enableInfrared) {
        this.enableInfrared = enableInfrared;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setShraedLimit(int shraedLimit) {
        this.shraedLimit = shraedLimit;
    }

    public void setSilentMode(String silentMode) {
        this.silentMode = silentMode;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubscribeAlarm(int subscribeAlarm) {
        this.subscribeAlarm = subscribeAlarm;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVsample(String vsample) {
        this.vsample = vsample;
    }

    /**
     * The nested chansList, channelAlias and extInfo are printed through their own toString, so a
     * device with channels prints each ChansBean inside list brackets.
     */
    public String toString() {
        return "JWDevice{id='" + this.id + '\'' + ", channelSize=" + this.channelSize + ", channelAlias=" + this.channelAlias + ", name='" + this.name + '\'' + ", status=" + this.status + ", ownerId='" + this.ownerId + '\'' + ", ownerName='" + this.ownerName + '\'' + ", vsample='" + this.vsample + '\'' + ", type='" + this.type + '\'' + ", enableSec=" + this.enableSec + ", deviceCode='" + this.deviceCode + '\'' + ", chansList=" + this.chansList + ", deviceClass=" + this.deviceClass + ", extInfo=" + this.extInfo + ", silentMode='" + this.silentMode + '\'' + ", enableSensibility='" + this.enableSensibility + '\'' + ", autoUpgrade=" + this.autoUpgrade + ", enableInfrared='" + this.enableInfrared + '\'' + ", enableSD='" + this.enableSD + '\'' + ", enableCloud='" + this.enableCloud + '\'' + ", enableOperator=" + this.enableOperator + ", shraedLimit=" + this.shraedLimit + ", address='" + this.address + '\'' + ", subscribeAlarm=" + this.subscribeAlarm + '}';
    }
}
