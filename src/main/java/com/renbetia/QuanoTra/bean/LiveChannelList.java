/*
 * Wraps a list of LiveChannel read from the key liveChans; toString prints the list.
 */
package com.renbetia.QuanoTra.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LiveChannelList {

    /**
     * Gson matches the key liveChans to this field, so the Java name may change freely but the
     * annotation value must match the payload.
     */
    @SerializedName("liveChans")
    private List<LiveChannel> liveChannelList;

    public List<LiveChannel> getLiveChannelList() {
        return liveChannelList;
    }

    public void setLiveChannelList(List<LiveChannel> liveChannelList) {
        this.liveChannelList = liveChannelList;
    }

    @Override
    public String toString() {
        return "LiveChannelList{" +
                "liveChannelList=" + liveChannelList +
                '}';
    }
}
