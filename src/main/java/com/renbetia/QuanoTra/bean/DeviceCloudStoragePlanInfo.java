package com.renbetia.QuanoTra.bean;

import c.b.a.a.c_2;

import java.io.Serializable;

/**
 * Plan record for one device channel; each field is filled from the JSON key named in its c_2
 * annotation, so renaming a field leaves the key unchanged.
 */
public class DeviceCloudStoragePlanInfo implements Serializable{

    @c_2("device_id")
    private String deviceId;
    @c_2("dev_name")
    private String decviceName; //设备名
    @c_2("devImage")
    private String deviceImage;
    @c_2("chan_id")
    private String chanuId; //channel id
    @c_2("plan_id")
    private String planId; //云存储plan id
    /**
     * Kept as a String as delivered, so callers must parse it before any arithmetic on days.
     */
    @c_2("saving_days")
    private String savingDays; //save days
    @c_2("plan_info")
    private String planInfo; // plan info
    /**
     * Plain int with no unit conversion here; a missing key leaves it at 0, so 0 cannot be told
     * apart from an absent date.
     */
    @c_2("start_date")
    private int startDate; //startDate
    @c_2("stop_date")
    private int stopDate; //endDate

    public String getChanuId() {
        return chanuId;
    }

    public String getDecviceName() {
        return decviceName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceImage() {
        return deviceImage;
    }

    public String getPlanId() {
        return planId;
    }

    public String getPlanInfo() {
        return planInfo;
    }

    public String getSavingDays() {
        return savingDays;
    }

    public int getStartDate() {
        return startDate;
    }

    public int getStopDate() {
        return stopDate;
    }

    public void setChanuId(String chanuId) {
        this.chanuId = chanuId;
    }

    public void setDecviceName(String decviceName) {
        this.decviceName = decviceName;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceImage(String deviceImage) {
        this.deviceImage = deviceImage;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public void setPlanInfo(String planInfo) {
        this.planInfo = planInfo;
    }

    public void setSavingDays(String savingDays) {
        this.savingDays = savingDays;
    }

    public void setStartDate(int startDate) {
        this.startDate = startDate;
    }

    public void setStopDate(int stopDate) {
        this.stopDate = stopDate;
    }

    @Override
    public String toString() {
        return "DeviceCloudStoragePlanInfo{" +
                "deviceId='" + deviceId + '\'' +
                ", decviceName='" + decviceName + '\'' +
                ", deviceImage='" + deviceImage + '\'' +
                ", chanuId='" + chanuId + '\'' +
                ", planId='" + planId + '\'' +
                ", savingDays='" + savingDays + '\'' +
                ", planInfo='" + planInfo + '\'' +
                ", startDate=" + startDate +
                ", stopDate=" + stopDate +
                '}';
    }
}
