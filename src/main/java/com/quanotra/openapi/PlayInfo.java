package com.quanotra.openapi;

import c.b.a.a.c_2;

/**
 * Reply to a real-time or playback start request. mrts may be null if the response carried no
 * relay addresses.
 */
class PlayInfo {

    @c_2("monitor_id")
    private String monitorId;
    @c_2("mrts")
    private Mrts mrts;

    public String getMonitorId() {
        return monitorId;
    }

    public void setMonitorId(String monitorId) {
        this.monitorId = monitorId;
    }

    public Mrts getMrts() {
        return mrts;
    }

    public void setMrts(Mrts mrts) {
        this.mrts = mrts;
    }

    @Override
    public String toString() {
        return "PlayInfo{" +
                "monitorId='" + monitorId + '\'' +
                ", mrts=" + mrts +
                '}';
    }
}
