package com.renbetia.smartconfig;

/**
 * Static JNI entry for pushing Wi-Fi credentials to a device; call stop to end a configuration
 * run.
 */
public class JWSmartConfig {

    static {
        // The library must load before config or stop is called.
        System.loadLibrary("JWSmartConfig");
    }

    /**
     * Configure the device work in your Wi-Fi
     *
     * @param ssid
     * @param password
     * @return
     */
    public static native boolean config(String ssid, String password, long userId, long localIp);

    /**
     * Stop the configure
     */
    public static native void stop();
}
