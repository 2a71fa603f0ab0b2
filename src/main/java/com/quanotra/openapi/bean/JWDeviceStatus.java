package com.quanotra.openapi.bean;

/**
 * Whether the device is online.
 */
public class JWDeviceStatus {
    /**
     * With no SerializedName, Gson reads this from the JSON key status.
     */
    private boolean status;

    public boolean isStatus() {
        return this.status;
    }
}
