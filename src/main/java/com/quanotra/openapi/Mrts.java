package com.quanotra.openapi;

import com.google.gson.annotations.SerializedName;

/**
 * Media relay endpoints from a play response: separate hosts and ports for the video and audio
 * streams. The keys given in SerializedName must match the server's JSON keys.
 */
class Mrts {

    @SerializedName("v_ip")
    private String videoIp;
    @SerializedName("v_port")
    private int videoPort;
    @SerializedName("a_ip")
    private String audioIp;
    /**
     * Ports are primitive ints, so a key missing from the JSON leaves 0 rather than null.
     */
    @SerializedName("a_port")
    private int audioPort;

    public String getAudioIp() {
        return audioIp;
    }

    public void setAudioIp(String audioIp) {
        this.audioIp = audioIp;
    }

    public int getAudioPort() {
        return audioPort;
    }

    public void setAudioPort(int audioPort) {
        this.audioPort = audioPort;
    }

    public String getVideoIp() {
        return videoIp;
    }

    public void setVideoIp(String videoIp) {
        this.videoIp = videoIp;
    }

    public int getVideoPort() {
        return videoPort;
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
