package com.renbetia.QuanoTra.bean;

import c.b.a.a.c_2;

import java.util.List;

public class AlarmList {
    /**
     * Total is held apart from the list, so it need not equal the list's size.
     */
    private int total;

    /**
     * Serialized under the name "alarmList" through the c_2 annotation.
     */
    @c_2("alarmList")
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
