/*
 * Holds one recording's bounds, which Gson fills from the start_time and end_time keys;
 * JWCloudRecordFile reuses this shape unchanged.
 */
package com.quanotra.openapi.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One recording, as a start and an end time in seconds.
 */
public class JWDeviceRecordFile {
    @SerializedName("start_time")
    private int startTime;
    @SerializedName("end_time")
    private int endTime;

    public int getEndTime() {
        return this.endTime;
    }

    public int getStartTime() {
        return this.startTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    /**
     * Overrides Object.toString; a recording from 100 to 160 prints as
     * JWDeviceRecordFile{startTime=100, endTime=160}.
     */
    public String toString() {
        return "JWDeviceRecordFile{startTime=" + this.startTime + ", endTime=" + this.endTime + '}';
    }
}
