/*
 * Holds separate video and audio endpoints, each an IP string and an int port, mapped by
 * SerializedName from the keys v_ip, v_port, a_ip and a_port. PlayInfo embeds one of these under
 * its mrts key.
 */
package com.renbetia.QuanoTra.bean;

import com.google.gson.annotations.SerializedName;

/**
 * @info 转发服务器信息
 **/

public class Mrts {

    @SerializedName(value = "v_ip")
    private String videoIp;
    /**
     * An int, so a port missing from the payload reads as 0, and a caller cannot tell a missing
     * port from port 0.
     */
    @SerializedName(value = "v_port")
    private int videoPort;
    @SerializedName(value = "a_ip")
    private String audioIp;
    @SerializedName(value = "a_port")
    private int audioPort;

    public String getAudioIp() {
        return audioIp;
    }

    public int getAudioPort() {
        return audioPort;
    }

    public String getVideoIp() {
        return videoIp;
    }

    public int getVideoPort() {
        return videoPort;
    }

    public void setAudioIp(String audioIp) {
        this.audioIp = audioIp;
    }

    public void setAudioPort(int audioPort) {
        this.audioPort = audioPort;
    }

    public void setVideoIp(String videoIp) {
        this.videoIp = videoIp;
    }

    public void setVideoPort(int videoPort) {
        this.videoPort = videoPort;
    }

    @Override
    public String toString() {
        return "Mrts{" +
                "videoIp='" + videoIp + '\'' +
                ", videoPort=" + videoPort +
                ", audioIp='" + audioIp + '\'' +
                ", audioPort=" + audioPort +
                '}';
    }
}
