/*
 * Holds one Wi-Fi entry whose five values, intensity and inuse included, are all kept as Strings
 * exactly as set, so callers parse or compare them themselves. toString prints all five.
 */
package com.renbetia.QuanoTra.bean;

public class DeviceWifi {
    private String ssid;

    private String password;

    private String auth;

    private String intensity;

    /**
     * inuse is a String rather than a boolean, so a check on it must compare text, and an unset
     * value is null.
     */
    private String inuse;

    public String getAuth() {
        return auth;
    }

    public String getIntensity() {
        return intensity;
    }

    public String getInuse() {
        return inuse;
    }

    public String getPassword() {
        return password;
    }

    public String getSsid() {
        return ssid;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public void setIntensity(String intensity) {
        this.intensity = intensity;
    }

    public void setInuse(String inuse) {
        this.inuse = inuse;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    @Override
    public String toString() {
        return "DeviceWifi{" +
                "ssid='" + ssid + '\'' +
                ", password='" + password + '\'' +
                ", auth='" + auth + '\'' +
                ", intensity='" + intensity + '\'' +
                ", inuse='" + inuse + '\'' +
                '}';
    }
}
