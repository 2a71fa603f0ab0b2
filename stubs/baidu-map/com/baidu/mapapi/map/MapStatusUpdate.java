// Stand-in for the Baidu map SDK (not served): a requested map status, or bounds to fit in a size.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

public class MapStatusUpdate {

    private final MapStatus mMapStatus;
    private final LatLngBounds mBounds;
    private final int mWidth;
    private final int mHeight;

    MapStatusUpdate(MapStatus mapStatus, LatLngBounds bounds, int width, int height) {
        mMapStatus = mapStatus;
        mBounds = bounds;
        mWidth = width;
        mHeight = height;
    }
}
