package com.renbetia.QuanoTra.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A public live channel as the server lists it; LiveFragment turns it into a LiveItem.
 */
public class LiveChannel {
    private String id;
    private String name;
    private String desc;
    private int status;
    /**
     * Only these two keys are snake_case and need SerializedName; the other fields map by their
     * own names.
     */
    @SerializedName(value = "cover_uri")
    private String coverUri;
    @SerializedName(value = "play_info")
    private LivePlayInfo playInfo;

    public String getCoverUri() {
        return coverUri;
    }

    public String getDesc() {
        return desc;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Null when the response has no play_info object.
     */
    public LivePlayInfo getPlayInfo() {
        return playInfo;
    }

    public int getStatus() {
        return status;
    }
}
