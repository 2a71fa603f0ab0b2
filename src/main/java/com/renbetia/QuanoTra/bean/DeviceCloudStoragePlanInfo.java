/*
 * Carries one cloud storage plan entry as Gson builds it from a JSON object. Values are stored
 * exactly as parsed and handed back through getters and setters that neither check nor convert
 * them. Every field is a String or an int, so Java serialization covers them all, and toString
 * prints all nine for logging.
 */
package com.renbetia.QuanoTra.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Plan record for one device channel; each field is filled from the JSON key named in its SerializedName
 * annotation, so renaming a field leaves the key unchanged.
 */
public class DeviceCloudStoragePlanInfo implements Serializable{

    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("dev_name")
    private String decviceName; //设备名
    @SerializedName("devImage")
    private String deviceImage;
    @SerializedName("chan_id")
    private String chanuId; //channel id
    @SerializedName("plan_id")
    private String planId; //云存储plan id
    /**
     * Kept as a String exactly as received rather than as a number, so a caller that needs a day
     * count must parse it and handle non-numeric text itself.
     */
    @SerializedName("saving_days")
    private String savingDays; //save days
    @SerializedName("plan_info")
    private String planInfo; // plan info
    /**
     * start_date and stop_date are read as JSON numbers into int fields. A missing key leaves the
     * field at 0, and a value outside the int range makes Gson's parse fail.
     */
    @SerializedName("start_date")
    private int startDate; //startDate
    @SerializedName("stop_date")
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
        // String fields are wrapped in single quotes, so a null one prints as 'null', while the
        // two dates print as bare numbers.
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
