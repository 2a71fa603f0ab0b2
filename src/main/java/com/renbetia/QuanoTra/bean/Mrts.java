package com.renbetia.QuanoTra.bean;

import c.b.a.a.c_2;

/**
 * @info 转发服务器信息
 **/

public class Mrts {

    @c_2(value = "v_ip")
    private String videoIp;
    /**
     * Ports are ints and default to 0 if absent.
     */
    @c_2(value = "v_port")
    private int videoPort;
    /**
     * Audio may use a different host from video, so do not assume they match.
     */
    @c_2(value = "a_ip")
    private String audioIp;
    @c_2(value = "a_port")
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
