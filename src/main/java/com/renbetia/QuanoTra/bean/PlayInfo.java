/*
 * Pairs a monitor id from the key monitor_id with the Mrts endpoints nested under mrts; Gson
 * builds the nested Mrts from the inner object.
 */
package com.renbetia.QuanoTra.bean;

import com.google.gson.annotations.SerializedName;

/**
 * @info 播放信息类
 **/

public class PlayInfo {

    @SerializedName(value = "monitor_id")
    private String monitorId;
    /**
     * The annotation repeats the field name, so the key would be mrts even without it.
     */
    @SerializedName(value = "mrts")
    private Mrts mrts;

    public String getMonitorId() {
        return monitorId;
    }

    public Mrts getMrts() {
        return mrts;
    }

    public void setMonitorId(String monitorId) {
        this.monitorId = monitorId;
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
