/*
 * Holds a live channel's stream address and online count, read from the snake_case keys rtmp_uri
 * and online_cnt.
 */
package com.renbetia.QuanoTra.bean;

import com.google.gson.annotations.SerializedName;

/**
 * @information 实况直播通道播放地址
 *
 **/

public class LivePlayInfo {

    @SerializedName(value = "rtmp_uri")
    private String rtmpUri;
    /**
     * The count is kept as text, so Gson stores a numeric or a non-numeric value as a string and
     * does not fail on parsing.
     */
    @SerializedName(value = "online_cnt")
    private String onlineCount;

    public String getOnlineCount() {
        return onlineCount;
    }

    public String getRtmpUri() {
        return rtmpUri;
    }

    public void setOnlineCount(String onlineCount) {
        this.onlineCount = onlineCount;
    }

    public void setRtmpUri(String rtmpUri) {
        this.rtmpUri = rtmpUri;
    }

    @Override
    public String toString() {
        return "LivePlayInfo{" +
                "rtmpUri='" + rtmpUri + '\'' +
                ", onlineCount='" + onlineCount + '\'' +
                '}';
    }
}
