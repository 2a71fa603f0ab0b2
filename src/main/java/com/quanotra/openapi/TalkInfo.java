/*
 * Gson maps this class from the startTalk response. It holds the talk_id, the same key stopTalk
 * sends to end the session, and the nested TalkAddr endpoint.
 */
package com.quanotra.openapi;

import com.google.gson.annotations.SerializedName;

public class TalkInfo {

    @SerializedName("talk_id")
    private String talkId;
    /**
     * Null when the response has no talk_addr object. getTalkAddr then returns null, so check it
     * before reading the host or port.
     */
    @SerializedName("talk_addr")
    private TalkAddr talkAddr;

    public TalkAddr getTalkAddr() {
        return talkAddr;
    }

    public void setTalkAddr(TalkAddr talkAddr) {
        this.talkAddr = talkAddr;
    }

    public String getTalkId() {
        return talkId;
    }

    public void setTalkId(String talkId) {
        this.talkId = talkId;
    }

    @Override
    public String toString() {
        return "TalkInfo{" +
                "talkId='" + talkId + '\'' +
                ", talkAddr=" + talkAddr +
                '}';
    }
}
