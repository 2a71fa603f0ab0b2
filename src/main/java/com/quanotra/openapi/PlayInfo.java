/*
 * Gson maps this class from the responses of startRealplay and startPlayback. It holds a
 * monitor_id, the same key that stopRealplay, stopPlayback and playbackControl send, plus the
 * nested Mrts relay endpoints.
 */
package com.quanotra.openapi;

import com.google.gson.annotations.SerializedName;

class PlayInfo {

    @SerializedName("monitor_id")
    private String monitorId;
    /**
     * Nested object: it stays null when the JSON has no mrts key.
     */
    @SerializedName("mrts")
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
