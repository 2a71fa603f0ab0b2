/*
 * Holds one album entry as plain fields with getters and setters. The six unprefixed fields
 * describe the entry itself. The three m-prefixed fields hold a separate complete URL and two
 * display flags, and their accessors drop the prefix (getCompleteUrl, isLoadError, isShowDate).
 */
package com.renbetia.QuanoTra.bean;

public class TimeAlbumUrl {
    private int channelId;
    private String createDate;
    private String deviceId;
    private boolean gif;
    private String id;
    private String url;
    /**
     * Kept apart from url, so setting one never changes the other. A caller that builds the full
     * address must store it here itself.
     */
    private String mCompleteUrl;
    /**
     * Both flags start false and change only through their setters, so every new entry begins with
     * no load error and no date shown.
     */
    private boolean mLoadError;
    private boolean mIsShowDate;

    public int getChannelId() {
        return channelId;
    }

    public String getCompleteUrl() {
        return mCompleteUrl;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public boolean isGif() {
        return gif;
    }

    public boolean isLoadError() {
        return mLoadError;
    }

    public boolean isShowDate() {
        return mIsShowDate;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setCompleteUrl(String completeUrl) {
        this.mCompleteUrl = completeUrl;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setGif(boolean gif) {
        this.gif = gif;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLoadError(boolean loadError) {
        this.mLoadError = loadError;
    }

    public void setShowDate(boolean showDate) {
        this.mIsShowDate = showDate;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
