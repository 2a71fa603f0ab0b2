// Stand-in for the Baidu location SDK (not served): what a location request asks for.
package com.baidu.location;

public class LocationClientOption {

    boolean mOpenGps;
    String mCoorType;
    int mScanSpan;
    boolean mIsNeedAddress;
    boolean mIsNeedLocationDescribe;
    boolean mIsNeedLocationPoiList;

    public LocationClientOption() {
    }

    public void setOpenGps(boolean openGps) {
        mOpenGps = openGps;
    }

    public void setCoorType(String coorType) {
        mCoorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        mScanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        mIsNeedAddress = isNeedAddress;
    }

    public void setIsNeedLocationDescribe(boolean isNeedLocationDescribe) {
        mIsNeedLocationDescribe = isNeedLocationDescribe;
    }

    public void setIsNeedLocationPoiList(boolean isNeedLocationPoiList) {
        mIsNeedLocationPoiList = isNeedLocationPoiList;
    }
}
