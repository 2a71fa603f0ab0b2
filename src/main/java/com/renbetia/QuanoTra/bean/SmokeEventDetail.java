/*
 * Plain holder for one event record: the user involved, position and address text, start and end
 * times, the device, a remark and a list of linked ids. Every field is set and read through a
 * matching setter and getter with no checks or conversion. Whatever the producer supplies,
 * including null strings or zero times, reaches the reader unchanged.
 */
package com.renbetia.QuanoTra.bean;

import java.util.List;

public class SmokeEventDetail {

    private String userName;
    private String userId;
    /**
     * Coordinates are stored as strings, so callers must parse them before any arithmetic. An
     * unparseable or null value is not rejected here.
     */
    private String longitude;
    private String latitude;
    private String address;
    private String location;
    /**
     * An unset int reads as 0, so a zero here cannot be told apart from an explicit zero.
     */
    private int alarmType;
    /**
     * Both times are longs that read 0 until set. A reader can only test relieveTime against 0 to
     * see whether it was filled, and 0 is also a storable value.
     */
    private long alarmTime;
    private long relieveTime;
    private String deviceId;
    private String alarmId;
    private String remark;
    private String groupAddress;
    private String deviceName;
    /**
     * The setter keeps the caller's list reference, so later changes to that list show through
     * getLinkIds.
     */
    private List<String> linkIds;

    public String getAddress() {
        return address;
    }

    public String getAlarmId() {
        return alarmId;
    }

    public long getAlarmTime() {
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

    public String getGroupAddress() {
        return groupAddress;
    }

    public String getLatitude() {
        return latitude;
    }

    public List<String> getLinkIds() {
        return linkIds;
    }

    public String getLocation() {
        return location;
    }

    public String getLongitude() {
        return longitude;
    }

    public long getRelieveTime() {
        return relieveTime;
    }

    public String getRemark() {
        return remark;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAlarmId(String alarmId) {
        this.alarmId = alarmId;
    }

    public void setAlarmTime(long alarmTime) {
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

    public void setGroupAddress(String groupAddress) {
        this.groupAddress = groupAddress;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLinkIds(List<String> linkIds) {
        this.linkIds = linkIds;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setRelieveTime(long relieveTime) {
        this.relieveTime = relieveTime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
