/*
 * Holds one alarm record (id, device id and name, type, time, picture string and read marker) plus
 * two boolean flags for showing a date and for selection. compareTo orders by alarmTime with
 * larger values first, so Collections.sort on a list of these gives a descending order by time.
 * Implementing Serializable lets the whole object go through Java serialization, which works
 * because every field is a String, int or boolean.
 */
package com.renbetia.QuanoTra.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class AlarmNotify implements Serializable, Comparable<AlarmNotify> {
    private String alarmId;
    private String deviceId;
    private String deviceName;
    private int alarmType;
    private int alarmTime;
    private String alarmPic;
    private int markread;

    /**
     * Marked with Expose, as is mIsSelected; both are screen state, not alarm data.
     */
    @Expose
    private boolean mIsShowDate;

    @Expose
    private boolean mIsSelected;

    /**
     * The only constructor takes all seven data fields, and both flags start false.
     */
    public AlarmNotify(String alarmId, String deviceId, String deviceName, int alarmType, int alarmTime, String alarmPic, int markread) {
        this.alarmId = alarmId;
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.alarmType = alarmType;
        this.alarmTime = alarmTime;
        this.alarmPic = alarmPic;
        this.markread = markread;
    }

    public String getAlarmId() {
        return alarmId;
    }

    public String getAlarmPic() {
        return alarmPic;
    }

    public int getAlarmTime() {
        return alarmTime;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getMarkread() {
        return markread;
    }

    public boolean isSelected() {
        return mIsSelected;
    }

    public boolean isShowDate() {
        return mIsShowDate;
    }

    public void setAlarmId(String alarmId) {
        this.alarmId = alarmId;
    }

    public void setAlarmPic(String alarmPic) {
        this.alarmPic = alarmPic;
    }

    public void setAlarmTime(int alarmTime) {
        this.alarmTime = alarmTime;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setMarkread(int markread) {
        this.markread = markread;
    }

    public void setSelected(boolean selected) {
        mIsSelected = selected;
    }

    public void setShowDate(boolean showDate) {
        mIsShowDate = showDate;
    }

    @Override
    public String toString() {
        return "AlarmNotify{" +
                "alarmId='" + alarmId + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", alarmType=" + alarmType +
                ", alarmTime=" + alarmTime +
                ", alarmPic='" + alarmPic + '\'' +
                ", markread=" + markread +
                ", mIsShowDate=" + mIsShowDate +
                '}';
    }

    /**
     * Reverses the natural int order on alarmTime. For this=200 and other=100 it returns -1, so
     * 200 sorts ahead of 100. Equal times give 0 and keep their relative order in a stable sort
     * such as Collections.sort. A null argument throws NullPointerException on the field read.
     */
    @Override
    public int compareTo(AlarmNotify alarmNotify) {
        // The comparison uses relational operators rather than subtraction, so large times of
        // opposite sign cannot overflow into the wrong result.
        if(alarmTime > alarmNotify.alarmTime){
            return -1;
        }
        if(alarmTime == alarmNotify.alarmTime){
            return 0;
        }
        return 1;
    }
}
