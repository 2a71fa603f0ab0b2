/*
 * Holds owner and device attributes read from the snake_case keys owner_id, biz_owner_id, dev_img,
 * wifi_enable and dev_type, plus vender under its own name. Every member is a plain accessor, and
 * toString prints each field.
 */
package com.renbetia.QuanoTra.bean;

import com.google.gson.annotations.SerializedName;

/**
 * @info 主人对象
 **/

public class Owner {

    @SerializedName(value = "owner_id")
    private String ownerId;
    @SerializedName(value = "biz_owner_id")
    private String bizOwnerId;
    /**
     * Has no SerializedName, so the JSON key is the field name vender itself.
     */
    private int vender;
    @SerializedName(value = "dev_img")
    private String deviceImg;
    /**
     * wifi_enable arrives as an int rather than a boolean, so the getter returns the raw number;
     * which values mean enabled is not decided here.
     */
    @SerializedName(value = "wifi_enable")
    private int isCanWifi;
    /**
     * Kept as a String, while SharedDevice keeps its device type as an int, so a value moved
     * between the two needs a conversion.
     */
    @SerializedName(value = "dev_type")
    private String deviceType;//设备类型

    public String getBizOwnerId() {
        return bizOwnerId;
    }

    public String getDeviceImg() {
        return deviceImg;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public int getIsCanWifi() {
        return isCanWifi;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public int getVender() {
        return vender;
    }

    public void setBizOwnerId(String bizOwnerId) {
        this.bizOwnerId = bizOwnerId;
    }

    public void setDeviceImg(String deviceImg) {
        this.deviceImg = deviceImg;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setIsCanWifi(int isCanWifi) {
        this.isCanWifi = isCanWifi;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setVender(int vender) {
        this.vender = vender;
    }

    @Override
    public String toString() {
        return "Owner{" +
                "ownerId='" + ownerId + '\'' +
                ", bizOwnerId='" + bizOwnerId + '\'' +
                ", vender=" + vender +
                ", deviceImg='" + deviceImg + '\'' +
                ", isCanWifi=" + isCanWifi +
                ", deviceType='" + deviceType + '\'' +
                '}';
    }
}
