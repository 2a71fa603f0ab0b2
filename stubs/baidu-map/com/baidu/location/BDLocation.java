// Stand-in for the Baidu location SDK (not served): one location fix.
package com.baidu.location;

public class BDLocation {

    private float mRadius;
    private float mDirection;
    private double mLatitude;
    private double mLongitude;
    private String mProvince;
    private String mCity;

    public float getRadius() {
        return mRadius;
    }

    public float getDirection() {
        return mDirection;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public String getProvince() {
        return mProvince;
    }

    public String getCity() {
        return mCity;
    }
}
