/*
 * Holds four int image settings for a device. Every field is a primitive, so Java serialization of
 * the class needs nothing beyond the Serializable marker.
 */
package com.renbetia.QuanoTra.bean;

import java.io.Serializable;

/**
 * @info 设备画面信息配置类
 **/

public class PictureConfig implements Serializable {

    private int mirror;//镜像
    private int rotate;//旋转
    private int wdrEnable;//WDR开关状态
    private int wdr;//WDR强度

    public int getMirror() {
        return mirror;
    }

    public int getRotate() {
        return rotate;
    }

    public int getWdr() {
        return wdr;
    }

    /**
     * The accessors for wdrEnable are named getWdrEnale and setWdrEnale, so callers must use those
     * names, while a field-based mapper still uses the key wdrEnable.
     */
    public int getWdrEnale() {
        return wdrEnable;
    }

    public void setMirror(int mirror) {
        this.mirror = mirror;
    }

    public void setRotate(int rotate) {
        this.rotate = rotate;
    }

    public void setWdr(int wdr) {
        this.wdr = wdr;
    }

    public void setWdrEnale(int enale) {
        wdrEnable = enale;
    }

    @Override
    public String toString() {
        return "PictureConfig{" +
                "mirror=" + mirror +
                ", rotate=" + rotate +
                ", wdrEnable=" + wdrEnable +
                ", wdr=" + wdr +
                '}';
    }
}
