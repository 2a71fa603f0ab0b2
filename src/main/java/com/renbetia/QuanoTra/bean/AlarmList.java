/*
 * Wraps a count and a list of AlarmNotify entries that Gson can fill from JSON.
 */
package com.renbetia.QuanoTra.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AlarmList {
    /**
     * Stored separately from the list, so total need not equal alarmList.size(), and nothing here
     * keeps the two in step.
     */
    private int total;

    /**
     * Serialized under the name "alarmList" through the SerializedName annotation.
     */
    @SerializedName("alarmList")
    private List<AlarmNotify> alarmList;

    public List<AlarmNotify> getAlarmList() {
        return alarmList;
    }

    public int getTotal() {
        return total;
    }

    public void setAlarmList(List<AlarmNotify> alarmList) {
        this.alarmList = alarmList;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public String toString() {
        return "AlarmList{" +
                "total=" + total +
                ", alarmList=" + alarmList +
                '}';
    }
}
