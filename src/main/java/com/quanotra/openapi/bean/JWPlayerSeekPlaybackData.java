/*
 * Wraps a single int offsetTime set at construction and changeable by setter; the class is not
 * Serializable and has no no-argument constructor.
 */
package com.quanotra.openapi.bean;

public class JWPlayerSeekPlaybackData {
    private int offsetTime;

    public JWPlayerSeekPlaybackData(int offsetTime) {
        this.offsetTime = offsetTime;
    }

    public int getOffsetTime() {
        return this.offsetTime;
    }

    public void setOffsetTime(int offsetTime) {
        this.offsetTime = offsetTime;
    }

    public String toString() {
        return "JWPlayerSeekPlaybackData{offsetTime=" + this.offsetTime + '}';
    }
}
