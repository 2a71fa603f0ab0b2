// Stand-in for the Baidu map SDK (not served): describes a dot; nothing draws it.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class DotOptions extends OverlayOptions {

    private LatLng mCenter;
    private int mColor;

    public DotOptions() {
    }

    public DotOptions center(LatLng center) {
        mCenter = center;
        return this;
    }

    public DotOptions color(int color) {
        mColor = color;
        return this;
    }
}
