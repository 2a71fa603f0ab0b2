/*
 * Host and port for a talk session. Gson parses it as the talk_addr object nested inside the
 * TalkInfo that startTalk returns.
 */
package com.quanotra.openapi;

import com.google.gson.annotations.SerializedName;

public class TalkAddr {

    @SerializedName("t_ip")
    private String talkIp;
    /**
     * A primitive int, so a missing t_port key leaves it 0 rather than null.
     */
    @SerializedName("t_port")
    private int talkPort;

    public String getTalkIp() {
        return talkIp;
    }

    public void setTalkIp(String talkIp) {
        this.talkIp = talkIp;
    }

    public int getTalkPort() {
        return talkPort;
    }

    public void setTalkPort(int talkPort) {
        this.talkPort = talkPort;
    }

    @Override
    public String toString() {
        return "TalkAddr{" +
                "talkIp='" + talkIp + '\'' +
                ", talkPort=" + talkPort +
                '}';
    }
}
