// Stand-in for the Baidu map SDK (not served): the smallest box holding the points included.
package com.baidu.mapapi.model;

public class LatLngBounds {

    public final LatLng southwest;
    public final LatLng northeast;

    LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public static class Builder {

        private boolean mEmpty = true;
        private double mSouth;
        private double mWest;
        private double mNorth;
        private double mEast;

        public Builder() {
        }

        public Builder include(LatLng point) {
            if (mEmpty) {
                mEmpty = false;
                mSouth = mNorth = point.latitude;
                mWest = mEast = point.longitude;
            } else {
                mSouth = Math.min(mSouth, point.latitude);
                mNorth = Math.max(mNorth, point.latitude);
                mWest = Math.min(mWest, point.longitude);
                mEast = Math.max(mEast, point.longitude);
            }
            return this;
        }

        // With no point included both corners are null.
        public LatLngBounds build() {
            if (mEmpty) {
                return new LatLngBounds(null, null);
            }
            return new LatLngBounds(new LatLng(mSouth, mWest), new LatLng(mNorth, mEast));
        }
    }
}
