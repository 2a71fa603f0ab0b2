/*
 * Holds nine sharing settings, two times kept as strings and seven ints, with constructor
 * defaults, accessors and a toString. Like FeatureInfoCms it has no annotations and maps by field
 * names when read as the shareFeature object of ExtInfo.
 */
package com.quanotra.openapi.bean;

import java.io.Serializable;

public class FeatureShare implements Serializable {
    private int alarm;
    private String endTime;
    private int hp;
    private int ptz;
    private int rtv;
    private String startTime;
    private int talk;
    private int timeLimit;
    private int volice;

    /**
     * Gson calls this no-argument constructor before filling fields, so for {"talk":1} the result
     * has talk 1 while startTime stays "00:00", endTime "24:00", timeLimit -1, rtv 1 and volice 1,
     * and the other ints stay 0.
     */
    public FeatureShare() {
        // The times are kept as text and never parsed here, so the "24:00" end and any other
        // format are stored as given.
        this.startTime = "00:00";
        this.endTime = "24:00";
        this.timeLimit = -1;
        this.alarm = 0;
        this.hp = 0;
        this.ptz = 0;
        this.rtv = 1;
        this.talk = 0;
        this.volice = 1;
    }

    public int getAlarm() {
        return this.alarm;
    }

    public String getEndTime() {
        return this.endTime;
    }

    public int getHp() {
        return this.hp;
    }

    public int getPtz() {
        return this.ptz;
    }

    public int getRtv() {
        return this.rtv;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public int getTalk() {
        return this.talk;
    }

    public int getTimeLimit() {
        return this.timeLimit;
    }

    public int getVolice() {
        return this.volice;
    }

    public void setAlarm(int alarm) {
        this.alarm = alarm;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setHp(int hp) {
        this.hp = hp;
    }

    public void setPtz(int ptz) {
        this.ptz = ptz;
    }

    public void setRtv(int rtv) {
        this.rtv = rtv;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTalk(int talk) {
        this.talk = talk;
    }

    public void setTimeLimit(int timeLimit) {
        this.timeLimit = timeLimit;
    }

    public void setVolice(int volice) {
        this.volice = volice;
    }

    public String toString() {
        return "FeatureShare{startTime='" + this.startTime + '\'' + ", endTime='" + this.endTime + '\'' + ", timeLimit=" + this.timeLimit + ", alarm=" + this.alarm + ", hp=" + this.hp + ", ptz=" + this.ptz + ", rtv=" + this.rtv + ", talk=" + this.talk + ", volice=" + this.volice + '}';
    }
}
