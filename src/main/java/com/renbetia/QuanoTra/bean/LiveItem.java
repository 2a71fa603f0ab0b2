/*
 * Holds one live channel: an id, a name, a description, an int status, a cover image address, a
 * stream address, and a count kept as text. The only constructor takes all seven values, so every
 * instance starts with each field set by the caller, and the setters then change one field at a
 * time. Each field is a String or an int, so the Serializable marker is enough for Java
 * serialization of an instance.
 */
package com.renbetia.QuanoTra.bean;

import java.io.Serializable;

/**
 * 直播通道信息类
 **/

public class LiveItem implements Serializable {

    private String id;
    private String name;
    private String desc;
    private int status;
    private String coverUri;//封面图
    private String rtmpUri;
    /**
     * Held as a String rather than a number, so a caller must parse it before doing arithmetic,
     * and toString quotes it like the other text fields.
     */
    private String count;

    public String getCount() {
        return count;
    }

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

    public String getRtmpUri() {
        return rtmpUri;
    }

    public int getStatus() {
        return status;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setCoverUri(String coverUri) {
        this.coverUri = coverUri;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRtmpUri(String rtmpUri) {
        this.rtmpUri = rtmpUri;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Argument order matters: desc comes before status, and coverUri before rtmpUri, and swapping
     * two String arguments still compiles.
     */
    public LiveItem(String id, String name, String desc, int status, String coverUri, String rtmpUri, String count) {
        this.id = id;
        this.name = name;
        this.desc = desc;
        this.status = status;
        this.coverUri = coverUri;
        this.rtmpUri = rtmpUri;
        this.count = count;
    }

    /**
     * Quotes every String field and leaves status bare, so a null field prints as 'null' inside
     * quotes.
     */
    @Override
    public String toString() {
        return "LiveItem{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", desc='" + desc + '\'' +
                ", status=" + status +
                ", coverUri='" + coverUri + '\'' +
                ", rtmpUri='" + rtmpUri + '\'' +
                ", count='" + count + '\'' +
                '}';
    }
}
