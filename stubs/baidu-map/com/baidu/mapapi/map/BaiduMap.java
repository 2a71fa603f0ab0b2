// Stand-in for the Baidu map SDK (not served): keeps what it is given; draws nothing and loads no map.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    private boolean mMyLocationEnabled;
    private MyLocationData mMyLocationData;
    private MapStatusUpdate mMapStatusUpdate;
    private final List<OverlayOptions> mOverlays = new ArrayList<>();
    private OnMarkerClickListener mOnMarkerClickListener;
    // Never called: with no map engine the map never finishes loading.
    private OnMapLoadedCallback mOnMapLoadedCallback;

    BaiduMap() {
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
    }

    public void setMyLocationData(MyLocationData data) {
        mMyLocationData = data;
    }

    public void animateMapStatus(MapStatusUpdate update) {
        mMapStatusUpdate = update;
    }

    /**
     * Baidu's map returns the drawn Overlay; this stub returns nothing and makes no Marker.
     */
    public void addOverlay(OverlayOptions options) {
        mOverlays.add(options);
    }

    public void addOverlays(List<OverlayOptions> options) {
        mOverlays.addAll(options);
    }

    public void clear() {
        mOverlays.clear();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mOnMapLoadedCallback = callback;
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }
}
