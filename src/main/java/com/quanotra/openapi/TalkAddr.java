package com.quanotra.openapi;

import c.b.a.a.c_2;

/**
 * Talk relay endpoint inside TalkInfo. If t_port is absent from the JSON it stays 0.
 */
class TalkAddr {

    @c_2("t_ip")
    private String talkIp;
    @c_2("t_port")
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
