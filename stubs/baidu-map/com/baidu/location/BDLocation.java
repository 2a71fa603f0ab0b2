// Stand-in for the Baidu location SDK (not served): one location fix (LocationClient.setLocation fills it in).
package com.baidu.location;

public class BDLocation {

    private float mRadius;
    private float mDirection;
    double mLatitude;
    double mLongitude;
    String mProvince;
    String mCity;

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
