// Stand-in for the Baidu map SDK (not served): describes a marker; nothing draws it.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {

    private LatLng mPosition;
    private BitmapDescriptor mIcon;
    private MarkerAnimateType mAnimateType = MarkerAnimateType.none;
    private Bundle mExtraInfo;

    public MarkerOptions() {
    }

    public MarkerOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        mIcon = icon;
        return this;
    }

    public MarkerOptions animateType(MarkerAnimateType animateType) {
        mAnimateType = animateType;
        return this;
    }

    public MarkerOptions extraInfo(Bundle extraInfo) {
        mExtraInfo = extraInfo;
        return this;
    }

    /**
     * The SDK also has drop and grow. This stub has only none and jump.
     */
    public enum MarkerAnimateType {
        none, jump
    }
}
