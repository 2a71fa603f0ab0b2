/*
 * Plain holder for a picked place: two coordinates plus address text. Setters fill it and getters
 * read it back, with no checks on any value.
 */
package com.renbetia.QuanoTra.bean;

/**
 * The place picked on the map, posted back to the scene screens.
 */
public class LocationData {
    /**
     * Both coordinates default to 0.0 when never set, which looks the same as a real point at
     * zero.
     */
    private double latitude;
    private double longitude;
    /**
     * The address, province and city strings stay null until their setters run.
     */
    private String addressStr;
    private String province;
    private String city;

    public String getAddressStr() {
        return addressStr;
    }

    public String getCity() {
        return city;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public void setAddressStr(String addressStr) {
        this.addressStr = addressStr;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
