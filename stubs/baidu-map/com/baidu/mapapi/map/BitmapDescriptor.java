// Stand-in for the Baidu map SDK (not served): names the image of a marker.
package com.baidu.mapapi.map;

public class BitmapDescriptor {

    private final int mResourceId;

    BitmapDescriptor(int resourceId) {
        mResourceId = resourceId;
    }
}
