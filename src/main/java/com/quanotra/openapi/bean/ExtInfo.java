/*
 * Groups extra device details that Gson reads from the JSON keys named on each field: four
 * strings, one int and two nested objects, FeatureInfoCms and FeatureShare, whose own fields map
 * by their Java names. No constructor sets defaults, so absent keys leave the strings and nested
 * objects null and steamNumb at 0.
 */
package com.quanotra.openapi.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExtInfo implements Serializable {
    @SerializedName("DiskInfo")
    private String diskInfo;
    @SerializedName("Feature")
    private String feature;
    /**
     * A missing Feature_cms key leaves this null, so callers must check it before reading its
     * values.
     */
    @SerializedName("Feature_cms")
    private FeatureInfoCms cmsFeatureInfo;
    @SerializedName("dev_img")
    private String deviceImg;
    @SerializedName("PortInfo")
    private String protInfo;
    /**
     * When Gson builds this object it starts from the FeatureShare constructor defaults and then
     * overwrites only the keys present in the JSON.
     */
    @SerializedName("shareFeature")
    private FeatureShare sharFeature;
    /**
     * Read from videoStreams; the field and accessor names differ from the key, so renaming the
     * field keeps the JSON mapping as long as the annotation stays.
     */
    @SerializedName("videoStreams")
    private int steamNumb;

    public FeatureInfoCms getCmsFeatureInfo() {
        return this.cmsFeatureInfo;
    }

    public String getDeviceImg() {
        return this.deviceImg;
    }

    public String getDiskInfo() {
        return this.diskInfo;
    }

    public String getFeature() {
        return this.feature;
    }

    public String getProtInfo() {
        return this.protInfo;
    }

    public FeatureShare getSharFeature() {
        return this.sharFeature;
    }

    public int getSteamNumb() {
        return this.steamNumb;
    }

    public void setCmsFeatureInfo(FeatureInfoCms cmsFeatureInfo) {
        this.cmsFeatureInfo = cmsFeatureInfo;
    }

    public void setDeviceImg(String deviceImg) {
        this.deviceImg = deviceImg;
    }

    public void setDiskInfo(String diskInfo) {
        this.diskInfo = diskInfo;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public void setProtInfo(String protInfo) {
        this.protInfo = protInfo;
    }

    public void setSharFeature(FeatureShare sharFeature) {
        this.sharFeature = sharFeature;
    }

    public void setSteamNumb(int steamNumb) {
        this.steamNumb = steamNumb;
    }

    public String toString() {
        return "ExtInfo{feature='" + this.feature + '\'' + ", cmsFeatureInfo=" + this.cmsFeatureInfo + ", sharFeature=" + this.sharFeature + ", protInfo='" + this.protInfo + '\'' + ", diskInfo='" + this.diskInfo + '\'' + ", deviceImg='" + this.deviceImg + '\'' + ", steamNumb=" + this.steamNumb + '}';
    }
}
