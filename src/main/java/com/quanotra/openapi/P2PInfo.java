/*
 * Gson maps this class from the body of QuanoTraApi.playP2P. It holds the server's monitor_id and
 * an opaque p2p_info string, which is kept as it arrives.
 */
package com.quanotra.openapi;

import com.google.gson.annotations.SerializedName;

class P2PInfo {

    /**
     * Each SerializedName key must match the server's JSON. If a key is missing, Gson leaves the
     * field null.
     */
    @SerializedName("monitor_id")
    private String monitorId;
    @SerializedName("p2p_info")
    private String p2pInfo;

    public String getMonitorId() {
        return monitorId;
    }

    public void setMonitorId(String monitorId) {
        this.monitorId = monitorId;
    }

    public String getP2pInfo() {
        return p2pInfo;
    }

    public void setP2pInfo(String p2pInfo) {
        this.p2pInfo = p2pInfo;
    }

    @Override
    public String toString() {
        return "P2PInfo{" +
                "monitorId='" + monitorId + '\'' +
                ", p2pInfo='" + p2pInfo + '\'' +
                '}';
    }
}
