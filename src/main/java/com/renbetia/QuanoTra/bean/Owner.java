package com.renbetia.QuanoTra.bean;

import c.b.a.a.c_2;

/**
 * @info 主人对象
 **/

public class Owner {

    @c_2(value = "owner_id")
    private String ownerId;
    @c_2(value = "biz_owner_id")
    private String bizOwnerId;
    /**
     * The field keeps its spelling "vender", so any binding by name must use it.
     */
    private int vender;
    @c_2(value = "dev_img")
    private String deviceImg;
    /**
     * wifi_enable is held as an int flag, not a boolean.
     */
    @c_2(value = "wifi_enable")
    private int isCanWifi;
    /**
     * The device type here is a String, while SharedDevice stores its device type as an int.
     */
    @c_2(value = "dev_type")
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
