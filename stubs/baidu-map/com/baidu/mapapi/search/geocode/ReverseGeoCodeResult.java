// Stand-in for the Baidu search SDK (not served): the places found near a point.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

public class ReverseGeoCodeResult {

    private final List<PoiInfo> mPoiList;

    ReverseGeoCodeResult(List<PoiInfo> poiList) {
        mPoiList = poiList;
    }

    public List<PoiInfo> getPoiList() {
        return mPoiList;
    }
}
