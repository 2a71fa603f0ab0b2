// Stand-in for the Baidu map SDK (not served): a marker's position and extra info.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public class Marker {

    private final LatLng mPosition;
    private final Bundle mExtraInfo;

    // Made by the map for a drawn marker; this stand-in draws none, so it makes none.
    Marker(LatLng position, Bundle extraInfo) {
        mPosition = position;
        mExtraInfo = extraInfo;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public Bundle getExtraInfo() {
        return mExtraInfo;
    }
}
