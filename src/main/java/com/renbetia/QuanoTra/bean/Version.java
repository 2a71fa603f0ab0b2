/*
 * Describes an app release as parsed by Gson. app_type, update_time and pub_time come from
 * snake_case keys, and the other fields come from matching field names. Accessors pass values
 * through unchanged, and toString prints the parsed fields on one line.
 */
package com.renbetia.QuanoTra.bean;

import com.google.gson.annotations.SerializedName;

public class Version {
    @SerializedName(value = "app_type")
    private int appType;
    /**
     * Kept as a string, so comparing releases needs the caller to parse it. Plain string order is
     * not numeric order: "1.10" sorts before "1.9".
     */
    private String version;
    private String url;
    private String desc;
    /**
     * Both times are ints taken straight from JSON, and their unit is not defined here. A JSON
     * number beyond the int range makes Gson fail the parse instead of storing it.
     */
    @SerializedName(value = "update_time")
    private int updateTime;
    @SerializedName(value = "pub_time")
    private int pubTime;
    /**
     * Reads false when the JSON lacks "force", so a missing key behaves the same as an explicit
     * false.
     */
    private boolean force;

    public int getAppType() {
        return appType;
    }

    public String getDesc() {
        return desc;
    }

    public int getUpdateTime() {
        return updateTime;
    }


    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public boolean isForce() {
        return force;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "Version{" +
                "appType=" + appType +
                ", version='" + version + '\'' +
                ", url='" + url + '\'' +
                ", desc='" + desc + '\'' +
                ", updateTime=" + updateTime +
                ", force=" + force +
                '}';
    }
}
