package com.renbetia.QuanoTra.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Text for the Wi-Fi set-up QR code; the app draws the code from it.
 */
public class QRcode {
    /**
     * The field name differs from image_data, so the annotation is required.
     */
    @SerializedName(value = "image_data")
    private String imageData;

    public String getImageData() {
        return imageData;
    }
}
