package com.renbetia.QuanoTra.bean;

import c.b.a.a.c_2;

import java.util.List;

/**
 * Holds live channels; the annotation value liveChans differs from the Java field name.
 */
public class LiveChannelList {

    @c_2("liveChans")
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
