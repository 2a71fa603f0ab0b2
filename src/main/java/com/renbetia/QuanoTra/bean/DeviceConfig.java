/*
 * Wraps a single PictureConfig so device settings travel as one Serializable object; Java
 * serialization succeeds only if the held PictureConfig is itself serializable or null.
 */
package com.renbetia.QuanoTra.bean;

import java.io.Serializable;

public class DeviceConfig implements Serializable{

    private PictureConfig pictureConfig;

    public PictureConfig getPictureConfig() {
        return pictureConfig;
    }

    public void setPictureConfig(PictureConfig pictureConfig) {
        this.pictureConfig = pictureConfig;
    }

    @Override
    public String toString() {
        return "DeviceConfig{" +
                "pictureConfig=" + pictureConfig +
                '}';
    }
}
