/*
 * Holds five settings as strings, each starting as "0", so a new instance never returns null for a
 * field that has not been set. Setters overwrite values without checking them, and toString lists
 * all five.
 */
package com.renbetia.QuanoTra.bean;

import java.io.Serializable;

public class SilentMode implements Serializable{
    /**
     * Every field here is a string, not a number or boolean, so checks must compare text with
     * equals, for example against "0", rather than test numerically.
     */
    private String enable = "0";
    private String video = "0";
    private String audio = "0";
    private String alarm = "0";
    private String duration = "0";

    public String getAlarm() {
        return alarm;
    }

    public String getAudio() {
        return audio;
    }

    public String getDuration() {
        return duration;
    }

    public String getEnable() {
        return enable;
    }

    public String getVideo() {
        return video;
    }

    public void setAlarm(String alarm) {
        this.alarm = alarm;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    /**
     * Kept as a string like the other fields, so any arithmetic on it needs the caller to parse it
     * first.
     */
    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    @Override
    public String toString() {
        return "SilentMode{" +
                "enable='" + enable + '\'' +
                ", video='" + video + '\'' +
                ", audio='" + audio + '\'' +
                ", alarm='" + alarm + '\'' +
                ", duration='" + duration + '\'' +
                '}';
    }
}
