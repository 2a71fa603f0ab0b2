/*
 * Holds one plan entry: an alarm type, an enable flag, start and stop times, a period and a
 * sensibility value, read by Gson with start_time and stop_time mapped by annotation and the rest
 * by field name.
 */
package com.quanotra.openapi.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class JWGuardPlan implements Serializable {
    private int alarmType;
    private int enable;
    /**
     * The period and the times are plain strings, so their format is not checked here.
     */
    private String period;
    private int sensibility;
    @SerializedName("start_time")
    private String startTime;
    @SerializedName("stop_time")
    private String stopTime;

    /**
     * Gson calls this before filling fields, so JSON without a sensibility key, such as
     * {"enable":1}, yields sensibility 60 while the other ints stay 0.
     */
    public JWGuardPlan() {
        this.sensibility = 60;
    }

    public int getAlarmType() {
        return this.alarmType;
    }

    public int getEnable() {
        return this.enable;
    }

    public String getPeriod() {
        return this.period;
    }

    public int getSensibility() {
        return this.sensibility;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public String getStopTime() {
        return this.stopTime;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setSensibility(int sensibility) {
        this.sensibility = sensibility;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStopTime(String stopTime) {
        this.stopTime = stopTime;
    }

    public String toString() {
        return "JWGuardPlan{alarmType=" + this.alarmType + ", enable=" + this.enable + ", startTime='" + this.startTime + '\'' + ", stopTime='" + this.stopTime + '\'' + ", period='" + this.period + '\'' + ", sensibility=" + this.sensibility + '}';
    }
}
