// Stand-in for the Baidu search SDK (not served): a reverse lookup answers the places put in place with PoiSearch.setPlaces that lie within 1 km of the point, nearest first.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiSearch;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Searches only the static place list from PoiSearch, sorted by haversine distance on a 6371 km
 * earth radius, and posts the result to the main looper, where the real Baidu GeoCoder asks
 * Baidu's online service.
 */
public class GeoCoder {

    private static final double RADIUS_METRES = 1000;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener mListener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        mListener = listener;
    }

    // The answer arrives later on the main thread, as a search result would.
    public void reverseGeoCode(ReverseGeoCodeOption option) {
        final LatLng point = option.mLocation;
        final List<PoiInfo> near = new ArrayList<>();
        for (PoiInfo place : PoiSearch.places()) {
            if (metres(point, place.location) <= RADIUS_METRES) {
                near.add(place);
            }
        }
        near.sort(Comparator.comparingDouble(place -> metres(point, place.location)));
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onGetReverseGeoCodeResult(new ReverseGeoCodeResult(near));
                }
            }
        });
    }

    // A lookup still on its way answers no one after this.
    public void destroy() {
        mListener = null;
    }

    // The great-circle distance between two points.
    private static double metres(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
